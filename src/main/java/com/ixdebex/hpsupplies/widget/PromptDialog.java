/*
 * Confirmation dialog with a message and one or two buttons, built from a layout inflated at
 * construction. Callers get it through getInstance with an Activity context. They then chain
 * setMessage, setMode, the button setters and the cancel options, each of which returns the same
 * dialog, before calling show. Button taps are forwarded to a DialogInterface.OnClickListener with
 * BUTTON_POSITIVE or BUTTON_NEGATIVE. On show the window width is set to 85% of the screen, which
 * takes effect only below API 14; otherwise the window wraps its content as set in onCreate.
 */
package com.ixdebex.hpsupplies.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ixdebex.hpsupplies.R;

/**
 * 自定义对话框
 */
public class PromptDialog extends Dialog implements DialogInterface {
    private static volatile PromptDialog mInstance;          // 实例
    /**
     * Shared across calls and compared with the current orientation in getInstance.
     */
    private static int sOrientation = Configuration.ORIENTATION_PORTRAIT; // 屏幕方向，横屏为：Configuration.ORIENTATION_LANDSCAPE， 竖屏为：Configuration.ORIENTATION_PORTRAIT
    private View view_dialog_prompt;                         // 对话框的布局
    private TextView tv_dialog_message;                      // 对话框消息
    private Button btn_dialog_positive;                      // 对话框确定按钮
    private View view_vertical_line;                         // 对话框垂直分割线
    private Button btn_dialog_negative;                      // 对话框取消按钮
    public static final int MODE_DOUBLE = 0;                 // 双按钮模式
    public static final int MODE_SINGLE = 1;                 // 单按钮模式
    /**
     * Context passed at construction; setLocation casts it to Activity.
     */
    private Context mContext;

    /**
     * 构造函数
     *
     * @param context
     * @param theme
     */
    private PromptDialog(Context context, int theme) {
        super(context, theme);
        initDialogView(context);
    }

    /**
     * 获取实例
     *
     * @param context
     * @return
     */
    public static PromptDialog getInstance(Context context) {

        // The context must be an Activity, because it is cast to one further down for isFinishing.
        int orientation = context.getResources().getConfiguration().orientation;      // 获取屏幕方向.
        // 屏幕方向发生变化
        if (sOrientation != orientation) {
            sOrientation = orientation;
            mInstance = null;
        }

        mInstance = new PromptDialog(context, 2131427681);

        // 实例为空或Activity正在结束时
        if (null == mInstance || ((Activity) context).isFinishing()) {
            synchronized (PromptDialog.class) {
                if (null == mInstance) {
                    mInstance = new PromptDialog(context, 2131427681);
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void initDialogView(Context context) {
        this.mContext = context;
        // Inflated with no parent; it becomes the dialog's content at the end of this method.
        view_dialog_prompt = View.inflate(mContext, 2130968688, null);
        tv_dialog_message = (TextView) view_dialog_prompt.findViewById(R.id.tv_message);
        btn_dialog_positive = (Button) view_dialog_prompt.findViewById(R.id.btn_positive);
        view_vertical_line = view_dialog_prompt.findViewById(R.id.view_vertical_line);
        btn_dialog_negative = (Button) view_dialog_prompt.findViewById(R.id.btn_negative);
        // 确定按钮
        btn_dialog_positive.setVisibility(View.VISIBLE);

        // 取消按钮
        view_vertical_line.setVisibility(View.VISIBLE);
        btn_dialog_negative.setVisibility(View.VISIBLE);

        // 根据系统版本设置按钮背景
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            btn_dialog_positive.setBackgroundResource(2130837592);
            btn_dialog_negative.setBackgroundResource(2130837593);
        } else {
            btn_dialog_positive.setBackgroundResource(2130837593);
            btn_dialog_negative.setBackgroundResource(2130837592);
        }

        setContentView(view_dialog_prompt);
    }

    /**
     * 设置取消按钮监听
     *
     * @param listener
     */
    private void onNegativeListener(final OnClickListener listener) {
        btn_dialog_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here, so the listener must dismiss it if that is
                // wanted.
                listener.onClick(PromptDialog.this, BUTTON_NEGATIVE);
            }
        });
    }

