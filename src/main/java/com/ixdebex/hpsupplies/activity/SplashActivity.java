/*
 * Splash screen that refreshes stored user data, plays an expand animation on the logo, then opens
 * the main screen and finishes itself when the animation ends. The back key is swallowed, so the
 * splash cannot be left before the animation completes.
 */
package com.ixdebex.hpsupplies.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.base.BaseActivity;
import com.ixdebex.hpsupplies.db.UserDataManager;
import com.ixdebex.hpsupplies.util.ActivityUtils;

public class SplashActivity extends BaseActivity {

    private void initialize() {
        // Runs before the animation starts, so the refresh begins while the splash is showing.
        UserDataManager.getInstance().refreshData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Returning true consumes the back key; all other keys get default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        setContentView(R.layout.activity_splash);
        ImageView iv_splash_icon = (ImageView) findViewById(R.id.iv_splash_icon);

        initialize();

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.activity_welcome_image_spread_out);
        iv_splash_icon.setAnimation(animation);
        animation.start();
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                ActivityUtils.jumpActivity(SplashActivity.this, MainActivity.class); // 显示主界面
                // Finishing removes the splash, so going back from the main screen does not return
                // here.
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }
}
