/*
 * Shows one printer's details with its related supplies, in a single ListView under two header
 * views. initialize builds the headers, adapter and share popup, reads the "_id" extra and calls
 * requestDetails. When the server replies, setData fills the title, the details header, the
 * popup's share parameters and collect action, and the supply list. The title bar's right button
 * opens the popup, whose collect action goes through onProcessCollect. mRelatedSupplyList is
 * shared between setData and the row click listener, which opens SupplyDetailsActivity for the
 * tapped supply.
 */
package com.ixdebex.hpsupplies.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.adapter.RelatedSupplyListAdapter;
import com.ixdebex.hpsupplies.api.PrinterApi;
import com.ixdebex.hpsupplies.api.UserApi;
import com.ixdebex.hpsupplies.base.BaseApp;
import com.ixdebex.hpsupplies.base.BaseCompatActivity;
import com.ixdebex.hpsupplies.base.Constants;
import com.ixdebex.hpsupplies.db.UserDataManager;
import com.ixdebex.hpsupplies.entity.BaseEntity;
import com.ixdebex.hpsupplies.entity.DataWrapperEntity;
import com.ixdebex.hpsupplies.entity.PrinterDetailsEntity;
import com.ixdebex.hpsupplies.entity.PrinterDetailsWrapperEntity;
import com.ixdebex.hpsupplies.entity.PrinterItemWrapperEntity;
import com.ixdebex.hpsupplies.net.ResponseCallback;
import com.ixdebex.hpsupplies.net.ResponseError;
import com.ixdebex.hpsupplies.net.ResponseUtils;
import com.ixdebex.hpsupplies.sharesdk.MoreMenuPopup;
import com.ixdebex.hpsupplies.sharesdk.ShareUtils;
import com.ixdebex.hpsupplies.util.ActivityUtils;
import com.ixdebex.hpsupplies.util.ToastUtils;
import com.ixdebex.hpsupplies.view.PrinterDetailsHeaderView;
import com.ixdebex.hpsupplies.view.PrinterListHeaderView;
import com.ixdebex.hpsupplies.widget.TitleBar;

import java.util.List;

public class PrinterDetailsActivity extends BaseCompatActivity {

    private ListView lv_content_list;

    private TextView tv_details_tips;

    private PrinterDetailsHeaderView view_printer_details_header;

    private RelatedSupplyListAdapter mSupplyListAdapter;

    private int mPrinterId;

    /**
     * Created in initialize. Its share parameters and collect listener are set only once setData
     * receives printer_info.
     */
    MoreMenuPopup mMoreMenuPopup;

    /**
     * Kept so the click listener can map row positions to entities. It is null until the first
     * successful response.
     */
    List<PrinterItemWrapperEntity> mRelatedSupplyList;

