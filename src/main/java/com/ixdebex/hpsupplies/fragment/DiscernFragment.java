/*
 * Screen for checking whether supplies are genuine. Its text views open a web verification page,
 * launch the barcode scanner, open an information page, dial the service number or offer to send
 * an email. The scanner is started for a result, and onActivityResult reads the scanned text and
 * opens it as a web address. The three verification entries also report a usage statistic for the
 * current user.
 */
package com.ixdebex.hpsupplies.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.activity.WebActivity;
import com.ixdebex.hpsupplies.api.StatisticApi;
import com.ixdebex.hpsupplies.base.BaseApp;
import com.ixdebex.hpsupplies.base.BaseFragment;
import com.ixdebex.hpsupplies.db.UserDataManager;
import com.ixdebex.hpsupplies.entity.BaseEntity;
import com.ixdebex.hpsupplies.net.DefaultCallback;
import com.ixdebex.hpsupplies.util.ActivityUtils;
import com.ixdebex.hpsupplies.util.IntentUtils;
import com.ixdebex.hpsupplies.util.LogUtils;
import com.ixdebex.hpsupplies.util.ToastUtils;
import com.ixdebex.hpsupplies.widget.PromptDialog;
import com.ixdebex.hpsupplies.widget.TitleBar;
import com.ixdebex.hpsupplies.zxing.activity.CaptureActivity;

/**
 * 耗材辨别真伪
 */

public class DiscernFragment extends BaseFragment {
    /**
     * Request code that ties the scanner activity's result back to this fragment in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_SCAN_CODE = 4097;
    private static final String TAG = DiscernFragment.class.getSimpleName();
    private TitleBar title_bar;

    /**
     * Sends a query statistic tagged with the current user id. The callback is an anonymous
     * DefaultCallback with nothing overridden, so the reply is ignored.
     */
    private void addStatistic() {
        StatisticApi.getInstance().discernQuery(UserDataManager.getInstance().getUserId(),
                new DefaultCallback<BaseEntity>() {});
    }

    private void callService(final String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        ActivityUtils.jumpActivity(getActivity(), intent);
    }

    private void initialize() {
        title_bar.setText(R.string.discern);
    }

    /**
     * Asks before opening the mail app. The back key can cancel the dialog but a touch outside
     * cannot, and either button dismisses it first.
     */
    private void showSendEmailDialog(final String email) {
        PromptDialog.getInstance(getActivity()).setMessage("是否发送邮件")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        IntentUtils.toEmail(getActivity(), email);
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setMode(PromptDialog.MODE_DOUBLE).isCancelable(true).isOutsideCancelable(false)
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, and results that carry no Intent, fall through without any handling.
        if (Activity.RESULT_OK == resultCode && null != data) {
            switch (requestCode) {
                case REQUEST_CODE_SCAN_CODE:
                    // The scanner returns its decoded text under the "result" extra. Any non-empty
                    // value is passed to WebActivity as the page address with an empty title;
                    // otherwise a toast says the address was not recognized.
                    String scanString = data.getStringExtra("result");
                    LogUtils.e("HpSupply", "scanString:" + scanString);
                    if (!TextUtils.isEmpty(scanString)) {
                        ActivityUtils.jumpActivity(getActivity(),
                                WebActivity.newIntent(getActivity(), scanString, ""));
                    } else {
                        ToastUtils.showShort(BaseApp.getContext(), R.string.toast_unrecognized_url);
                    }
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View view = View.inflate(getContext(), R.layout.fragment_discern, null);
        title_bar = (TitleBar) view.findViewById(R.id.title_bar);
        final TextView tv_verify_code = (TextView) view.findViewById(R.id.tv_verify_code);
        final TextView tv_scanner = (TextView) view.findViewById(R.id.tv_scanner);
        final TextView tv_anti_fake_info = (TextView) view.findViewById(R.id.tv_anti_fake_info);
        final TextView tv_tel = (TextView) view.findViewById(R.id.tv_tel);
        final TextView tv_email = (TextView) view.findViewById(R.id.tv_email);

        initialize();
        // The layout text serves as a label and the contact value is appended to it. The same
        // values are used again in onViewClick.
        tv_tel.setText(tv_tel.getText() + "4001234567");
        tv_email.setText(tv_email.getText() + "service@support.example");
        // The fragment itself is the click listener for all five views, and onViewClick tells them
        // apart by id.
        tv_verify_code.setOnClickListener(this);
        tv_scanner.setOnClickListener(this);
        tv_anti_fake_info.setOnClickListener(this);
        tv_tel.setOnClickListener(this);
        tv_email.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // Only the two contact entries skip addStatistic. The scanner statistic is sent when the
        // scanner opens, before any result comes back.
        switch (v.getId()) {
            case R.id.tv_verify_code:
                ActivityUtils.jumpActivity(getActivity(),
                        WebActivity.newIntent(getActivity(), "https://verify.example/auth/ok", ""));
                addStatistic();
                break;
            case R.id.tv_scanner:
                startActivityForResult(new Intent(getActivity(), CaptureActivity.class),
                        REQUEST_CODE_SCAN_CODE);
                addStatistic();
                break;
            case R.id.tv_anti_fake_info:
                ActivityUtils.jumpActivity(getActivity(),
                        WebActivity
                                .newIntent(
                                        getActivity(),
                                        "http://news.example/index.php/Home/Index/NewsInfoapp/id/6.html",
                                        getString(R.string.anti_fake_info)));
                addStatistic();
                break;
            case R.id.tv_tel:
                callService("4001234567");
                break;
            case R.id.tv_email:
                showSendEmailDialog("service@support.example");
                break;
            default:
                break;
        }
    }
}
