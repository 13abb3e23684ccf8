/*
 * Bean describing one share menu entry: icon drawable id, title, platform type name and position.
 * When built by ShareUtils, type and drawable come from the same index of its two arrays, position
 * holds that index, and title is empty.
 */
package com.ixdebex.hpsupplies.sharesdk;

public class SharePlatformEntity {

    private int drawableId;

    private String title;

    private String platformType;

    private int position;

    public int getDrawableId() {
        return drawableId;
    }

    public String getPlatformType() {
        return platformType;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
