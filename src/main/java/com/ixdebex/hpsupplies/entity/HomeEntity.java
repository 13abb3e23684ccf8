/*
 * Home screen payload: a contact number, top and side images and text, and banner and menu lists
 * that start empty rather than null.
 */
package com.ixdebex.hpsupplies.entity;

import java.util.ArrayList;
import java.util.List;

public class HomeEntity extends DataEntity {
    public String tel;
    public String leftimage;
    public String toptext;
    public String topimage;
    public String topUrl;
    
    public List<BannerEntity> flash = new ArrayList<>();
    public List<MenuEntity> menu = new ArrayList<>();
}
