/*
 * A printer related to a supply, with printimg expanded to a full image address, or empty when the
 * path is missing.
 */
package com.ixdebex.hpsupplies.entity;

/**
 * 与耗材详情相关联的打印机信息
 */
public class RelatedPrinterEntity extends DataEntity {
    public int printid;
    public int suppliesid;
    public int printerid;
    public String name;
    public String printimg;
    
    public String getImageUrl() {
        return buildImageUrl(printimg);
    }
}
