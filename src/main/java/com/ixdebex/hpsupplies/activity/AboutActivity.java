package com.ixdebex.hpsupplies.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.base.BaseCompatActivity;
import com.ixdebex.hpsupplies.util.CommonUtils;
import com.ixdebex.hpsupplies.widget.TitleBar;

/**
 * 关于我们
 *
 */
public class AboutActivity extends BaseCompatActivity {
    /*
     * Sets up the activity title.
     *
     * @param titleBar The activity title bar.
     */
    @Override
    public void onTitleCreated(TitleBar titleBar) {
        titleBar.setText(R.string.activity_about);
    }

    /*
     * Sets up the activity view.
     *
     * @param savedInstanceState A mapping from String keys to various Parcelable values.
     */
    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about);

        TextView tv_version = (TextView) findViewById(R.id.tv_about_version);
        tv_version.setText(getString(R.string.text_version)+ CommonUtils.getAppVersion(this));
    }
}
