package com.ixdebex.hpsupplies.net;

/**
 * Request.callback fills this from a failed ResponseEntity. code is its responseCode and message
 * its raw body.
 */
public class ResponseError {

    /** 请求链接 */
    public String url;
    /** 请求参数 */
    public String params;
    /** 错误码 */
    public int code;
    /** 错误信息 */
    public String message;

    /**
     * @return the code
     */
    public int getCode() {
        // Returns the response code, which is HttpConstants.PARSE_ERROR when parsing failed.
        return code;
    }

    @Override
    public String toString() {
        return "ResponseError{" +
                "url='" + url + '\'' +
                ", params='" + params + '\'' +
                ", code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
