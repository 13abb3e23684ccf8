/*
 * Shows the feedback screen by setting the title bar text and inflating the activity_feedback
 * layout, with no other logic in this class.
 */
package com.ixdebex.hpsupplies.activity;

import android.os.Bundle;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.base.BaseCompatActivity;
import com.ixdebex.hpsupplies.widget.TitleBar;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseCompatActivity {
    @Override
    public void onTitleCreated(TitleBar titleBar) {
        titleBar.setText(R.string.setting_feedback);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
    }
}
