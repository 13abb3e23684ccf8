// Stand-in for IRecyclerView's LoadMoreFooterView (not served): the last row of RefreshListView, hidden, loading, error (tap to retry) or at the end.
package com.aspsine.irecyclerview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadMoreFooterView extends LinearLayout {

    enum Status {GONE, LOADING, ERROR, THE_END}

    private final ProgressBar mProgressBar;
    private final TextView mTextView;
    private final int mPadding;
    private Status mStatus;
    private OnRetryListener mOnRetryListener;

    public LoadMoreFooterView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        mPadding = (int) (12 * getResources().getDisplayMetrics().density);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mTextView = new TextView(context);
        mTextView.setPadding(mPadding / 2, 0, 0, 0);
        addView(mProgressBar);
        addView(mTextView);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStatus == Status.ERROR && mOnRetryListener != null) {
                    mOnRetryListener.onRetry(LoadMoreFooterView.this);
                }
            }
        });
        setStatus(Status.GONE);
    }

    void setStatus(Status status) {
        mStatus = status;
        // A row in a RecyclerView keeps its place even when GONE, so the hidden footer is emptied to zero height.
        int padding = status == Status.GONE ? 0 : mPadding;
        setPadding(padding, padding, padding, padding);
        mTextView.setVisibility(status == Status.GONE ? GONE : VISIBLE);
        mProgressBar.setVisibility(status == Status.LOADING ? VISIBLE : GONE);
        mTextView.setText(status == Status.LOADING ? "正在加载…" : status == Status.ERROR ? "加载失败，点击重试" : "没有更多了");
    }

    Status getStatus() {
        return mStatus;
    }

    void setOnRetryListener(OnRetryListener listener) {
        mOnRetryListener = listener;
    }

    public interface OnRetryListener {
        void onRetry(LoadMoreFooterView view);
    }
}
