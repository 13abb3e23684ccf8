/*
 * One collected entry. getUrl returns an empty string when url is empty or the text null in any
 * letter case; otherwise it returns the server prefix plus url, so /a becomes prefix/a.
 */
package com.ixdebex.hpsupplies.entity;

import android.text.TextUtils;

public class CollectItemEntity extends DataEntity {
    public int detailsid;
    public String title;
    public String url;
    public int type;
    
    public String getUrl() {
        if (TextUtils.isEmpty(url) || "null".equalsIgnoreCase(url)) {
            return "";
        }
        return "http://api.example" + url;
    }
}
