package com.ixdebex.hpsupplies.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixdebex.hpsupplies.eventbus.EventBusUtils;
import com.ixdebex.hpsupplies.eventbus.EventType;

/**
 * Opened by the WeChat client after a sign-in with the auth code in the "code" extra. The code goes
 * to LoginActivity as EventType.WECHAT_CODE_CALLBACK; a sign-in without a code (cancelled) posts
 * nothing.
 */
public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = getIntent().getStringExtra("code");
        if (!TextUtils.isEmpty(code)) {
            EventBusUtils.post(EventType.WECHAT_CODE_CALLBACK, code);
        }
        finish();
    }
}
