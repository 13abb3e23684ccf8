/*
 * Android Handler that holds its owner only through a WeakReference, so queued messages do not
 * keep that owner alive. It passes each delivered message to one optional callback, which is set
 * after construction.
 */
package com.ixdebex.hpsupplies.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler<T> extends Handler {

    private final WeakReference<T> mReferenceObject;
    private OnMessageCallback mCallback;

    public WeakHandler(T referenceObject) {
        this.mReferenceObject = new WeakReference<T>(referenceObject);
    }

    public WeakHandler(T referenceObject, Looper looper) {
        super(looper);
        this.mReferenceObject = new WeakReference<T>(referenceObject);
    }

    /**
     * Returns null once the referenced object has been garbage collected, so callers must check
     * before use.
     */
    public T get() {
        return this.mReferenceObject.get();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // With no callback set, messages get only the base Handler's handling.
        if (mCallback != null) {
            mCallback.callback(msg);
        }
    }

    public void setCallback(OnMessageCallback callback) {
        mCallback = callback;
    }

    public interface OnMessageCallback {

        void callback(Message msg);
    }
}
