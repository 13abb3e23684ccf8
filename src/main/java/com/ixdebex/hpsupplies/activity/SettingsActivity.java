/*
 * Settings screen with links to the feedback and about screens, plus an exit-account button that
 * asks for confirmation first. All clicks go through onViewClick. Confirming the dialog calls
 * exitAccount, which only finishes this activity.
 */
package com.ixdebex.hpsupplies.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.base.BaseCompatActivity;
import com.ixdebex.hpsupplies.util.ActivityUtils;
import com.ixdebex.hpsupplies.widget.PromptDialog;
import com.ixdebex.hpsupplies.widget.TitleBar;

public class SettingsActivity extends BaseCompatActivity {


    /**
     * Confirming exit only closes this screen; nothing else is done here.
     */
    final void exitAccount() {
        finish();
    }

    private void showExitAccountDialog() {
        // Two-button prompt: the back key may dismiss it but taps outside do not, and each button
        // dismisses the dialog before acting.
        PromptDialog.getInstance(this)
                .setMessage(R.string.msg_exit_login_state)
                .setPositiveButton(R.string.action_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        exitAccount();
                    }
                }).setNegativeButton(R.string.action_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setMode(PromptDialog.MODE_DOUBLE)
                .isCancelable(true)
                .isOutsideCancelable(false)
                .show();
    }

    @Override
    public void onTitleCreated(TitleBar titleBar) {
        titleBar.setText(R.string.title_settings);
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // Ids without a case get no extra action once the base class has seen the click.
        switch (v.getId()) {
            case R.id.tv_feedback:
                ActivityUtils.jumpActivity(this, FeedbackActivity.class);
                break;
            case R.id.tv_about:
                ActivityUtils.jumpActivity(this, AboutActivity.class);
                break;
            case R.id.btn_exit_account:
                showExitAccountDialog();
                break;
        }
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        setContentView(R.layout.activity_settings);

        TextView tv_feedback = (TextView) findViewById(R.id.tv_feedback);
        TextView tv_about = (TextView) findViewById(R.id.tv_about);
        Button btn_exit_account = (Button) findViewById(R.id.btn_exit_account);

        // The activity itself is the listener, so each of these ids needs a case in onViewClick.
        tv_feedback.setOnClickListener(this);
        tv_about.setOnClickListener(this);
        btn_exit_account.setOnClickListener(this);
    }
}
