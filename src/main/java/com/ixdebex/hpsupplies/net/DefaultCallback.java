/*
 * Gives empty success and error handlers, so a subclass overrides only the callbacks it needs.
 */
package com.ixdebex.hpsupplies.net;

/**
 * 请求默认回调
 */
public abstract class DefaultCallback<T> implements ResponseCallback<T> {

    @Override
    public void onResponse(T msg) {}

    @Override
    public void onErrorResponse(ResponseError error) {}

}
