/*
 * Base activity that hides the soft keyboard when a touch goes down outside the focused EditText,
 * and passes clicks to onViewClick only if ViewUtils does not flag them as too fast. It keeps one
 * loading dialog, created on first use and dismissed on destroy, and a destroyed flag that
 * callbacks can check. onCreate runs the platform setup, then the subclass's onViewCreated, then
 * applies the theme status-bar colour, in that order.
 */
package com.ixdebex.hpsupplies.base;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.util.ResourceUtils;
import com.ixdebex.hpsupplies.util.ViewUtils;
import com.ixdebex.hpsupplies.widget.LoadingDialog;

/**
 * 所有Activity的基类。
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener, IBaseListener {
    /**
     * Created on the first showLoadingDialog call and reused after that; dismissed in onDestroy.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Set in onDestroy and cleared again in onResume; read through isActivityDestroyed.
     */
    private boolean mDestroy = false;

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * True only when v is an EditText and the touch falls outside its bounds. For an EditText at
     * (0,100) sized 300 by 50, a touch at (150,120) is inside and gives false, while (150,200)
     * gives true. The comparisons are strict, so a touch exactly on an edge counts as outside.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略。
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // getCurrentFocus may return null; null is never an EditText, so view.getWindowToken
            // is reached only when view is set.
            View view = getCurrentFocus();
            if (isShouldHideKeyboard(view, event))
                hideKeyboard(view.getWindowToken());
        }
        // Always passed on, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(event);
    }

    public void hideLoadingDialog() {
        if (null != mLoadingDialog)
            mLoadingDialog.dismiss();
    }

    protected void injectStatusBar() {
        ViewUtils.setStatusBarColor(this,
                ResourceUtils.getColor(BaseApp.getContext(), R.color.theme_item_normal));
    }

    public boolean isActivityDestroyed() {
        return mDestroy;
    }

    @Override
    public void onClick(View v) {
        if (!ViewUtils.isFastClicked())
            onViewClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onViewCreated(savedInstanceState);
        injectStatusBar();
    }

    @Override
    protected void onDestroy() {
        // Set before the dialog is dismissed and before the platform teardown.
        mDestroy = true;
        hideLoadingDialog();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        mDestroy = false;
        super.onResume();
    }

    @Override
    public void onViewClick(View v) {
    }

    @Override
    public abstract void onViewCreated(Bundle savedInstanceState);

    protected void showLoadingDialog() {
        showLoadingDialog("");
    }

    protected void showLoadingDialog(int resId) {
        showLoadingDialog(getString(resId));
    }

    /**
     * The same dialog instance is reused, and each call replaces its message; the no-argument form
     * passes an empty message.
     */
    protected void showLoadingDialog(CharSequence message) {
        if (null == mLoadingDialog)
            mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setMessage(message);
        mLoadingDialog.show();
    }
}
