/*
 * Holds one banner's title, picture path and link, and turns the picture path into a full image
 * address.
 */
package com.ixdebex.hpsupplies.entity;

public class BannerEntity extends DataEntity {
    public int id;
    public String title;
    public String pic;
    public String url;
    
    public String getImageUrl() {
        return buildImageUrl(pic);
    }
}
