/*
 * One supply's listing fields, with its image path expanded by buildImageUrl to a full address.
 */
package com.ixdebex.hpsupplies.entity;

public class SupplyItemEntity extends DataEntity {
    public int id;
    public String name;
    public String image;
    public String amount;
    public String price;
    public String model;
    
    public String getImageUrl() {
        return buildImageUrl(image);
    }
}
