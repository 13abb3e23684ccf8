/*
 * Builds the loading dialog once in the constructor from the dialog_loading layout and keeps its
 * message TextView, so setMessage can change or hide the line at any later time.
 */
package com.ixdebex.hpsupplies.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixdebex.hpsupplies.R;

/**
 * 加载对话框: 转动的指示器和一行提示文字
 */
public class LoadingDialog extends Dialog {
    private TextView tv_message;

    public LoadingDialog(Context context) {
        super(context);
        // Must run before setContentView; the platform refuses window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        tv_message = (TextView) findViewById(R.id.tv_message);
    }

    /**
     * An empty message hides the text line.
     */
    public void setMessage(CharSequence message) {
        tv_message.setText(message);
        tv_message.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
