package com.ixdebex.hpsupplies.net;

/**
 * Runs one request off the calling thread. The loop body runs at most once, because mRunning is
 * cleared at its end.
 */
public class Dispatcher extends Thread {

    private boolean mRunning = true;
    private volatile boolean mCancel;

    private Request mRequest;
    private boolean mIsRefresh;

    public Dispatcher(Request request, boolean isRefresh) {
        this.mRequest = request;
        this.mIsRefresh = isRefresh;
    }

    public void cancel() {
        // The flag is set before the interrupt so the catch block sees it.
        mCancel = true;
        this.interrupt();
    }

    @Override
    public void run() {
        Object response = null;
        while (mRunning) {
            try {
                // Never taken; keeps the interrupt handler below compilable.
                if (false) {
                    throw (InterruptedException) null;
                }
                response = mRequest.executeSync(mIsRefresh);
            } catch (InterruptedException e) { // We may have been interrupted because it was time to quit.
                if (mCancel) {
                    return;
                }
            }

            // A response that arrives after cancel() is dropped, so neither callback fires.
            if (mCancel) {
                break;
            }
            // A null response produces no callback.
            if (response != null) {
                mRequest.processResponse((ResponseEntity)response);
            }
            mRunning = false;
        }
    }
}
