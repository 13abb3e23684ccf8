package com.ixdebex.hpsupplies.net;

/**
 * Request calls at most one of these per request. A cancelled request or a null response calls
 * neither.
 */
public interface ResponseCallback<T> {

    /**
     * Called when a response is received.
     */
    void onResponse(T msg);

    /**
     * Callback method that an error has been occurred with the provided error code and optional
     * user-readable message.
     */
    void onErrorResponse(ResponseError error);

}
