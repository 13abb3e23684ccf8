/*
 * Plain mutable holder for one share request: an id plus title, description, image URL and page
 * URL, all set by its single constructor.
 */
package com.ixdebex.hpsupplies.sharesdk;

public class ShareParams {

    public String title;
    public String description;
    public String imageUrl;
    public String webUrl;
    public int id;

    public ShareParams(int id, String title, String description, String imageUrl, String webUrl){
        this.id = id;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.webUrl = webUrl;
    }
}
