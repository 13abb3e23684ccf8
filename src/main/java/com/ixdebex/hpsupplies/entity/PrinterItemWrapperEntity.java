/*
 * Links a supply to a printer by id and expands its img path into a full image address.
 */
package com.ixdebex.hpsupplies.entity;

public class PrinterItemWrapperEntity extends DataEntity {
    public int suppliesid;
    public int printerid;
    public String name;
    public String img;
    public int id;
    
    public String getImageUrl() {
        return buildImageUrl(img);
    }
}
