/*
 * Lets a signed-in user change their password. onViewCreated binds the three input fields and the
 * submit button, then reads the stored user through initialize. onViewClick checks the trimmed
 * inputs in a fixed order and calls modifyPassword with the stored user id. Each server request
 * shows a loading dialog first, and every callback goes through onErrorProcess or onModifyProcess,
 * which skip all UI work once the activity is destroyed and otherwise hide the dialog. A
 * successful change shows a toast and closes the page; a refused one hands the server code and
 * message to ResponseUtils.
 */
package com.ixdebex.hpsupplies.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
 * 密码修改页面
 */
public class ModifyPasswordActivity extends BaseCompatActivity {
    private EditText edit_old_password;
    private EditText edit_password;
    private EditText edit_confirm_password;
    /**
     * Snapshot of the stored user taken in initialize; submit only uses its id, and if it is null
     * every check can pass but no request is sent.
     */
    private UserEntity mUserEntity;

    /**
     * 通过邮箱获取验证码
     */
    private void getValidateCodeByEmail(int userId) {
        // Shown before the request; each callback path hides it again unless the activity was
        // already destroyed.
        showLoadingDialog();
        UserApi.getInstance().getEmailValidateCode(userId, new ResponseCallback<BaseEntity>() {
            @Override
            public void onErrorResponse(ResponseError error) {
                onErrorProcess(error);
            }

            @Override
            public void onResponse(BaseEntity entity) {
                // The reply can arrive after the page has closed, so all UI work is skipped in
                // that case.
                if (isActivityDestroyed()) {
                    return;
                }
                hideLoadingDialog();
                if (entity.isSuccess()) {
                    //显示验证码发送成功提示
                    ToastUtils.showShort(BaseApp.getContext(), R.string.validate_code_sended);
                } else {
                    // A reply that is not a success passes the server code and message to the
                    // shared handler instead of showing the sent toast.
                    ResponseUtils.handle(entity.getCode(), entity.getMessage());
                }
            }
        });
    }

    /**
     * 通过手机获取验证码
     */
    private void getValidateCodeByMobile(int userId) {
        showLoadingDialog();
        // Same flow as getValidateCodeByEmail; only the endpoint called differs.
        UserApi.getInstance().getMobileValidateCode(userId, new ResponseCallback<BaseEntity>() {
            @Override
            public void onErrorResponse(ResponseError error) {
                onErrorProcess(error);
            }

            @Override
            public void onResponse(BaseEntity entity) {
                if (isActivityDestroyed()) {
                    return;
                }
                hideLoadingDialog();
                if (entity.isSuccess()) {
                    //显示验证码发送成功提示
                    ToastUtils.showShort(BaseApp.getContext(), R.string.validate_code_sended);
                } else {
                    ResponseUtils.handle(entity.getCode(), entity.getMessage());
                }
            }
        });
    }

    /**
     * 初始化
     */
    private void initialize() {
        // Read once when the views are created, so a user record changed later is not seen by this
        // page.
        mUserEntity = UserDataManager.getInstance().read();
    }

    /**
     * 修改用户密码
     *
     * @param userId          - 用户id
     * @param oldPassword     - 旧密码
     * @param newPassword     - 新密码
     * @param confirmPassword - 确认密码
     */
    private void modifyPassword(int userId, String oldPassword, String newPassword, String confirmPassword) {
        showLoadingDialog();
        // All four values go to the server, including the confirmation, which onViewClick has
        // already checked equals the new password.
        UserApi.getInstance().modifyPassword(userId, oldPassword, newPassword, confirmPassword, new ResponseCallback<BaseEntity>() {
            @Override
            public void onErrorResponse(ResponseError error) {
                onErrorProcess(error);
            }

            @Override
            public void onResponse(BaseEntity entity) {
                // Success and failure both go through onModifyProcess, which the email and mobile
                // reset paths share.
                onModifyProcess(entity);
            }
        });
    }

