package com.ixdebex.hpsupplies.widget.webview;

import android.webkit.JavascriptInterface;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.activity.ExamCenterActivity;
import com.ixdebex.hpsupplies.db.UserDataManager;

/**
 * The "androidweb" object of the exam centre page. The page's getAndroidID() reads the user id
 * here; its share button hands the exam id over, which sets the share content and opens the share
 * menu from the title bar. Bridge calls arrive off the main thread, so the UI work is posted.
 */
public class ExamJsInterface {

    private final ExamCenterActivity mActivity;

    public ExamJsInterface(ExamCenterActivity activity) {
        mActivity = activity;
    }

    @JavascriptInterface
    public int getUserId() {
        return UserDataManager.getInstance().getUserId();
    }

    @JavascriptInterface
    public void shareExam(final int examId) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!mActivity.isActivityDestroyed()) {
                    mActivity.buildParams(examId);
                    // The title bar's right icon opens the share menu.
                    mActivity.findViewById(R.id.ivTitleBarRight).performClick();
                }
            }
        });
    }
}
