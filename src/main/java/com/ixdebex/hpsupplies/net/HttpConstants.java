/*
 * Shared charset, timeouts, log tag and result codes; the negative codes are local failures, not
 * HTTP statuses.
 */
package com.ixdebex.hpsupplies.net;

public interface HttpConstants {

    String UTF_8 = "UTF-8";
    int CONNECTION_TIMEOUT = 30000;
    int SOCKET_TIMEOUT = 30000;

    int SERVER_SUCCESS = 200;
    int URL_NULL = -1;
    int EXCEPTION = -2;
    int PARSE_ERROR = -3;

    String HTTP_TAG = "http_tag";
}
