/*
 * Shows the details of one supply item whose int id arrives in the launching Intent under "_id",
 * with a list of related supplies and a list of related printers below it. initialize attaches
 * header views to both lists, reads the id and calls requestDetails, which sends it with the
 * stored user id to SupplyApi and hands a successful wrapper to setData. setData fills the title,
 * the details header, the share popup and both adapters. The popup is created in initialize but
 * gets its share params and collect action only in setData, and that action runs onProcessCollect.
 * Every network callback checks isActivityDestroyed before touching the UI.
 */
package com.ixdebex.hpsupplies.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.adapter.RelatedPrinterListAdapter;
import com.ixdebex.hpsupplies.adapter.SupplyListAdapter;
import com.ixdebex.hpsupplies.api.SupplyApi;
import com.ixdebex.hpsupplies.api.UserApi;
import com.ixdebex.hpsupplies.base.BaseApp;
import com.ixdebex.hpsupplies.base.BaseCompatActivity;
import com.ixdebex.hpsupplies.base.Constants;
import com.ixdebex.hpsupplies.db.UserDataManager;
import com.ixdebex.hpsupplies.entity.BaseEntity;
import com.ixdebex.hpsupplies.entity.DataWrapperEntity;
import com.ixdebex.hpsupplies.entity.RelatedPrinterEntity;
import com.ixdebex.hpsupplies.entity.SupplyDetailsEntity;
import com.ixdebex.hpsupplies.entity.SupplyDetailsWrapperEntity;
import com.ixdebex.hpsupplies.net.ResponseCallback;
import com.ixdebex.hpsupplies.net.ResponseError;
import com.ixdebex.hpsupplies.net.ResponseUtils;
import com.ixdebex.hpsupplies.sharesdk.MoreMenuPopup;
import com.ixdebex.hpsupplies.sharesdk.ShareUtils;
import com.ixdebex.hpsupplies.util.ToastUtils;
import com.ixdebex.hpsupplies.view.RelatedPrinterListHeaderView;
import com.ixdebex.hpsupplies.view.SupplyDetailsHeaderView;
import com.ixdebex.hpsupplies.view.SupplyListHeaderView;
import com.ixdebex.hpsupplies.widget.NoScrollListView;
import com.ixdebex.hpsupplies.widget.TitleBar;

import java.util.List;

/**
 * Description : 耗材详情Activity
 */

public class SupplyDetailsActivity extends BaseCompatActivity {

    /**
     * Both lists are filled in setData, which also gives them their adapters.
     */
    private NoScrollListView lv_supply_list;
    private NoScrollListView lv_printer_list;
    private TextView tv_details_tips;

    private SupplyListAdapter mSupplyListAdapter;
    private RelatedPrinterListAdapter mPrinterListAdapter;

    /**
     * Kept as a field because setData fills this header once the response arrives.
     */
    private SupplyDetailsHeaderView mDetailsHeaderView;

    /**
     * Stays 0 when the Intent has no extras, and 0 is still sent to the server.
     */
    private int mSupplyId;

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        setContentView(R.layout.activity_supply_details);

        lv_supply_list = (NoScrollListView) findViewById(R.id.lv_supply_list);
        lv_printer_list = (NoScrollListView) findViewById(R.id.lv_printer_list);
        tv_details_tips = (TextView) findViewById(R.id.tv_details_tips);

