/*
 * Base for list adapters that use one row layout. Subclasses implement convert to fill a row.
 * getView inflates each row only once, keeps a BaseViewHolder in the row's tag, and calls convert
 * for every position shown. Rows come from an internal list that add, clear and setDataList
 * change.
 */
package com.ixdebex.hpsupplies.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类: 每行由 layoutId 生成, 在 convert 中绑定数据。
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    private Context mContext;
    private int mLayoutId;
    private List<T> mDataList = new ArrayList<T>();

    public BaseListAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.mLayoutId = layoutId;
    }

    /**
     * Appends after the existing rows and redraws; clear empties whatever list the adapter holds
     * at that moment.
     */
    public void add(List<T> list) {
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public abstract void convert(BaseViewHolder holder, int position, T item);

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    public List<T> getDataList() {
        return mDataList;
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes when rows before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        // A recycled row already carries its holder in its tag, so only new rows are inflated and
        // searched. convert must set every view, since a recycled row keeps the values of the item
        // it showed before.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            holder = new BaseViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        convert(holder, position, getItem(position));
        return convertView;
    }

    /**
     * Replaces the data; the caller calls notifyDataSetChanged() itself.
     */
    public void setDataList(List<T> list) {
        // The list is stored as given, not copied, so later add or clear calls change the caller's
        // list too.
        mDataList = list;
    }
}
