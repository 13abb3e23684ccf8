/*
 * Signs a user in either with a name and password under a chosen user type, or through WeChat
 * authorization. The type popup calls updateHeaderView, which sets the name hint and mUserType;
 * the login button checks the fields and then calls login. The WeChat path starts with wechatAuth,
 * and a WECHAT_CODE_CALLBACK event on the event bus brings a token to requestWechatLogin. Both
 * server replies branch the same way: an incomplete profile opens PerfectInfoActivity, an
 * unverified email saves the user and opens a web verification page, and otherwise the user is
 * saved and USER_UPDATE is posted. The screen then finishes. Event bus registration in
 * onViewCreated is paired with unregistration in onDestroy.
 */
package com.ixdebex.hpsupplies.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.wechat.friends.Wechat;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.adapter.UserSelectListAdapter;
import com.ixdebex.hpsupplies.api.UserApi;
import com.ixdebex.hpsupplies.base.BaseActivity;
import com.ixdebex.hpsupplies.base.BaseApp;
import com.ixdebex.hpsupplies.db.UserDataManager;
import com.ixdebex.hpsupplies.entity.BaseEntity;
import com.ixdebex.hpsupplies.entity.UserEntity;
import com.ixdebex.hpsupplies.entity.UserTypeEntity;
import com.ixdebex.hpsupplies.entity.UserWrapperEntity;
import com.ixdebex.hpsupplies.eventbus.EventBusUtils;
import com.ixdebex.hpsupplies.eventbus.EventMsg;
import com.ixdebex.hpsupplies.eventbus.EventType;
import com.ixdebex.hpsupplies.jpush.JPushHelper;
import com.ixdebex.hpsupplies.net.ResponseCallback;
import com.ixdebex.hpsupplies.net.ResponseError;
import com.ixdebex.hpsupplies.net.ResponseUtils;
import com.ixdebex.hpsupplies.util.ActivityUtils;
import com.ixdebex.hpsupplies.util.ToastUtils;
import com.ixdebex.hpsupplies.widget.UserSelectPopup;
import com.mob.MobSDK;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity  {

    TextView tv_user_type;
    private EditText edit_user_name;
    private EditText edit_password;

    private UserSelectPopup mUserSelectPopup;

    /**
     * Builds the three selectable types with codes 0, 1 and 99. Only the first is pre-selected,
     * which matches mUserType starting at 0.
     */
    private List<UserTypeEntity> getUserTypeList() {
        List<UserTypeEntity> list = new ArrayList<>();

        UserTypeEntity entity1 = new UserTypeEntity();
        entity1.setType(0);
        entity1.setName(getString(R.string.register_user_type1));
        entity1.setSelected(true);
        list.add(entity1);

        UserTypeEntity entity2 = new UserTypeEntity();
        entity2.setType(1);
        entity2.setName(getString(R.string.register_user_type2));
        entity2.setSelected(false);
        list.add(entity2);

        UserTypeEntity entity3 = new UserTypeEntity();
        entity3.setType(99);
        entity3.setName(getString(R.string.register_user_type3));
        entity3.setSelected(false);
        list.add(entity3);

        return list;
    }

    /**
     * Holds the type code sent to login. After the initial value it changes only through
     * updateHeaderView.
     */
    private int mUserType = 0;

    UserSelectListAdapter mUserSelectListAdapter;

    /**
     * Must run after the edit fields are bound, because updateHeaderView sets a hint on
     * edit_user_name. The item listener reads mUserSelectListAdapter only when an item is clicked,
     * and by then the adapter has been assigned below.
     */
    private void initialize() {

        edit_user_name.requestFocus();

        updateHeaderView(mUserType);

        mUserSelectPopup = new UserSelectPopup(this);
        mUserSelectPopup.setOnMenuItemClickListener(new UserSelectPopup.OnMenuItemClickListener() {
            @Override
            public void onItemClick(int position, UserTypeEntity item) {

                List<UserTypeEntity> list = mUserSelectListAdapter.getDataList();
                for (UserTypeEntity entity : list) {

                    // The comparison is by identity, so exactly the clicked object becomes
                    // selected and every other entry is cleared. This keeps the list
                    // single-select, and the label and hint follow the clicked item.
                    if (entity == item) {
                        entity.setSelected(true);
                        updateHeaderView(entity.getType());
                        tv_user_type.setText(entity.getName());
                    } else {
                        entity.setSelected(false);
                    }
                }

                mUserSelectListAdapter.notifyDataSetChanged();
            }
        });

        mUserSelectListAdapter = new UserSelectListAdapter(this);
        mUserSelectListAdapter.add(getUserTypeList());

        mUserSelectPopup.setAdapter(mUserSelectListAdapter);
    }

    /**
     * The loading dialog shown here is hidden in both callbacks. The callbacks may arrive after
     * the activity is gone, which is why each one checks isActivityDestroyed before touching the
     * UI.
     */
    private void login(int userType, String user_name, String password) {

        showLoadingDialog(R.string.login_txt_login);

        UserApi.getInstance().login(userType, user_name, password, new ResponseCallback<BaseEntity>() {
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
                        // Null data counts as a server error: a toast is shown and the screen
                        // stays open, because finish is only reached in the else branch.
                        UserEntity entity = (UserEntity) response.data;
                        if (null == entity) {
                            ToastUtils.showShort(BaseApp.getContext(), R.string.server_error_txt);
                        } else {
                            // In this branch the user is not written to UserDataManager; the
                            // entity is only passed to PerfectInfoActivity.
                            if (entity.isNeedPerfectInfo()) {
                                ActivityUtils.jumpActivity(LoginActivity.this, PerfectInfoActivity.newIntent(LoginActivity.this, entity));
                            } else if (entity.isNeedCheckEmail()) {

                                // The user is stored and the push alias refreshed before the
                                // verification page opens, so the session exists while the email
                                // is still unconfirmed.
                                UserDataManager.getInstance().write(entity);
                                JPushHelper.updateAlias(BaseApp.getContext());

                                // The verification URL embeds the user's id in its path. A null id
                                // would appear as the text "null".
                                String url = "https://hphc.example/index.php/home/login/validateemailapp/userid/" + entity.id + "/deviceType/3";
                                ActivityUtils.jumpActivity(LoginActivity.this, AccountWebActivity.newIntent(LoginActivity.this, url, "邮箱验证"));
                            } else {
                                UserDataManager.getInstance().write(entity);
                                JPushHelper.updateAlias(BaseApp.getContext());
                                ToastUtils.showShort(BaseApp.getContext(), R.string.login_txt_success);
                                // broadcast the successful login
                                EventBusUtils.post(EventType.USER_UPDATE);
                            }

                            // Reached in all three branches once an entity exists. Failed or
                            // invalid replies keep the screen open so the user can retry.
                            finish();
                        }
                    } else {
                        ResponseUtils.handle(response.getCode(), response.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Follows the same flow as login, but the user sits inside a wrapper's userinfo field. A null
     * wrapper and a null userinfo each show the server error toast without finishing.
     */
    private void requestWechatLogin(String token) {

        showLoadingDialog(R.string.login_txt_login);
        UserApi.getInstance().requestWechatLogin(token, new ResponseCallback<BaseEntity>() {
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
                        UserWrapperEntity wrapperEntity = (UserWrapperEntity) response.data;
                        if (null == wrapperEntity) {
                            ToastUtils.showShort(BaseApp.getContext(), R.string.server_error_txt);
                        } else {
                            UserEntity entity = wrapperEntity.userinfo;
                            if (null == entity) {
                                ToastUtils.showShort(BaseApp.getContext(), R.string.server_error_txt);
                            } else {
                                if (entity.isNeedPerfectInfo()) {
                                    ActivityUtils.jumpActivity(LoginActivity.this, PerfectInfoActivity.newIntent(LoginActivity.this, entity));
                                } else if (entity.isNeedCheckEmail()) {

                                    UserDataManager.getInstance().write(entity);
                                    JPushHelper.updateAlias(BaseApp.getContext());

                                    String url = "https://hphc.example/index.php/home/login/validateemailapp/userid/" + entity.id + "/deviceType/3";
                                    ActivityUtils.jumpActivity(LoginActivity.this, AccountWebActivity.newIntent(LoginActivity.this, url, "邮箱验证"));
                                } else {
                                    UserDataManager.getInstance().write(entity);
                                    JPushHelper.updateAlias(BaseApp.getContext());
                                    ToastUtils.showShort(BaseApp.getContext(), R.string.login_txt_success);
                                    // broadcast the successful login
                                    EventBusUtils.post(EventType.USER_UPDATE);
                                }

                                finish();
                            }
                        }
                    } else {
                        ResponseUtils.handle(response.getCode(), response.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Types 0 and 1 share the email-style hint and 99 uses the other hint. Any other value keeps
     * the current hint but is still stored as the login type.
     */
    final void updateHeaderView(int type) {
        if ((0 == type) || (1 == type)) {
            edit_user_name.setHint(R.string.login_add_edit_login_hint1);
        } else if (99 == type) {
            edit_user_name.setHint(R.string.login_add_edit_login_hint2);
        }

        mUserType = type;
    }

    /**
     * MobSDK is initialised before Wechat is used. Without a usable client a toast is shown and
     * nothing else happens. An existing authorization is removed first so authorize always starts
     * a fresh sign-in, and the result is expected back as a WECHAT_CODE_CALLBACK event.
     */
    private void wechatAuth() {

        MobSDK.init(this);
        Wechat wechat = new Wechat();
        boolean valid = wechat.isClientValid();
        if (!valid) {
            ToastUtils.showShort(BaseApp.getContext(), R.string.not_install_wechat);
            return;
        }

        boolean isAuthValid = wechat.isAuthValid();
        if (isAuthValid) {
            wechat.removeAccount(true);
        }

        wechat.authorize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * Events of any type other than WECHAT_CODE_CALLBACK are ignored.
     */
    @Subscribe
    public void onEventMainThread(EventMsg<String> msg) {

        int type = msg.getType();
        switch (type) {
            // WeChat authorization result; the message carries the token
            case EventType.WECHAT_CODE_CALLBACK:
                String token = msg.getMessage();
                requestWechatLogin(token);
                break;
        }
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.login_iv_wechat_logo:
                wechatAuth();
                break;

            case R.id.login_tv_locate_register:
                ActivityUtils.jumpActivity(this, RegisterActivity.class);
                break;

            case R.id.login_tv_forget:
                ActivityUtils.jumpActivity(this, FindPasswordActivity.class);
                break;

            case R.id.login_popup_user_type:
                mUserSelectPopup.show(v);
                break;

            case R.id.login_tv_login:
                if (mUserType < 0) {
                    ToastUtils.showShort(BaseApp.getContext(), R.string.toast_msg_select_login_type);
                    return;
                }

                // Both inputs are trimmed, so whitespace-only entries count as empty.
                String user_name = edit_user_name.getText().toString().trim();
                String password = edit_password.getText().toString().trim();

                if (TextUtils.isEmpty(user_name)) {
                    // For type 99 the hint text doubles as the toast message; the other types get
                    // the empty-email message.
                    if (mUserType == 99) {
                        ToastUtils.showShort(BaseApp.getContext(), R.string.login_add_edit_login_hint2);
                    } else {
                        ToastUtils.showShort(BaseApp.getContext(), R.string.toast_msg_email_empty);
                    }
                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    // The empty-password toast reuses the string resource for the old-password
                    // hint.
                    ToastUtils.showShort(BaseApp.getContext(), R.string.change_password_old_password_hint);
                    return;
                }

                login(mUserType, user_name, password);
                break;
        }
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        // Registered before the layout is inflated so a token event is not missed while this
        // screen exists. It is undone in onDestroy.
        EventBusUtils.register(this);
        setContentView(R.layout.activity_login);

        tv_user_type = (TextView) findViewById(R.id.login_popup_user_type);
        edit_user_name = (EditText) findViewById(R.id.login_edit_user_name);
        edit_password = (EditText) findViewById(R.id.login_edit_user_password);

        // Called after all three views are bound, since initialize and updateHeaderView use them.
        initialize();

        tv_user_type.setOnClickListener(this);
        findViewById(R.id.login_tv_login).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.login_tv_locate_register).setOnClickListener(this);
        findViewById(R.id.login_tv_forget).setOnClickListener(this);
        findViewById(R.id.login_iv_wechat_logo).setOnClickListener(this);
    }

}
