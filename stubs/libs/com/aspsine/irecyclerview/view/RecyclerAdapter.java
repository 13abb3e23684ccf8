// Stand-in for IRecyclerView's RecyclerAdapter (not served): one item layout bound by convert(), plus the load-more footer of RefreshListView as its last row.
package com.aspsine.irecyclerview.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    private static final int TYPE_FOOTER = -1;

    private final Context mContext;
    private final int mLayoutRes;
    private final List<T> mDataList = new ArrayList<>();
    LoadMoreFooterView mFooterView;

    public RecyclerAdapter(Context context, int layoutRes) {
        mContext = context;
        mLayoutRes = layoutRes;
    }

    public abstract void convert(RecyclerViewHolder holder, int position, T item);

    public Context getContext() {
        return mContext;
    }

    public boolean isEmpty() {
        return mDataList.isEmpty();
    }

    public void add(List<T> list) {
        if (list != null) {
            mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList.size() + (mFooterView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == mDataList.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            mFooterView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            return new RecyclerViewHolder(mFooterView);
        }
        return new RecyclerViewHolder(LayoutInflater.from(mContext).inflate(mLayoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        if (position < mDataList.size()) {
            convert(holder, position, mDataList.get(position));
        }
    }
}
