/*
 * A menu screen that opens four other screens: rebate query, history event query, report query and
 * password change. The title bar's right-hand action opens the login screen and closes this one.
 * Each button click is handled in onViewClick, which matches the clicked view's id to the screen
 * it opens.
 */
package com.ixdebex.hpsupplies.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.base.BaseCompatActivity;
import com.ixdebex.hpsupplies.util.ActivityUtils;
import com.ixdebex.hpsupplies.widget.TitleBar;

public class DealerActivity extends BaseCompatActivity {

    private void initialize() {
    }

    @Override
    public void onTitleCreated(TitleBar titleBar) {
        titleBar.setText(2131165388);
        titleBar.setRightText(2131165490);
        titleBar.setRightTextColor(2131558557);
        titleBar.setRightBackground(2130837588);
        // Finishing after the jump removes this screen from the back stack, so Back from login
        // does not return here.
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转至登录页
                ActivityUtils.jumpActivity(DealerActivity.this, LoginActivity.class);
                finish();
            }
        });
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        // The layout must be set before the buttons can be found.
        setContentView(2130968606);

        Button button_rebate_query = (Button) findViewById(R.id.button_rebate_query);
        Button button_history_event_query = (Button) findViewById(R.id.button_history_event_query);
        Button button_mvc_report_query = (Button) findViewById(R.id.button_mvc_report_query);
        Button button_modify_password = (Button) findViewById(R.id.button_modify_password);

        initialize();

        button_rebate_query.setOnClickListener(this);
        button_history_event_query.setOnClickListener(this);
        button_mvc_report_query.setOnClickListener(this);
        button_modify_password.setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);

        // These jumps do not finish this screen, so Back returns to this menu.
        switch (v.getId()) {
            case R.id.button_rebate_query:
                ActivityUtils.jumpActivity(this, RebateQueryActivity.class);
                break;

            case R.id.button_history_event_query:
                ActivityUtils.jumpActivity(this, HistoryEventQueryActivity.class);
                break;

            case R.id.button_mvc_report_query:
                ActivityUtils.jumpActivity(this, MvcReportQueryActivity.class);
                break;

            case R.id.button_modify_password:
                ActivityUtils.jumpActivity(this, ModifyPasswordActivity.class);
                break;
        }
    }

}