    /**
     * 设置确定按钮监听
     *
     * @param listener
     */
    private void onPositiveListener(final OnClickListener listener) {
        btn_dialog_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(PromptDialog.this, BUTTON_POSITIVE);
            }
        });
    }

    /**
     * 是否可取消
     *
     * @param cancelable
     * @return
     */
    public PromptDialog isCancelable(boolean cancelable) {
        // Same as setCancelable, but it returns this for chaining.
        setCancelable(cancelable);
        return this;
    }

    /**
     * 是否响应外部点击
     *
     * @param cancelable
     * @return
     */
    public PromptDialog isOutsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置默认大小
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // WRAP_CONTENT lets the dialog size itself to the inflated layout unless setLocation
        // overrides it.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    /**
     * 设置Dialog的大小
     *
     * @param widthPercent  宽度比例
     */
    public void setLocation(float widthPercent) {

        // A height fraction of 0 falls through to WRAP_CONTENT in the two-argument form.
        setLocation(widthPercent, 0f);
    }

    /**
     * 设置dialog的大小
     *
     * @param widthPercent  宽度比例
     * @param heightPercent 高度比例
     */
    @SuppressWarnings("deprecation")
    public void setLocation(float widthPercent, float heightPercent) {

        // SDK_INT < 14
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

            DisplayMetrics displaysMetrics = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displaysMetrics);

            Window window = getWindow();
            WindowManager.LayoutParams windowLayoutParams = window.getAttributes();

            // 设置dialog的宽度
            windowLayoutParams.width = (int) (displaysMetrics.widthPixels * widthPercent);

            // 设置dialog的高度
            if (heightPercent > 0f)
                windowLayoutParams.height = (int) (displaysMetrics.heightPixels * heightPercent);
            else
                windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(windowLayoutParams);
        }
    }

    /**
     * 设置 对话框消息
     *
     * @param message
     */
    public PromptDialog setMessage(int message) {

        // -1 means leave the message unchanged; any other value is used as a string resource id.
        if (message != -1)
            tv_dialog_message.setText(message);
        return this;
    }

    /**
     * 设置 对话框消息
     *
     * @param message
     */
    public PromptDialog setMessage(String message) {

        // A null or empty string leaves the current text in place.
        if (!TextUtils.isEmpty(message))
            tv_dialog_message.setText(message);
        return this;
    }

    /**
     * 设置模式(双按钮还是单按钮模式)
     *
     * @param mode
     * @return
     */
    public PromptDialog setMode(int mode) {
        // Single mode shows only the positive button with its own background and hides the divider
        // and the negative button; values other than MODE_SINGLE and MODE_DOUBLE change nothing.
        if (mode == MODE_SINGLE) {
            // 按钮数为1
            btn_dialog_positive.setVisibility(View.VISIBLE);
            btn_dialog_positive.setBackgroundResource(2130837591);
            view_vertical_line.setVisibility(View.GONE);
            btn_dialog_negative.setVisibility(View.GONE);
        } else if (mode == MODE_DOUBLE) {
            // 取消按钮
            btn_dialog_positive.setVisibility(View.VISIBLE);
            view_vertical_line.setVisibility(View.VISIBLE);
            btn_dialog_negative.setVisibility(View.VISIBLE);
            // 根据系统版本设置按钮背景
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                btn_dialog_positive.setBackgroundResource(2130837592);
                btn_dialog_negative.setBackgroundResource(2130837593);
            } else {
                btn_dialog_positive.setBackgroundResource(2130837593);
                btn_dialog_negative.setBackgroundResource(2130837592);
            }
        }
        return this;
    }

    /**
     * 设置 取消按钮
     *
     * @param negativeButton
     * @param listener
     * @return
     */
    public PromptDialog setNegativeButton(int negativeButton, OnClickListener listener) {

        if (negativeButton != -1)
            btn_dialog_negative.setText(negativeButton);
        // A null listener keeps any listener set earlier; the text and the listener are applied
        // independently.
        if (listener != null) onNegativeListener(listener);
        return this;
    }

    /**
     * 设置 取消按钮
     *
     * @param negativeButton
     * @param listener
     * @return
     */
    public PromptDialog setNegativeButton(String negativeButton, OnClickListener listener) {

        if (!TextUtils.isEmpty(negativeButton))
            btn_dialog_negative.setText(negativeButton);
        if (listener != null)
            onNegativeListener(listener);
        return this;
    }


    /**
     * 设置 确定按钮
     *
     * @param positiveButton
     * @param listener
     * @return
     */
    public PromptDialog setPositiveButton(int positiveButton, OnClickListener listener) {
        // -1 leaves the positive button's text unchanged.
        if (positiveButton != -1) btn_dialog_positive.setText(positiveButton);
        if (listener != null) onPositiveListener(listener);
        return this;
    }

    /**
     * 设置 确定按钮
     *
     * @param positiveButton
     * @param listener
     * @return
     */
    public PromptDialog setPositiveButton(String positiveButton, OnClickListener listener) {

        if (!TextUtils.isEmpty(positiveButton))
            btn_dialog_positive.setText(positiveButton);
        if (listener != null)
            onPositiveListener(listener);
        return this;
    }

    @Override
    public void show() {

        // Sizing runs before super.show on every call, so the width is reapplied each time the
        // dialog is shown.
        setLocation(0.85f); // 设置大小
        super.show();
    }
}
