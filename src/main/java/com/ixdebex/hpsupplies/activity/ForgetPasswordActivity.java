/*
 * Second step of password recovery. It takes the UserEntity found by the lookup screen, has a
 * verification code sent to that account's email or mobile number, and then submits the code with
 * a new password. initialize reads the entity from the "_data" extra and sets mType to "email"
 * when an email is present, otherwise to "mobile" when a mobile number is present. mType then
 * decides which endpoint both the code request and the final submission use. All network callbacks
 * go through onErrorProcess or onModifyProcess, which touch the UI only while the activity is
 * alive. A successful reset logs out the stored user and closes the screen.
 */
package com.ixdebex.hpsupplies.activity;

import android.content.Context;
import android.content.Intent;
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
 * 忘记密码
 *
 */
public class ForgetPasswordActivity extends BaseCompatActivity
{
    /**
     * Shows the address the code will be sent to, either the account's email or its mobile number.
     */
    private TextView tv_validate_method;
    
    private EditText edit_validate_code;
    
    private EditText edit_password;
    
    private EditText edit_confirm_password;
    
    /**
     * Defaults to "email" and keeps that value when the entity is missing or both addresses are
     * empty. Example: an entity with an empty email and a non-empty mobilenumber becomes "mobile".
     */
    private String mType = "email";
    
    /**
     * Null when the intent has no "_data" extra. In that case both buttons skip every network
     * call.
     */
    private UserEntity mUserEntity;
    
    /**
     * Asks the server to send a code by user id rather than by address. Success only shows a
     * toast, and the user then types the received code into edit_validate_code.
     */
    private void getValidateCodeByEmail(int uid) // 邮箱
    {
        showLoadingDialog();
        UserApi.getInstance().getEmailValidateCode(uid,
                new ResponseCallback<BaseEntity>()
                {
                    @Override
                    public void onErrorResponse(ResponseError error)
                    {
                        // Delegates to the shared error handler, which checks for a destroyed
                        // activity before hiding the dialog.
                        onErrorProcess(error);
                    }
                    
                    @Override
                    public void onResponse(BaseEntity response)
                    {
                        if (!isActivityDestroyed())
                        {
                            hideLoadingDialog();
                            
                            if (response.isSuccess())
                            {
                                ToastUtils.showShort(BaseApp.getContext(),
                                        R.string.send_validate_code_success);
                            }
                            else
                            {
                                ResponseUtils.handle(response.getCode(),
                                        response.getMessage());
                            }
                        }
                    }
                });
    }
    
    /**
     * Same flow as the email version, but uses the mobile code endpoint.
     */
    private void getValidateCodeByMobile(int uid)
    {
        showLoadingDialog();
        UserApi.getInstance().getMobileValidateCode(uid,
                new ResponseCallback<BaseEntity>()
                {
                    @Override
                    public void onErrorResponse(ResponseError error)
                    {
                        onErrorProcess(error);
                    }
                    
                    @Override
                    public void onResponse(BaseEntity response)
                    {
                        if (!isActivityDestroyed())
                        {
                            hideLoadingDialog();
                            if (response.isSuccess())
                            {
                                ToastUtils.showShort(BaseApp.getContext(),
                                        R.string.send_validate_code_success);
                            }
                            else
                            {
                                ResponseUtils.handle(response.getCode(),
                                        response.getMessage());
                            }
                        }
                    }
                });
    }
    
    private void initialize()
    {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        
        if (bundle != null)
        {
            // The key must match the one written by newIntent, otherwise mUserEntity stays null.
            mUserEntity = bundle.getParcelable("_data");
        }
        
        if (mUserEntity != null)
        {
            // Email takes priority: when both addresses are present, the email is shown and used.
            if (!TextUtils.isEmpty(mUserEntity.email))
            {
                tv_validate_method.setText(mUserEntity.email);
                mType = "email";
            }
            else if (!TextUtils.isEmpty(mUserEntity.mobilenumber))
            {
                tv_validate_method.setText(mUserEntity.mobilenumber);
                mType = "mobile";
            }
        }
    }
    
    /**
     * Sends the stored email, the typed code and the new password. The reply is handled by
     * onModifyProcess.
     */
    private void modifyPasswordByEmail(String email, String verificationCode,
            String password)
    {
        showLoadingDialog();
        UserApi.getInstance().emailFind(email, verificationCode, password,
                new ResponseCallback<BaseEntity>()
                {
                    @Override
                    public void onErrorResponse(ResponseError error)
                    {
                        onErrorProcess(error);
                    }
                    
                    @Override
                    public void onResponse(BaseEntity response)
                    {
                        onModifyProcess(response);
                    }
                });
    }
    
    /**
     * Mobile counterpart of modifyPasswordByEmail, using the stored mobile number.
     */
    private void modifyPasswordByMobile(String mobile, String verificationCode,
            String password)
    {
        showLoadingDialog();
        UserApi.getInstance().mobileFind(mobile, verificationCode, password,
                new ResponseCallback<BaseEntity>()
                {
                    @Override
                    public void onErrorResponse(ResponseError error)
                    {
                        onErrorProcess(error);
                    }
                    
                    @Override
                    public void onResponse(BaseEntity response)
                    {
                        onModifyProcess(response);
                    }
                });
    }
    
