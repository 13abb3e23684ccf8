/*
 * Caches the child views of one list row by id, so each findViewById runs once per id per row. Its
 * setters look a view up, apply one property and return the holder so calls can be chained.
 */
package com.ixdebex.hpsupplies.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.ixdebex.hpsupplies.image.NetworkImageView;

/**
 * 列表行的控件缓存, 设置方法都返回自身以便链式调用。
 */
public class BaseViewHolder {
    private final SparseArray<View> mViews = new SparseArray<View>();
    private final View mConvertView;

    public BaseViewHolder(View convertView) {
        this.mConvertView = convertView;
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        // A missing view is cached as null, so it is searched for again on the next call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public BaseViewHolder setImageUrl(int viewId, String url) {
        this.<NetworkImageView>getView(viewId).setImageUrl(url);
        return this;
    }

    public BaseViewHolder setImageUrl(int viewId, String url, int placeholderResId, ScalingUtils.ScaleType scaleType) {
        this.<NetworkImageView>getView(viewId).setImageUrl(url, placeholderResId, scaleType);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        this.<TextView>getView(viewId).setText(text);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        this.<TextView>getView(viewId).setTextColor(color);
        return this;
    }

    public BaseViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }
}
