/*
 * One printer's listing fields, such as maker, name, category, price and status. buildImageUrl
 * expands the image path to a full address, or returns an empty string when the path is missing.
 */
package com.ixdebex.hpsupplies.entity;

public class PrinterItemEntity extends DataEntity {
    public int id;
    public String factory;
    public String name;
    public String category;
    public String price;
    public String image;
    public int status;
    public int overdue;
    public String addtime;
    public String description;
    public String integral;
    public int type;
    
    public String getImageUrl() {
        return buildImageUrl(image);
    }
}
