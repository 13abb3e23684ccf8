/*
 * A screen for changing the logged-in user's bound mobile number, confirmed with a code sent to
 * the user's existing email. onViewCreated sets the layout, looks up the views, registers the
 * activity for both buttons and calls initialize, which reads the stored user. If the stored user
 * has no email, it shows a prompt to bind an email first and disables both buttons, so a number
 * can only be changed once an email exists. onViewClick requests a code or checks the code and the
 * twice-typed number before calling bindMobile. Each request shows a loading dialog that its
 * callbacks close only while the activity is alive; a successful change refreshes the stored user
 * and finishes the screen.
 */
package com.ixdebex.hpsupplies.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.api.UserApi;
import com.ixdebex.hpsupplies.base.BaseApp;
import com.ixdebex.hpsupplies.base.BaseCompatActivity;
import com.ixdebex.hpsupplies.db.UserDataManager;
import com.ixdebex.hpsupplies.entity.BaseEntity;
import com.ixdebex.hpsupplies.entity.UserEntity;
import com.ixdebex.hpsupplies.net.ResponseCallback;
import com.ixdebex.hpsupplies.net.ResponseError;
import com.ixdebex.hpsupplies.net.ResponseUtils;
import com.ixdebex.hpsupplies.util.ToastUtils;
import com.ixdebex.hpsupplies.widget.TitleBar;

/**
 * @descripiton：绑定手机号
 */
public class BindMobileActivity extends BaseCompatActivity {

    /**
     * Shows the email the verification code goes to, or the bind-email prompt when the user has
     * none.
     */
    private TextView tv_bind_method;
    private EditText edit_validate_code, edit_new_mobile, edit_confirm_mobile;

    /**
     * Read in initialize; while null, neither button sends a request.
     */
    private UserEntity mUserEntity;
    /**
     * Chooses the code request made by the get-code button and is passed as validateType to
     * bindMobile; initialize sets it only when an email is present.
     */
    private String mType = "email";

    @Override
    public void onTitleCreated(TitleBar titleBar) {
        titleBar.setText(2131165437);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        // The content view must be in place before the lookups below can find anything.
        setContentView(2130968604);

        tv_bind_method = (TextView) findViewById(R.id.tv_bind_method);
        edit_validate_code = (EditText) findViewById(R.id.edit_validate_code);
        Button button_get_code = (Button) findViewById(R.id.button_get_code);
        edit_new_mobile = (EditText) findViewById(R.id.edit_new_mobile);
        edit_confirm_mobile = (EditText) findViewById(R.id.edit_confirm_mobile);
        Button button_bind = (Button) findViewById(R.id.button_bind);

        button_get_code.setOnClickListener(this);
        button_bind.setOnClickListener(this);

        // Called last because it needs tv_bind_method and the buttons in the inflated layout.
        initialize();
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);

