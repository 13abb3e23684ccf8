/*
 * Runs one request on its own thread. It makes the blocking call and then hands any non-null
 * result back to the request, unless it was cancelled meanwhile.
 */
package com.ixdebex.hpsupplies.net;

public class Dispatcher extends Thread {

    private boolean mRunning = true;
    /**
     * Volatile because cancel() writes it from another thread while run() reads it.
     */
    private volatile boolean mCancel;

    private Request mRequest;
    private boolean mIsRefresh;

    public Dispatcher(Request request, boolean isRefresh) {
        this.mRequest = request;
        this.mIsRefresh = isRefresh;
    }

    public void cancel() {
        mCancel = true;
        this.interrupt();
    }

    @Override
    public void run() {
        ResponseEntity response = null;
        while (mRunning) {
            response = mRequest.executeSync(mIsRefresh);

            // A reply that arrives after cancel() is dropped, so no callback fires.
            if (mCancel) {
                break;
            }
            if (response != null) {
                mRequest.processResponse(response);
            }
            mRunning = false;
        }
    }
}
