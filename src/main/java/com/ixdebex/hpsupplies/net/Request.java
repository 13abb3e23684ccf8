/*
 * Performs one HTTP call on a Dispatcher thread and hands the outcome back through a WeakHandler.
 * execute starts the thread. The thread calls executeSync to make the call that matches the
 * method, then processResponse to turn the reply into a typed object or an error. That result is
 * posted as a message, and callback then invokes the ResponseCallback. The Gson instance, handler
 * and request fields are set once in the constructor and read by both threads.
 */
package com.ixdebex.hpsupplies.net;

import android.os.Message;

import com.ixdebex.hpsupplies.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * http请求
 */
public class Request<T> implements WeakHandler.OnMessageCallback {

    /**
     * Message codes that tell callback whether obj holds the parsed result or the failed
     * ResponseEntity.
     */
    private static final int MESSAGE_SUCCESS = 0x04;
    private static final int MESSAGE_FAILED = 0x08;

    private Gson mGson;

    private WeakHandler mHandler;

    private Dispatcher mDispatcher;

    private Method mMethod;
    private String mUrl;
    private Map<String, String> mParams;
    private Map<String, File> mFileParams;
    private ResponseCallback<T> mCallback;
    private Type mType;

    public Request(Method method, String url, Map<String, String> params,
                   Type type, ResponseCallback<T> callback) {
        this(method, url, params, null, type, callback);
    }

    public Request(Method method, String url, Map<String, String> params,
                   Map<String, File> fileParams, Type type, ResponseCallback<T> callback) {
        this.mGson = new Gson();
        this.mHandler = new WeakHandler<>(this);
        this.mMethod = method;
        this.mUrl = url;
        this.mParams = params;
        this.mFileParams = fileParams;
        this.mCallback = callback;
        this.mType = type;
        mHandler.setCallback(this);
    }

    @Override
    public void callback(Message msg) {
        if (MESSAGE_SUCCESS == msg.what) {
            // processResponse posts success only with an object parsed to mType, or with the raw
            // body when mType is String.
            T response = (T) msg.obj;
            mCallback.onResponse(response);
        } else if (MESSAGE_FAILED == msg.what) {
            // For a parse failure, code is PARSE_ERROR and message is the unparsed body; otherwise
            // both are the server's own values.
            ResponseEntity entity = (ResponseEntity) msg.obj;
            ResponseError error = new ResponseError();
            error.url = entity.url;
            error.params = entity.params;
            error.code = entity.responseCode;
            error.message = entity.response;
            LogUtils.e(Request.class.getName(),"request error " + error.toString());
            mCallback.onErrorResponse(error);
        }
    }

    /**
     * Does nothing if execute was never called, since no dispatcher exists yet.
     */
    public void cancel() {
        if (null != mDispatcher) {
            mDispatcher.cancel();
        }
    }

    public void execute() {
        execute(true);
    }

    /**
     * Each call creates a new Dispatcher and replaces the reference, so cancel reaches only the
     * latest one.
     */
    public void execute(boolean isRefresh) {
        mDispatcher = new Dispatcher(this, isRefresh);
        mDispatcher.start();
    }

    /**
     * Blocks until HttpUtils returns; only UPLOAD sends mFileParams. A null method matches no
     * branch and throws.
     */
    public ResponseEntity executeSync(boolean isRefresh) {
        ResponseEntity response;

        if (Method.GET == mMethod) {
            response = HttpUtils.get(mUrl, mParams);
        } else if (Method.POST == mMethod) {
            response = HttpUtils.post(mUrl, mParams);
        } else if (Method.UPLOAD == mMethod) {
            response = HttpUtils.upload(mUrl, mParams, mFileParams);
        } else {
            throw new IllegalArgumentException("Request method error.");
        }

        return response;
    }

    /**
     * Runs on the dispatcher thread; replies with a non-200 code are forwarded as failures with
     * their code and body unchanged.
     */
    protected void processResponse(ResponseEntity response) {
        LogUtils.d(HttpConstants.HTTP_TAG, "responseStr:" + response.response);

        if (response.isSuccess()) { // 服务端正确
            Object entity = null;
            String msg = response.response;
            // A String result type skips parsing, so a plain text body such as "ok" succeeds
            // as-is.
            if (String.class.equals(mType)) {
                entity = msg;
            } else {
                try {
                    entity = mGson.fromJson(msg, mType);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    entity = null;
                }
            }

            // A 200 body that Gson can't parse, or parses to null (for example an empty body), is
            // reported as a parse error with the original response.
            if (entity != null) {
                Message msgHandler = mHandler.obtainMessage(MESSAGE_SUCCESS);
                msgHandler.obj = entity;
                mHandler.sendMessage(msgHandler);
            } else {
                // Replaces the 200, so the caller sees -3 instead of a success code.
                response.responseCode = HttpConstants.PARSE_ERROR;
                Message msgHandler = mHandler.obtainMessage(MESSAGE_FAILED);
                msgHandler.obj = response;
                mHandler.sendMessage(msgHandler);
            }
        } else {
            Message msg = mHandler.obtainMessage(MESSAGE_FAILED);
            msg.obj = response;
            mHandler.sendMessage(msg);
        }
    }

}