        switch (v.getId()) {
            case R.id.button_get_code:
                // Without a stored user there is no id to send, so nothing happens.
                if (mUserEntity != null) {
                    if ("email".equals(mType)) {
                        getValidateCodeByEmail(mUserEntity.id);
                    } else if ("mobile".equals(mType)) {
                        getValidateCodeByMobile(mUserEntity.id);
                    }
                }
                break;

            case R.id.button_bind:
                // Inputs are trimmed, so spaces around a number neither count as content nor break
                // the match check.
                String code = edit_validate_code.getText().toString().trim();
                String newMobile = edit_new_mobile.getText().toString().trim();
                String confirmMobile = edit_confirm_mobile.getText().toString().trim();
                // The first failing check wins: its field gets focus and one toast explains it,
                // and later checks are not reached on that click.
                if (TextUtils.isEmpty(code)) {
                    edit_validate_code.requestFocus();
                    ToastUtils.showShort(BaseApp.getContext(), 2131165430);
                } else if (TextUtils.isEmpty(newMobile)) {
                    edit_new_mobile.requestFocus();
                    ToastUtils.showShort(BaseApp.getContext(), 2131165420);
                } else if (TextUtils.isEmpty(confirmMobile)) {
                    edit_confirm_mobile.requestFocus();
                    ToastUtils.showShort(BaseApp.getContext(), 2131165412);
                } else if (!newMobile.equals(confirmMobile)) {
                    edit_confirm_mobile.requestFocus();
                    ToastUtils.showShort(BaseApp.getContext(), 2131165505);
                } else {
                    // The guard keeps a missing user from causing a request with no id.
                    if (mUserEntity != null) {
                        bindMobile(mUserEntity.id, newMobile, code, mType);
                    }
                }
                break;
        }
    }

    private void initialize() {
        // Loaded once per screen creation; the screen does not see later changes.
        mUserEntity = UserDataManager.getInstance().read();
        if (mUserEntity == null) {
            tv_bind_method.setVisibility(View.GONE);
        } else {
            // Only a non-empty stored email fills text; otherwise the else branch blocks the flow.
            String text = "";
            String email = mUserEntity.email;

            if (!TextUtils.isEmpty(email)) {
                text = email;
                mType = "email";
            }

            if (!TextUtils.isEmpty(text)) {
                tv_bind_method.setText(text);
            } else {
                // The prompt is shown both as a toast and in the label, so it stays visible after
                // the toast disappears.
                ToastUtils.showShort(BaseApp.getContext(), "请先绑定邮箱");
                tv_bind_method.setText("请先绑定邮箱");
                // Fetched again because the earlier references were local to onViewCreated.
                Button button_get_code = (Button) findViewById(R.id.button_get_code);
                Button button_bind = (Button) findViewById(R.id.button_bind);
                button_get_code.setEnabled(false);
                button_bind.setEnabled(false);
            }
        }
    }

    /**
     * 获取用户邮箱验证码接口
     *
     * @param userId
     */
    private void getValidateCodeByEmail(int userId) {
        // Shown before the request; both callbacks hide it.
        showLoadingDialog();
        UserApi.getInstance().getEmailValidateCode(userId, new ResponseCallback<BaseEntity>() {
            @Override
            public void onErrorResponse(ResponseError error) {
                onErrorProcess(error);
            }

            @Override
            public void onResponse(BaseEntity data) {
                // Skips UI updates when the response comes back after the activity was destroyed.
                if (!isActivityDestroyed()) {
                    hideLoadingDialog();
                    if (data.isSuccess()) {
                        ToastUtils.showShort(BaseApp.getContext(), 2131165583);
                    } else {
                        // A reply that reports failure is handed to the shared handler with its
                        // code and message.
                        ResponseUtils.handle(data.getCode(), data.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 获取用户手机验证码接口
     *
     * @param userId
     */
    private void getValidateCodeByMobile(int userId) {
        showLoadingDialog();
        // Same flow as the email request, but asks the server for a code by the mobile channel.
        UserApi.getInstance().getMobileValidateCode(userId, new ResponseCallback<BaseEntity>() {
            @Override
            public void onErrorResponse(ResponseError error) {
                onErrorProcess(error);
            }

            @Override
            public void onResponse(BaseEntity data) {
                if (!isActivityDestroyed()) {
                    hideLoadingDialog();
                    if (data.isSuccess()) {
                        ToastUtils.showShort(BaseApp.getContext(), 2131165583);
                    } else {
                        ResponseUtils.handle(data.getCode(), data.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 更换用户手机接口
     *
     * @param userId    用户id
     * @param newMobile 新手机
     * @param code      验证码
     * @param validateType  邮箱：email；手机：mobile
     */
    private void bindMobile(int userId, String newMobile, String code, String validateType) {
        // Sends the user id, new number, code and validation type; the screen stays open on
        // failure so the user can retry.
        showLoadingDialog();
        UserApi.getInstance().bindMobile(userId, newMobile, code, validateType, new ResponseCallback<BaseEntity>() {
            @Override
            public void onErrorResponse(ResponseError error) {
                onErrorProcess(error);
            }

            @Override
            public void onResponse(BaseEntity data) {
                if (!isActivityDestroyed()) {
                    hideLoadingDialog();
                    if (data.isSuccess()) {
                        // The stored user is reloaded so it holds the new number before the screen
                        // closes.
                        UserDataManager.getInstance().refreshData();
                        ToastUtils.showShort(BaseApp.getContext(), 2131165502);
                        finish();
                    } else {
                        ResponseUtils.handle(data.getCode(), data.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 处理异常情况
     *
     * @param error ResponseError
     */
    final void onErrorProcess(ResponseError error){
        // Handles request failures for all three calls; when the activity is already destroyed it
        // does nothing.
        if (!isActivityDestroyed()) {
            hideLoadingDialog();
            ResponseUtils.handle(error);
        }
    }

}
