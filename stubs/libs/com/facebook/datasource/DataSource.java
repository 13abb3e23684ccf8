// Stands in for Fresco (com.facebook.fresco), not resolvable here: its POMs are broken and it needs native libraries.
package com.facebook.datasource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The future result of one request. Subscribers are told through their executor, on the thread
 * that sets the result, or at once when they subscribe after it was set.
 */
public class DataSource<T> {

    private final List<DataSubscriber<T>> mSubscribers = new ArrayList<>();
    private final List<Executor> mExecutors = new ArrayList<>();
    private boolean mFinished;
    private T mResult;
    private Throwable mFailureCause;

    public void subscribe(DataSubscriber<T> subscriber, Executor executor) {
        synchronized (this) {
            if (!mFinished) {
                mSubscribers.add(subscriber);
                mExecutors.add(executor);
                return;
            }
        }
        deliver(subscriber, executor);
    }

    public synchronized T getResult() {
        return mResult;
    }

    public synchronized Throwable getFailureCause() {
        return mFailureCause;
    }

    /** Sets the result, or the failure when the cause is not null, and tells the subscribers. */
    public void setResult(T result, Throwable failureCause) {
        synchronized (this) {
            mResult = result;
            mFailureCause = failureCause;
            mFinished = true;
        }
        for (int i = 0; i < mSubscribers.size(); i++) {
            deliver(mSubscribers.get(i), mExecutors.get(i));
        }
    }

    private void deliver(final DataSubscriber<T> subscriber, Executor executor) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (getFailureCause() == null) {
                    subscriber.onNewResult(DataSource.this);
                } else {
                    subscriber.onFailure(DataSource.this);
                }
            }
        });
    }
}
