// Stand-in for IRecyclerView's RefreshListView (not served): a SwipeRefreshLayout around a RecyclerView, with loading and empty states and a load-more footer.
package com.aspsine.irecyclerview.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;

public class RefreshListView extends FrameLayout {

    private final SwipeRefreshLayout mSwipeRefreshLayout;
    private final RecyclerView mRecyclerView;
    private final ProgressBar mLoadingView;
    private final EmptyView mEmptyView;
    private final LoadMoreFooterView mFooterView;
    private OnLoadMoreListener mOnLoadMoreListener;

    public RefreshListView(Context context) {
        this(context, null);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mSwipeRefreshLayout.addView(mRecyclerView, new LayoutParams(-1, -1));
        addView(mSwipeRefreshLayout, new LayoutParams(-1, -1));
        mLoadingView = new ProgressBar(context);
        addView(mLoadingView, new LayoutParams(-2, -2, Gravity.CENTER));
        mEmptyView = new EmptyView(context);
        addView(mEmptyView, new LayoutParams(-1, -1));
        mFooterView = new LoadMoreFooterView(context);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires when the last item is in view, unless refreshing or the footer is busy, failed or at the end.
                int count = recyclerView.getAdapter() != null ? recyclerView.getAdapter().getItemCount() : 0;
                if (mOnLoadMoreListener != null && count > 1 && !mSwipeRefreshLayout.isRefreshing()
                        && mFooterView.getStatus() == LoadMoreFooterView.Status.GONE
                        && ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() >= count - 2) {
                    mOnLoadMoreListener.onLoadMore(mFooterView);
                }
            }
        });
        showContent();
    }

    public void setAdapter(RecyclerAdapter<?> adapter) {
        adapter.mFooterView = mFooterView;
        mRecyclerView.setAdapter(adapter);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setOnRetryListener(EmptyView.OnRetryListener listener) {
        mEmptyView.setOnRetryListener(listener);
    }

    public void setOnLoadMoreRetryListener(LoadMoreFooterView.OnRetryListener listener) {
        mFooterView.setOnRetryListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    private void show(View view) {
        mSwipeRefreshLayout.setVisibility(view == mSwipeRefreshLayout ? VISIBLE : GONE);
        mLoadingView.setVisibility(view == mLoadingView ? VISIBLE : GONE);
        mEmptyView.setVisibility(view == mEmptyView ? VISIBLE : GONE);
    }

    public void showLoading() {
        show(mLoadingView);
    }

    public void showContent() {
        show(mSwipeRefreshLayout);
    }

    public void showEmpty() {
        mEmptyView.setText("暂无数据，点击重试");
        show(mEmptyView);
    }

    public void showEmpty(int resId) {
        mEmptyView.setText(resId);
        show(mEmptyView);
    }

    public boolean isLoadMoreLoading() {
        return mFooterView.getStatus() == LoadMoreFooterView.Status.LOADING;
    }

    public void showLoadMoreLoading(boolean loading) {
        mFooterView.setStatus(loading ? LoadMoreFooterView.Status.LOADING : LoadMoreFooterView.Status.GONE);
    }

    public void showLoadMoreError() {
        mFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
    }

    public void showLoadMoreEnd() {
        mFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
    }
}
