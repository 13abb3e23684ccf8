package com.ixdebex.hpsupplies.net;

/**
 * HTTP request method.
 */
public enum Method {
    /**
     * Request.executeSync maps each constant to an HttpUtils call. A constant it doesn't handle,
     * or null, throws IllegalArgumentException.
     */
    GET,
    POST,
    /** post with file */
    UPLOAD
}
