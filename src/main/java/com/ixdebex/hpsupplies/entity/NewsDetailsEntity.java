/*
 * Full article payload with title, keywords, description, body content, category and thumbnail,
 * plus several numeric fields.
 */
package com.ixdebex.hpsupplies.entity;

public class NewsDetailsEntity extends DataEntity {
    public int n;
    public int aid;
    public long t;
    public int sid;
    public String title;
    public String keywords;
    public String description;
    public String content;
    public String category;
    public String thumbnail;
}
