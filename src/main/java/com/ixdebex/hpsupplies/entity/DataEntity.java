/*
 * Base class for response payloads that gives subclasses one helper for prefixing the server
 * address onto relative image paths.
 */
package com.ixdebex.hpsupplies.entity;

import android.text.TextUtils;

public class DataEntity {
    /**
     * @param url
     * @return 拼接服务器地址和图片路径, 如果图片路径不可用, 则返回空字符串.
     */
    public String buildImageUrl(String url) {
        // An empty path and the literal text null, even as NULL, both return an empty string
        // instead of a broken address.
        if (TextUtils.isEmpty(url) || "null".equalsIgnoreCase(url)) {
            return "";
        }
        return "http://api.example" + url;
    }
}