    /**
     * 通过邮箱修改密码
     *
     * @param email       - 邮箱
     * @param validateNum - 验证码
     * @param newPassword - 新密码
     */
    private void modifyPasswordByEmail(String email, String validateNum, String newPassword) {
        showLoadingDialog();
        UserApi.getInstance().emailFind(email, validateNum, newPassword, new ResponseCallback<BaseEntity>() {
            @Override
            public void onErrorResponse(ResponseError error) {
                onErrorProcess(error);
            }

            @Override
            public void onResponse(BaseEntity entity) {
                onModifyProcess(entity);
            }
        });
    }

    /**
     * 通过手机修改密码
     */
    private void modifyPasswordByMobile(String mobile, String validateCode, String newPassword) {
        showLoadingDialog();
        UserApi.getInstance().mobileFind(mobile, validateCode, newPassword, new ResponseCallback<BaseEntity>() {
            @Override
            public void onErrorResponse(ResponseError error) {
                onErrorProcess(error);
            }

            @Override
            public void onResponse(BaseEntity entity) {
                onModifyProcess(entity);
            }
        });
    }

    /**
     * 错误处理
     *
     * @param error -ResponseError
     */
    final void onErrorProcess(ResponseError error) {
        // Callbacks can arrive after the activity is destroyed; in that case neither the dialog
        // nor the error handler is touched.
        if (isActivityDestroyed()) {
            return;
        }
        hideLoadingDialog();
        ResponseUtils.handle(error);
    }

    /**
     * 密码修改处理
     *
     * @param entity -BaseEntity
     */
    final void onModifyProcess(BaseEntity entity) {
        if (isActivityDestroyed()) {
            return;
        }
        hideLoadingDialog();
        // On success the page finishes, so the user leaves this screen; on failure it stays open
        // so the fields can be corrected.
        if (entity.isSuccess()) {
            //显示密码修改成功提示
            ToastUtils.showShort(BaseApp.getContext(), R.string.password_modify_success);
            //销毁该页面
            finish();
        } else {
            ResponseUtils.handle(entity.getCode(), entity.getMessage());
        }
    }

    @Override
    public void onTitleCreated(TitleBar titleBar) {
        titleBar.setText(R.string.password_modify);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_password);
        edit_old_password = (EditText) findViewById(R.id.edit_old_password);
        edit_password = (EditText) findViewById(R.id.edit_password);
        edit_confirm_password = (EditText) findViewById(R.id.edit_confirm_password);
        Button btn_submit = (Button) findViewById(R.id.btn_submit);

        // The activity itself is registered as the click listener for submit.
        btn_submit.setOnClickListener(this);
        // Runs after the views are bound and before any click can arrive, so mUserEntity is set by
        // the time submit is handled.
        initialize();
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                // Inputs are trimmed, so a field holding only spaces counts as empty, and leading
                // or trailing spaces are never sent as part of a password.
                String oldPassword = edit_old_password.getText().toString().trim();
                String newPassword = edit_password.getText().toString().trim();
                String confirmPassword = edit_confirm_password.getText().toString().trim();

                // Checks run in screen order and stop at the first failure, which focuses that
                // field and shows its hint; for example, with both the old and new fields empty
                // only the old-password hint appears.
                if (TextUtils.isEmpty(oldPassword)) {
                    edit_old_password.requestFocus();
                    ToastUtils.showShort(BaseApp.getContext(), R.string.old_password_tips);
                    break;
                }

                if (TextUtils.isEmpty(newPassword)) {
                    edit_password.requestFocus();
                    ToastUtils.showShort(BaseApp.getContext(), R.string.new_password_tips);
                    break;
                }

                if (TextUtils.isEmpty(confirmPassword)) {
                    edit_confirm_password.requestFocus();
                    ToastUtils.showShort(BaseApp.getContext(), R.string.confirm_password_tips);
                    break;
                }

                // Compared after trimming, so "abc " and "abc" count as equal.
                if (!newPassword.equals(confirmPassword)) {
                    edit_confirm_password.requestFocus();
                    ToastUtils.showShort(BaseApp.getContext(), R.string.password_tips);
                    break;
                }

                if (mUserEntity != null) {
                    modifyPassword(mUserEntity.id, oldPassword, newPassword, confirmPassword);
                }

                break;

            default:
                break;
        }
    }
}
