/*
 * Shared search screen for the supply and printer queries. Each subclass supplies the title, the
 * API call, how groups are taken from the answer's data, the adapter, and the details intent. The
 * search button calls search(), which rejects an empty keyword, shows the loading dialog, calls
 * the subclass's search, and hands the answer's groups to setData. Tapping a child item casts it
 * to C and opens the subclass's details intent.
 */
package com.ixdebex.hpsupplies.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.base.BaseApp;
import com.ixdebex.hpsupplies.base.BaseFragment;
import com.ixdebex.hpsupplies.entity.BaseEntity;
import com.ixdebex.hpsupplies.net.ResponseCallback;
import com.ixdebex.hpsupplies.net.ResponseError;
import com.ixdebex.hpsupplies.net.ResponseUtils;
import com.ixdebex.hpsupplies.util.ActivityUtils;
import com.ixdebex.hpsupplies.util.ToastUtils;
import com.ixdebex.hpsupplies.widget.TitleBar;

import java.util.List;

/**
 * 查询页：按关键字搜索，结果按系列(G)分组，点击一项(C)打开详情。耗材查询与打印机查询共用。
 */
public abstract class QueryFragment<G, C> extends BaseFragment {
    /**
     * The subclass constructor sets this; onCreateView puts it on the title bar.
     */
    private final int mTitleResId;
    private EditText edit_search_key;
    private ExpandableListView expand_lv_query_list;

    QueryFragment(int titleResId) {
        mTitleResId = titleResId;
    }

    /**
     * The loading dialog is hidden only from the callback, so the request must end in one of its
     * two methods.
     */
    abstract void search(String keys, ResponseCallback<BaseEntity> callback);

    /** The series of a successful answer's data. */
    abstract List<G> getGroups(Object data);

    abstract ExpandableListAdapter newAdapter(List<G> groups);

    abstract Intent newDetailsIntent(C item);

    private void search() {
        String keys = edit_search_key.getText().toString().trim();
        // Input made only of whitespace trims to empty, shows the hint toast, and sends no
        // request.
        if (TextUtils.isEmpty(keys)) {
            ToastUtils.showShort(BaseApp.getContext(), R.string.input_search_key_hint);
            return;
        }
        showLoadingDialog();
        search(keys, new ResponseCallback<BaseEntity>() {
            @Override
            public void onErrorResponse(ResponseError error) {
                // The answer may come after the host activity is gone; returning early leaves the
                // dialog and the views untouched.
                if (isActivityDestroyed()) {
                    return;
                }
                hideLoadingDialog();
                ResponseUtils.handle(error);
            }

            @Override
            public void onResponse(BaseEntity response) {
                if (isActivityDestroyed()) {
                    return;
                }
                hideLoadingDialog();
                if (response.isSuccess()) {
                    // A success with null data changes nothing on screen and shows no toast.
                    if (null != response.data) {
                        setData(getGroups(response.data));
                    }
                } else {
                    ResponseUtils.handle(response.getCode(), response.getMessage());
                }
            }
        });
    }

    final void setData(List<G> list) {
        // A new adapter per search also resets which groups are expanded.
        expand_lv_query_list.setAdapter(newAdapter(list));
        // A null list gets the same empty-result toast as an empty one.
        if (null == list || list.isEmpty()) {
            ToastUtils.showShort(BaseApp.getContext(), R.string.search_result_empty);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The views are looked up here, so search and setData can only run after onCreateView.
        View view = View.inflate(getContext(), R.layout.fragment_query, null);
        TitleBar title_bar = (TitleBar) view.findViewById(R.id.title_bar);
        edit_search_key = (EditText) view.findViewById(R.id.edit_search_key);
        expand_lv_query_list = (ExpandableListView) view.findViewById(R.id.expand_lv_query_list);

        title_bar.setText(mTitleResId);
        expand_lv_query_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The cast is unchecked: the adapter from newAdapter must return items of type C
                // from getChild, or newDetailsIntent fails with ClassCastException.
                @SuppressWarnings("unchecked")
                C item = (C) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
                ActivityUtils.jumpActivity(getActivity(), newDetailsIntent(item));
                return true;
            }
        });
        view.findViewById(R.id.btn_search).setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        if (R.id.btn_search == v.getId()) {
            search();
        }
    }
}