        initialize();
    }

    @Override
    public void onTitleCreated(TitleBar titleBar) {
        titleBar.setText(R.string.supply_details);
        titleBar.setRightDrawable(R.drawable.btn_share);
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mMoreMenuPopup is assigned in initialize; its share params and collect listener
                // exist only after setData has run with a non-null supplies_info.
                mMoreMenuPopup.show(v);
            }
        });
    }

    private void initialize() {
        ShareUtils.initialize(BaseApp.getContext());

        mMoreMenuPopup = new MoreMenuPopup(this);

        mSupplyListAdapter = new SupplyListAdapter(this);

        // Hidden until setData finds a non-empty related-printer list.
        tv_details_tips.setVisibility(View.GONE);
        mDetailsHeaderView = new SupplyDetailsHeaderView(this);
        SupplyListHeaderView supplyListHeaderView = new SupplyListHeaderView(this);
        // The details header is added first, so it sits above the related-supply header and rows
        // once setData sets the adapter.
        lv_supply_list.addHeaderView(mDetailsHeaderView);
        lv_supply_list.addHeaderView(supplyListHeaderView);

        mPrinterListAdapter = new RelatedPrinterListAdapter(this);
        RelatedPrinterListHeaderView printerListHeaderView = new RelatedPrinterListHeaderView(this);
        lv_printer_list.addHeaderView(printerListHeaderView);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Defaults to 0 when the "_id" key is missing.
            mSupplyId = bundle.getInt("_id", 0);
        }

        requestDetails(mSupplyId);
    }

    MoreMenuPopup mMoreMenuPopup;

    /**
     * Uses the same "_id" key that initialize reads back.
     */
    public static Intent newIntent(Context context, int id) {
        Intent intent = new Intent(context, SupplyDetailsActivity.class);
        intent.putExtra("_id", id);
        return intent;
    }

    /**
     * Toggles the collected state of supply id for the logged-in user; the server's reply says
     * which way it went.
     */
    final void onProcessCollect(final int id) {
        int userId = UserDataManager.getInstance().getUserId();
        // A user id of 0 or below counts as not logged in, and only a toast is shown.
        if (userId > 0) {

            UserApi.getInstance().collect(userId, id, Constants.COLLECT_TYPE_SUPPLY, new ResponseCallback<BaseEntity>() {
                @Override
                public void onErrorResponse(ResponseError error) {
                    if (!isActivityDestroyed()) {
                        ResponseUtils.handle(error);
                    }
                }

                @Override
                public void onResponse(BaseEntity response) {
                    if (!isActivityDestroyed()) {
                        if (response.isSuccess()) {
                            DataWrapperEntity dataWrapper = (DataWrapperEntity) response.data;
                            if (dataWrapper != null) {
                                // The server reports whether this call added or removed the
                                // collection, and the toast follows that; a null data object shows
                                // no toast.
                                if (dataWrapper.isAddCollect()) {
                                    ToastUtils.showShort(BaseApp.getContext(), R.string.add_collect_success);
                                } else {
                                    ToastUtils.showShort(BaseApp.getContext(), R.string.cancel_collect_success);
                                }
                            }
                        } else {
                            ResponseUtils.handle(response.getCode(), response.getMessage());
                        }
                    }

                }
            });
        } else {
            ToastUtils.showShort(BaseApp.getContext(), R.string.please_login_first);
        }
    }

    private void requestDetails(int id) {
        // The dialog is hidden in both callbacks, but only while the activity is still alive.
        showLoadingDialog();

        int userId = UserDataManager.getInstance().getUserId();

        SupplyApi.getInstance().getDetails(id, userId, new ResponseCallback<BaseEntity>() {
            @Override
            public void onErrorResponse(ResponseError error) {
                if (!isActivityDestroyed()) {
                    hideLoadingDialog();
                    ResponseUtils.handle(error);
                }
            }

            @Override
            public void onResponse(BaseEntity response) {
                if (!isActivityDestroyed()) {
                    hideLoadingDialog();

                    if (response.isSuccess()) {
                        SupplyDetailsWrapperEntity data = (SupplyDetailsWrapperEntity) response.data;
                        // A successful response with null data hides the dialog and renders
                        // nothing.
                        if (data != null) {
                            setData(data);
                        }
                    } else {
                        // Unlike onProcessCollect, only the code is passed on here, not the server
                        // message.
                        ResponseUtils.handle(response.getCode());
                    }
                }
            }
        });
    }

    /**
     * A null supplies_info leaves the title, header and share popup untouched, but the two lists
     * are still filled.
     */
    final void setData(SupplyDetailsWrapperEntity wrapperEntity) {
        final SupplyDetailsEntity supplies_info = wrapperEntity.supplies_info;
        if (supplies_info != null) {
            getTitleBar().setText(supplies_info.category);
            mDetailsHeaderView.setData(supplies_info);

            String title = getString(R.string.WLAN_LAN);
            // The share link is built from the supply id, so id 42 gives
            // ".../suppliesInfo/id/42.html".
            String url = "http://share.example/index.php/Home/Index/suppliesInfo/id/" + supplies_info.id + ".html";
            mMoreMenuPopup.setShareParams(supplies_info.id, title, supplies_info.name, supplies_info.getImageUrl(), url);

            // The listener captures supplies_info, so collecting always targets the supply
            // currently shown.
            mMoreMenuPopup.setOnCollectClickListener(new MoreMenuPopup.OnCollectClickListener() {
                @Override
                public void onItemClick() {
                    onProcessCollect(supplies_info.id);
                }
            });
        }

        // Clearing first keeps a repeated setData from appending a second copy of the rows.
        if (mSupplyListAdapter.getCount() > 0) {
            mSupplyListAdapter.clear();
        }
        mSupplyListAdapter.add(wrapperEntity.getRelatedSupplyList());
        lv_supply_list.setAdapter(mSupplyListAdapter);

        List<RelatedPrinterEntity> printerList = wrapperEntity.getRelatedPrinterList();
        // With a null or empty printer list, the printer adapter is never set and the tips text
        // stays hidden.
        if (printerList != null && !printerList.isEmpty()) {
            if (mPrinterListAdapter.getCount() > 0) {
                mPrinterListAdapter.clear();
            }
            mPrinterListAdapter.add(wrapperEntity.getRelatedPrinterList());
            lv_printer_list.setAdapter(mPrinterListAdapter);
            tv_details_tips.setVisibility(View.VISIBLE);
        }
    }
}
