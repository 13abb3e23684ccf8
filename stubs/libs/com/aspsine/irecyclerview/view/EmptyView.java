// Stand-in for IRecyclerView's EmptyView (not served): the message RefreshListView shows when there is nothing to list; a tap on it retries.
package com.aspsine.irecyclerview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class EmptyView extends TextView {

    private OnRetryListener mOnRetryListener;

    public EmptyView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRetryListener != null) {
                    mOnRetryListener.onRetry(EmptyView.this);
                }
            }
        });
    }

    void setOnRetryListener(OnRetryListener listener) {
        mOnRetryListener = listener;
    }

    public interface OnRetryListener {
        void onRetry(EmptyView emptyView);
    }
}
