/*
 * Raw reply passed between threads; isSuccess accepts only code 200, which Request may rewrite to
 * PARSE_ERROR.
 */
package com.ixdebex.hpsupplies.net;

public class ResponseEntity {

    public String url;

    public String params;

    public String headers;

    public String response;

    public int responseCode;

    public boolean isSuccess() {
        return HttpConstants.SERVER_SUCCESS == responseCode;
    }
}
