package com.ixdebex.hpsupplies.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.activity.PrinterDetailsActivity;
import com.ixdebex.hpsupplies.adapter.PrinterQueryListAdapter;
import com.ixdebex.hpsupplies.api.PrinterApi;
import com.ixdebex.hpsupplies.base.BaseApp;
import com.ixdebex.hpsupplies.base.BaseFragment;
import com.ixdebex.hpsupplies.entity.BaseEntity;
import com.ixdebex.hpsupplies.entity.PrinterEntity;
import com.ixdebex.hpsupplies.entity.PrinterItemEntity;
import com.ixdebex.hpsupplies.entity.SearchPrinterEntity;
import com.ixdebex.hpsupplies.net.ResponseCallback;
import com.ixdebex.hpsupplies.net.ResponseError;
import com.ixdebex.hpsupplies.net.ResponseUtils;
import com.ixdebex.hpsupplies.util.ActivityUtils;
import com.ixdebex.hpsupplies.util.ToastUtils;
import com.ixdebex.hpsupplies.widget.TitleBar;

import java.util.List;

/**
 * 打印机查询：按关键字搜索打印机，结果按系列分组
 */
public class PrinterQueryFragment extends BaseFragment {
    private EditText edit_search_key;
    private ExpandableListView expand_lv_printer_list;

    private void search() {
        String keys = edit_search_key.getText().toString().trim();
        if (TextUtils.isEmpty(keys)) {
            ToastUtils.showShort(BaseApp.getContext(), R.string.input_search_key_hint);
            return;
        }
        showLoadingDialog();
        PrinterApi.getInstance().searchPrinter(keys, new ResponseCallback<BaseEntity>() {
            @Override
            public void onErrorResponse(ResponseError error) {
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
                    SearchPrinterEntity data = (SearchPrinterEntity) response.data;
                    if (null != data) {
                        setData(data.category);
                    }
                } else {
                    ResponseUtils.handle(response.getCode(), response.getMessage());
                }
            }
        });
    }

    final void setData(List<PrinterEntity> list) {
        // A new adapter per search also resets which groups are expanded.
        expand_lv_printer_list.setAdapter(new PrinterQueryListAdapter(getActivity(), list));
        if (null == list || list.isEmpty()) {
            ToastUtils.showShort(BaseApp.getContext(), R.string.search_result_empty);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_printer_query, null);
        TitleBar title_bar = (TitleBar) view.findViewById(R.id.title_bar);
        edit_search_key = (EditText) view.findViewById(R.id.edit_search_key);
        expand_lv_printer_list = (ExpandableListView) view.findViewById(R.id.expand_lv_printer_list);

        title_bar.setText(R.string.printer_query_title);
        expand_lv_printer_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                PrinterItemEntity item = (PrinterItemEntity) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
                ActivityUtils.jumpActivity(getActivity(), PrinterDetailsActivity.newIntent(getActivity(), item.id));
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