    private void initialize() {
        // ShareUtils is initialized before the popup is built.
        ShareUtils.initialize(BaseApp.getContext());
        mMoreMenuPopup = new MoreMenuPopup(this);
        tv_details_tips.setVisibility(View.GONE);
        view_printer_details_header = new PrinterDetailsHeaderView(this);
        PrinterListHeaderView view_header = new PrinterListHeaderView(this);
        // Header order fixes positions: the details header is row 0 and the list header is row 1,
        // which is why clicks subtract 2.
        lv_content_list.addHeaderView(view_printer_details_header);
        lv_content_list.addHeaderView(view_header);
        mSupplyListAdapter = new RelatedSupplyListAdapter(this);
        lv_content_list.setAdapter(mSupplyListAdapter);
        lv_content_list.setOnItemClickListener(mItemClickListener);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // With no "_id" extra, mPrinterId stays 0, and that id is still requested.
            mPrinterId = bundle.getInt("_id", 0);
        }
        requestDetails(mPrinterId);
    }

    public static Intent newIntent(Context packageContext, int printerId) {
        Intent intent = new Intent(packageContext, PrinterDetailsActivity.class);
        intent.putExtra("_id", printerId);
        return intent;
    }

    /**
     * A user id above 0 is treated as signed in; otherwise a not-logged-in toast shows and no
     * request is made. The reply's isAddCollect picks between the added and cancelled toasts. No
     * loading dialog is shown here.
     */
    final void onProcessCollect(int productId) {
        int userId = UserDataManager.getInstance().getUserId();
        if (userId > 0) {
            UserApi.getInstance().collect(userId, productId, Constants.COLLECT_TYPE_PRINTER, new ResponseCallback<BaseEntity>() {
                @Override
                public void onResponse(BaseEntity response) {
                    if (!isActivityDestroyed()) {
                        if (response.isSuccess()) {
                            DataWrapperEntity data = (DataWrapperEntity) response.data;
                            if (data != null) {
                                if (data.isAddCollect()) {
                                    ToastUtils.showShort(BaseApp.getContext(), R.string.str_add_collect);
                                } else {
                                    ToastUtils.showShort(BaseApp.getContext(), R.string.str_cancel_add_collect);
                                }
                            }
                        } else {
                            ResponseUtils.handle(response.getCode(), response.getMessage());
                        }
                    }
                }

                @Override
                public void onErrorResponse(ResponseError error) {
                    if (!isActivityDestroyed()) {
                        ResponseUtils.handle(error);
                    }
                }
            });
        } else {
            ToastUtils.showShort(BaseApp.getContext(), R.string.str_not_login);
        }
    }

    private void requestDetails(int id) {
        showLoadingDialog();
        // Unlike onProcessCollect, the details request is sent whatever the user id is.
        int userId = UserDataManager.getInstance().getUserId();
        PrinterApi.getInstance().getDetails(id, userId, new ResponseCallback<BaseEntity>() {
            @Override
            public void onResponse(BaseEntity response) {
                if (!isActivityDestroyed()) {
                    hideLoadingDialog();
                    if (response.isSuccess()) {
                        PrinterDetailsWrapperEntity data = (PrinterDetailsWrapperEntity) response.data;
                        if (data != null) {
                            setData(data);
                        }
                    } else {
                        // Only the code is passed on here, not the server message as in
                        // onProcessCollect.
                        ResponseUtils.handle(response.getCode());
                    }
                }
            }

            @Override
            public void onErrorResponse(ResponseError error) {
                if (!isActivityDestroyed()) {
                    hideLoadingDialog();
                    ResponseUtils.handle(error);
                }
            }
        });
    }

    /**
     * Runs on each successful details response. The printer's category replaces the default title.
     */
    final void setData(PrinterDetailsWrapperEntity data) {
        final PrinterDetailsEntity printerInfo = data.printer_info;
        if (printerInfo != null) {
            getTitleBar().setText(printerInfo.category);
            view_printer_details_header.setData(printerInfo);

            String title = getString(R.string.str_mine_share_info_text);
            // The share link is built from the printer id, so each printer gets its own page.
            String url = "http://share.example/index.php/Home/Index/printerInfo/id/" + printerInfo.id + ".html";
            mMoreMenuPopup.setShareParams(printerInfo.id, title, printerInfo.name, printerInfo.getImageUrl(), url);
            // The listener captures this printerInfo, so collecting uses the id from the latest
            // response.
            mMoreMenuPopup.setOnCollectClickListener(new MoreMenuPopup.OnCollectClickListener() {
                @Override
                public void onItemClick() {
                    onProcessCollect(printerInfo.id);
                }
            });
        }
        // Clearing first means a repeated call replaces the rows instead of appending to them.
        if (mSupplyListAdapter.getCount() > 0) {
            mSupplyListAdapter.clear();
        }
        mRelatedSupplyList = data.getSupplyWrapperList();
        mSupplyListAdapter.add(mRelatedSupplyList);
        lv_content_list.setAdapter(mSupplyListAdapter);
        // The tips view, hidden in initialize, appears only after data has arrived, even if the
        // supply list is empty.
        tv_details_tips.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTitleCreated(TitleBar titleBar) {
        titleBar.setText(R.string.str_printer_details_title);
        titleBar.setRightDrawable(R.drawable.document_share);
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMoreMenuPopup.show(v);
            }
        });
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        setContentView(R.layout.activity_printer_details);

        lv_content_list = (ListView) findViewById(R.id.lv_content_list);
        tv_details_tips = (TextView) findViewById(R.id.tv_details_tips);

        initialize();
    }

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The first two rows are the header views.
            if (mRelatedSupplyList != null && position >= 2) {
                // Position 2 maps to index 0, so the first supply row opens the first entry of
                // mRelatedSupplyList.
                PrinterItemWrapperEntity entity = mRelatedSupplyList.get(position - 2);
                Intent intent = SupplyDetailsActivity.newIntent(PrinterDetailsActivity.this, entity.suppliesid);
                ActivityUtils.jumpActivity(PrinterDetailsActivity.this, intent);
            }
        }
    };
}
