/*
 * Shows the signed-in user's account settings: bound mobile, bound email, password change and, for
 * WeChat logins, an account-linking row. On each resume the activity checks login through
 * UserDataManager. If the user is logged in, updateUserView rereads the stored user and rewrites
 * the row labels; if not, it opens LoginActivity and finishes. Row clicks open the bind or modify
 * screens, or a web page, and they rely on the user cached by the last refresh. The activity
 * registers on the event bus in onViewCreated, unregisters in onDestroy, and closes itself when it
 * receives a JUMP_USER_CENTER event.
 */
package com.ixdebex.hpsupplies.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.base.BaseApp;
import com.ixdebex.hpsupplies.base.BaseCompatActivity;
import com.ixdebex.hpsupplies.db.UserDataManager;
import com.ixdebex.hpsupplies.entity.UserEntity;
import com.ixdebex.hpsupplies.eventbus.EventBusUtils;
import com.ixdebex.hpsupplies.eventbus.EventMsg;
import com.ixdebex.hpsupplies.eventbus.EventType;
import com.ixdebex.hpsupplies.util.ActivityUtils;
import com.ixdebex.hpsupplies.util.ToastUtils;
import com.ixdebex.hpsupplies.widget.TitleBar;

import de.greenrobot.event.Subscribe;

/**
 * 账号管理
 *
 */
public class AccountManagerActivity extends BaseCompatActivity {
    private TextView tv_item_bind_mobile;
    private TextView tv_item_bind_email;
    private TextView tv_item_relate_account;

    private View line_relate_account;

    /**
     * Set by updateUserView on every resume. It stays null when no stored user is read, and then
     * the bind rows ignore clicks.
     */
    private UserEntity mUserEntity;
    private LinearLayout linear_content;

    /*
     * Sets up the activity title.
     *
     * @param titleBar The activity title bar.
     */
    @Override
    public void onTitleCreated(TitleBar titleBar) {
        titleBar.setText(R.string.activity_account_manager);
    }

    /*
     * Sets up the activity view.
     *
     * @param savedInstanceState A mapping from String keys to various Parcelable values.
     */
    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        // Registration has to be paired with the unregister call in onDestroy so that the event
        // bus stops delivering events to a destroyed activity.
        EventBusUtils.register(this);
        setContentView(R.layout.activity_account_manager);

        TextView tv_item_modify_password = (TextView) findViewById(R.id.tv_item_modify_password);
        tv_item_bind_mobile = (TextView) findViewById(R.id.tv_item_bind_mobile);
        tv_item_bind_email = (TextView) findViewById(R.id.tv_item_bind_email);
        tv_item_relate_account = (TextView) findViewById(R.id.tv_item_relate_account);
        line_relate_account=findViewById(R.id.line_relate_account);
        linear_content = (LinearLayout) findViewById(R.id.linear_content);
        tv_item_modify_password.setOnClickListener(this);
        tv_item_bind_mobile.setOnClickListener(this);
        tv_item_bind_email.setOnClickListener(this);

