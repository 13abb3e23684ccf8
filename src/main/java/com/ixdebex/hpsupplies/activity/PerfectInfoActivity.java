/*
 * Lets a signed-in user fill in a password, mobile number and email and send them to the server.
 * onViewCreated binds the four fields and then calls initialize, which reads a UserEntity from the
 * "_data" extra and prefills the fields. Tapping the submit button validates the input in
 * onViewClick and passes it to perfectInfo. On success, the returned user is stored, the push
 * alias is updated, USER_UPDATE is posted and the screen closes. Cancel logs the user out and
 * posts USER_LOGOUT, and with the back key and title-bar left button removed, these two actions
 * are the only ways out.
 */
package com.ixdebex.hpsupplies.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.api.UserApi;
import com.ixdebex.hpsupplies.base.BaseApp;
import com.ixdebex.hpsupplies.base.BaseCompatActivity;
import com.ixdebex.hpsupplies.db.UserDataManager;
import com.ixdebex.hpsupplies.entity.BaseEntity;
import com.ixdebex.hpsupplies.entity.UserEntity;
import com.ixdebex.hpsupplies.eventbus.EventBusUtils;
import com.ixdebex.hpsupplies.eventbus.EventType;
import com.ixdebex.hpsupplies.jpush.JPushHelper;
import com.ixdebex.hpsupplies.net.ResponseCallback;
import com.ixdebex.hpsupplies.net.ResponseError;
import com.ixdebex.hpsupplies.net.ResponseUtils;
import com.ixdebex.hpsupplies.util.ToastUtils;
import com.ixdebex.hpsupplies.widget.TitleBar;

public class PerfectInfoActivity extends BaseCompatActivity {

    private EditText edit_mobile;
    private EditText edit_email;
    private EditText edit_password;
    private EditText edit_confirm_password;

    private UserEntity mUserEntity;

    /**
     * Must run after onViewCreated binds the fields, since it writes to them. With no extras or a
     * null entity, the fields stay empty and the submit button does nothing.
     */
    private void initialize() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mUserEntity = bundle.getParcelable("_data");
        }
        if (null != mUserEntity) {
            if (!TextUtils.isEmpty(mUserEntity.mobilenumber)) {
                edit_mobile.setText(mUserEntity.mobilenumber);
            }
            if (!TextUtils.isEmpty(mUserEntity.email)) {
                edit_email.setText(mUserEntity.email);
            }
            // When status is 5 the email field is locked, and onViewClick then sends the stored
            // email instead of the field's text.
            if (mUserEntity.status == 5) {
                edit_email.setEnabled(false);
            } else {
                edit_email.setEnabled(true);
            }
        }
    }

    /**
     * Uses the same "_data" key that initialize reads back with getParcelable.
     */
    public static Intent newIntent(Context packageContext, UserEntity userEntity) {
        Intent intent = new Intent(packageContext, PerfectInfoActivity.class);
        intent.putExtra("_data", userEntity);
        return intent;
    }

    private void perfectInfo(int userId, String password, String mobilenumber, String email) {
        // The loading dialog is hidden in both callbacks, but only while the activity is still
        // alive.
        showLoadingDialog();
        UserApi.getInstance().perfectInfo(userId, password, mobilenumber, email, new ResponseCallback<BaseEntity>() {
            @Override
            public void onResponse(BaseEntity response) {
                // The callback can arrive after the activity is gone, so all UI work, including
                // hiding the dialog, is skipped then.
                if (!isActivityDestroyed()) {
                    hideLoadingDialog();
                    if (response.isSuccess()) {
                        UserEntity data = (UserEntity) response.data;
                        // A successful response without user data is reported as an abnormal
                        // status, and the screen stays open.
                        if (data != null) {
                            // The new user is stored before the push alias update and the
                            // USER_UPDATE event, and finish comes last.
                            UserDataManager.getInstance().write(data);
                            JPushHelper.updateAlias(BaseApp.getContext());
                            ToastUtils.showShort(BaseApp.getContext(), R.string.str_success_perfect_info);
                            EventBusUtils.post(EventType.USER_UPDATE);
                            finish();
                        } else {
                            ToastUtils.showShort(BaseApp.getContext(), R.string.str_status_abnormal);
                        }
                    } else {
                        ResponseUtils.handle(response.getCode(), response.getMessage());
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

    // The back key is swallowed; the user has to complete the info or cancel.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return KeyEvent.KEYCODE_BACK == keyCode || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTitleCreated(TitleBar titleBar) {
        // Hiding the left button matches the swallowed back key, so the user cannot leave without
        // choosing.
        titleBar.setLeftVisibility(View.GONE);
        titleBar.setText(R.string.str_perfect_info);
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            // Checks run in this order: password, confirmation, match, email (unless status is 5),
            // then phone. The first failure focuses its field, shows a toast and breaks out
            // without sending. For example, "abc" and "abd" focus the confirmation field and show
            // str_pwd_confirm.
            case R.id.btn_perfect: {
                if (null != mUserEntity) {
                    // Values are trimmed, so whitespace-only input counts as empty and " abc"
                    // matches "abc".
                    String pwd = edit_password.getText().toString().trim();
                    String pwd_confirm = edit_confirm_password.getText().toString().trim();

                    if (TextUtils.isEmpty(pwd)) {
                        edit_password.requestFocus();
                        ToastUtils.showShort(BaseApp.getContext(), R.string.str_login_input_pwd);
                        break;
                    }
                    if (TextUtils.isEmpty(pwd_confirm)) {
                        edit_confirm_password.requestFocus();
                        ToastUtils.showShort(BaseApp.getContext(), R.string.str_login_re_input_pwd);
                        break;
                    }
                    if (!pwd.equals(pwd_confirm)) {
                        edit_confirm_password.requestFocus();
                        ToastUtils.showShort(BaseApp.getContext(), R.string.str_pwd_confirm);
                        break;
                    }

                    String email = edit_email.getText().toString().trim();
                    String phone = edit_mobile.getText().toString().trim();
                    // For status 5 the stored email is sent as it is, without the empty check
                    // applied to typed emails.
                    if (mUserEntity.status == 5) {
                        email = mUserEntity.email;
                    } else {
                        if (TextUtils.isEmpty(email)) {
                            edit_email.requestFocus();
                            ToastUtils.showShort(BaseApp.getContext(), R.string.str_email_confirm);
                            break;
                        }
                    }
                    if (TextUtils.isEmpty(phone)) {
                        edit_mobile.requestFocus();
                        ToastUtils.showShort(BaseApp.getContext(), R.string.str_phone_confirm);
                        break;
                    }

                    perfectInfo(mUserEntity.id, pwd, phone, email);
                }
                break;
            }
            case R.id.tv_cancel: {
                // Logging out here is local plus an event; no server request is made.
                UserDataManager.getInstance().logout();
                EventBusUtils.post(EventType.USER_LOGOUT);
                finish();
                break;
            }
        }
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        // The content view must be set before findViewById, and initialize comes last because it
        // fills the bound fields.
        setContentView(R.layout.activity_perfect_info);

        edit_mobile = (EditText) findViewById(R.id.edit_mobile);
        edit_email = (EditText) findViewById(R.id.edit_email);
        edit_password = (EditText) findViewById(R.id.edit_password);
        edit_confirm_password = (EditText) findViewById(R.id.edit_confirm_password);

        findViewById(R.id.btn_perfect).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);

        initialize();
    }
}