    /**
     * Builds the intent used by the lookup screen, storing the entity under "_data", the key that
     * initialize reads back.
     */
    public static Intent newIntent(Context context, UserEntity userEntity)
    {
        Intent intent =
                new Intent(context, ForgetPasswordActivity.class);
        intent.putExtra("_data", userEntity);
        return intent;
    }
    
    /**
     * Shared error path for all four requests: it hides the loading dialog and reports the error
     * only while the activity is alive.
     */
    final void onErrorProcess(ResponseError error)
    {
        if (!isActivityDestroyed())
        {
            hideLoadingDialog();
            ResponseUtils.handle(error);
        }
    }
    
    /**
     * Shared success path for both reset requests. Server-side failures are passed to
     * ResponseUtils with their code and message.
     */
    final void onModifyProcess(BaseEntity response)
    {
        if (!isActivityDestroyed())
        {
            hideLoadingDialog();
            if (response.isSuccess())
            {
                // Clears the locally stored login through UserDataManager before confirming and
                // closing.
                UserDataManager.getInstance().logout();
                ToastUtils.showShort(BaseApp.getContext(),
                        R.string.set_password_success);
                finish();
            }
            else
            {
                ResponseUtils.handle(
                        response.getCode(),
                        response.getMessage());
            }
        }
    }
    
    @Override
    public void onTitleCreated(TitleBar titleBar)
    {
        titleBar.setText(R.string.retrieve_password);
    }
    
    @Override
    public void onViewClick(View view)
    {
        super.onViewClick(view);
        switch (view.getId())
        {
            // Requests a code for the channel chosen in initialize. Nothing is sent if mUserEntity
            // is null.
            case R.id.btn_second_validate_code:
            {
                // 获取验证码
                if (null != mUserEntity)
                {
                    if ("email".equals(mType))
                    {
                        getValidateCodeByEmail(mUserEntity.id);
                    }
                    else if ("mobile".equals(mType))
                    {
                        getValidateCodeByMobile(mUserEntity.id);
                    }
                }
                break;
            }
            case R.id.btn_submit:
            {
                // All three fields are trimmed, so spaces around a password are dropped: "  abc "
                // is submitted as "abc".
                String verificationCode = edit_validate_code.getText().toString()
                        .trim();
                
                String newPassword = edit_password.getText().toString()
                        .trim();
                String confirmpsw = edit_confirm_password.getText().toString()
                        .trim();
                // Checks run in order (code, new password, confirmation, match). The first failure
                // focuses that field, shows a toast and stops.
                if (TextUtils.isEmpty(verificationCode))
                {
                    edit_validate_code.requestFocus();
                    ToastUtils.showShort(BaseApp.getContext(),
                            R.string.input_validate_code_hint);
                    
                    break;
                }
                
                if (TextUtils.isEmpty(newPassword))
                {
                    edit_password.requestFocus();
                    ToastUtils.showShort(BaseApp.getContext(),
                            R.string.new_password_hint);
                    
                    break;
                }
                
                if (TextUtils.isEmpty(confirmpsw))
                {
                    edit_confirm_password.requestFocus();
                    ToastUtils.showShort(BaseApp.getContext(),
                            R.string.confirm_new_password_hint);
                    
                    break;
                }
                
                // The comparison is exact and case-sensitive, done after trimming.
                if (!newPassword.equals(confirmpsw))
                {
                    edit_confirm_password.requestFocus();
                    ToastUtils.showShort(BaseApp.getContext(),
                            R.string.password_match);
                    
                    break;
                }
                
                // The address submitted comes from the entity, not from anything the user typed on
                // this screen.
                if (null != mUserEntity)
                {
                    if ("email".equals(mType))
                    {
                        modifyPasswordByEmail(mUserEntity.email, verificationCode,
                                newPassword);
                    }
                    else if ("mobile".equals(mType))
                    {
                        modifyPasswordByMobile(mUserEntity.mobilenumber,
                                verificationCode, newPassword);
                    }
                }
                
                break;
            }
        }
    }
    
    @Override
    public void onViewCreated(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_forget_password);
        
        tv_validate_method = (TextView) findViewById(R.id.tv_validate_method);
        edit_validate_code = (EditText) findViewById(R.id.edit_validate_code);
        Button btn_second_validate_code = (Button) findViewById(R.id.btn_second_validate_code);
        
        edit_password = (EditText) findViewById(R.id.edit_password);
        edit_confirm_password = (EditText) findViewById(R.id.edit_confirm_password);
        
        Button btn_submit = (Button) findViewById(R.id.btn_submit);
        
        btn_second_validate_code.setOnClickListener(this);
        
        btn_submit.setOnClickListener(this);
        
        // Runs after the views are bound, because it writes the chosen address into
        // tv_validate_method.
        initialize();
    }
}