        initialize();
    }

    /**
     * 初始化数据
     */
    private void initialize() {

    }

    /**
     * 显示用户数据
     */
    private void updateUserView() {
        // The user is reread on every refresh, so changes saved on the bind screens appear when
        // the user returns here.
        mUserEntity = UserDataManager.getInstance().read();

        if (mUserEntity == null) {
            return;
        }

        if (!TextUtils.isEmpty(mUserEntity.mobilenumber)) {
            // For example, a stored mobile number turns the row into the bind-mobile label
            // followed by the text_colon_content format of that number; an empty number leaves
            // only the plain label.
            String text = getString(R.string.text_bind_mobile_phone) + getString(R.string.text_colon_content, mUserEntity.mobilenumber);
            tv_item_bind_mobile.setText(text);
        }
        else {
            tv_item_bind_mobile.setText(R.string.text_bind_mobile_phone);
        }

        if (!TextUtils.isEmpty(mUserEntity.email)) {
            String text = getString(R.string.text_bind_email) + getString(R.string.text_colon_content, mUserEntity.email);
            tv_item_bind_email.setText(text);
        }
        else {
            tv_item_bind_email.setText(R.string.text_bind_email);
        }


        // The relate-account row and its divider appear only for WeChat logins, and the click
        // listener is attached only in that branch.
        if (mUserEntity.isWechatLogin()) {//微信登录

            tv_item_relate_account.setVisibility(View.VISIBLE);
            line_relate_account.setVisibility(View.VISIBLE);

            String accountValue = mUserEntity.accountValue;

            // A non-empty accountValue shows linear_content and names the linked account. An empty
            // one hides linear_content and shows the WeChat-related text.
            if (!TextUtils.isEmpty(accountValue)) {
                linear_content.setVisibility(View.VISIBLE);

                String text = getString(R.string.text_relate_account) + getString(R.string.text_colon_content, accountValue);
                tv_item_relate_account.setText(text);
            }
            else {
                linear_content.setVisibility(View.GONE);

                tv_item_relate_account.setText(R.string.text_wechat_related);
            }

            tv_item_relate_account.setOnClickListener(this);
        }
        else {
            // For other login types linear_content is always shown and the relate-account row is
            // hidden, so it cannot be clicked.
            linear_content.setVisibility(View.VISIBLE);

            tv_item_relate_account.setVisibility(View.GONE);
            line_relate_account.setVisibility(View.GONE);
        }
    }

    /**
     * Called when the activity will start interacting with the user. At this
     * point your activity is at the top of the activity stack, with user input
     * going to it.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The login check runs on every resume, not only at creation, because the user may log out
        // while this screen is in the background.
        if (UserDataManager.getInstance().isLogin()) {
            updateUserView();
        }
        else {
            //跳转到登录界面
            ActivityUtils.jumpActivity(this, LoginActivity.class);
            // Finishing keeps this screen out of the back stack once the user has been sent to log
            // in.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);

        switch (v.getId()) {
            case R.id.tv_item_bind_mobile://绑定手机
                if (mUserEntity != null) {
                    // A status of 5 together with a non-empty mobile number shows a hint instead
                    // of opening the bind screen. Any other combination opens BindMobileActivity.
                    if (mUserEntity.status == 5 && !TextUtils.isEmpty(mUserEntity.mobilenumber)) {
                        ToastUtils.showShort(BaseApp.getContext(), R.string.hint_account_enabled);
                    }
                    else {
                        ActivityUtils.jumpActivity(this, BindMobileActivity.class);
                    }
                }

                break;
            case R.id.tv_item_bind_email://绑定邮箱
                if (mUserEntity != null) {
                    // This uses the same status 5 rule as the mobile row, but it tests the email
                    // field and opens BindEmailActivity.
                    if (mUserEntity.status == 5 && !TextUtils.isEmpty(mUserEntity.email)) {
                        ToastUtils.showShort(BaseApp.getContext(), R.string.hint_account_enabled);
                    }
                    else {
                        ActivityUtils.jumpActivity(this, BindEmailActivity.class);
                    }
                }
                break;
            case R.id.tv_item_modify_password://修改密码
                ActivityUtils.jumpActivity(this, ModifyPasswordActivity.class);
                break;
            case R.id.tv_item_relate_account://关联账号
                // The page address combines a fixed path, the current user id and a deviceType
                // value of 3. It opens in WebActivity with the relate-account title.
                String url = "https://app.example/index.php/home/userinfoapp/bindaccound/userid/" + UserDataManager.getInstance().getUserId() + "/deviceType/3";
                ActivityUtils.jumpActivity(this, WebActivity.newIntent(this, url, "关联账号"));
                break;
        }
    }

    /**
     * Post事件接收
     *
     * @param eventMsg 携带信息的事件
     */
    @Subscribe
    public void onEventMainThread(EventMsg eventMsg) {
        switch (eventMsg.getType()) {
            case EventType.JUMP_USER_CENTER:
                // The screen always finishes on this event, and it opens the login screen first
                // only when the user is no longer logged in.
                if (!UserDataManager.getInstance().isLogin()) {
                    //跳转到登录界面
                    ActivityUtils.jumpActivity(this, LoginActivity.class);
                }
                finish();
                break;
            default:
                break;
        }
    }

}
