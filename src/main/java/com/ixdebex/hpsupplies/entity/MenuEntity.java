/*
 * One home menu entry with a title, image, app link and skip key.
 */
package com.ixdebex.hpsupplies.entity;

public class MenuEntity extends DataEntity {
    public String title;
    public String image;
    public String appurl;
    public String skipkey;
}
