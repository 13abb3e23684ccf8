package com.ixdebex.hpsupplies.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.ixdebex.hpsupplies.db.UserDataManager;
import com.ixdebex.hpsupplies.eventbus.EventBusUtils;
import com.ixdebex.hpsupplies.eventbus.EventType;
import com.ixdebex.hpsupplies.widget.TitleBar;
import com.ixdebex.hpsupplies.widget.webview.DefaultWebLayout;

/**
 * 账号关联
 *
 */
public class AccountWebActivity extends WebActivity {
	

    /*
     * Creates an intent for AccountWebActivity, providing "url" and "title" as extras.
     *
     * @param context Context.
     * @param url url str.
     * @param title title str.
     */
    public static Intent newIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, AccountWebActivity.class);
        intent.putExtra("_url", url);
        intent.putExtra("_title", title);
        return intent;
    }

    /*
     * Sets up the activity title.
     *
     * @param titleBar The activity title bar.
     */
    @Override
    public void onTitleCreated(TitleBar titleBar) {
        super.onTitleCreated(titleBar);

        //隐藏返回
        titleBar.setLeftVisibility(View.GONE);
    }

    /*
     * Sets up the activity view.
     *
     * @param savedInstanceState A mapping from String keys to various Parcelable values.
     */
    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        mWebLayout.setOnWebLayoutCallback(new DefaultWebLayout.OnWebLayoutCallback() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    //回到以个人身份继续界面
                    if (url.contains("goback")) {
                        EventBusUtils.post(EventType.USER_UPDATE);
                        finish();
                        return true;
                    }
                    //退出登录
                    else if (url.contains("http://www.logout.com")) {
                        UserDataManager.getInstance().logout();
                        EventBusUtils.post(EventType.USER_LOGOUT);
                        finish();
                        return true;
                    }
                }
                view.loadUrl(url);
                return false;
            }
        });
    }

    /**
     * Do not allow users to return.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
