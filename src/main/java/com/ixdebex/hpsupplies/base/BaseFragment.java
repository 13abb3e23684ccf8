/*
 * Base fragment that passes clicks to onViewClick only if ViewUtils does not flag them as too
 * fast. It keeps one loading dialog, created on first use and dismissed in onDestroy, and counts
 * as destroyed whenever it has no activity. When setInterceptVisibleHint(true) is set, changes to
 * the user-visible hint also show or hide the root view.
 */
package com.ixdebex.hpsupplies.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ixdebex.hpsupplies.util.ViewUtils;
import com.ixdebex.hpsupplies.widget.LoadingDialog;

/**
 * 所有Fragment的基类。
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, IBaseListener {
    /**
     * When true, setUserVisibleHint sets the root view to VISIBLE or GONE to match the hint.
     */
    private boolean mInterceptVisibleHint;
    private LoadingDialog mLoadingDialog;

    public void hideLoadingDialog() {
        if (null != mLoadingDialog)
            mLoadingDialog.dismiss();
    }

    /**
     * True whenever the fragment is not attached, including before attach and after detach.
     */
    public boolean isActivityDestroyed() {
        return null == getActivity();
    }

    @Override
    public void onClick(View v) {
        if (!ViewUtils.isFastClicked())
            onViewClick(v);
    }

    @Override
    public void onDestroy() {
        hideLoadingDialog();
        super.onDestroy();
    }

    @Override
    public void onViewClick(View v) {
    }

    /**
     * This one-argument overload belongs to IBaseListener and differs from Fragment's
     * onViewCreated(View, Bundle); the default does nothing.
     */
    @Override
    public void onViewCreated(Bundle savedInstanceState) {
    }

    public void setInterceptVisibleHint(boolean intercept) {
        mInterceptVisibleHint = intercept;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // An exception from the platform call is printed and swallowed; the finally block still
        // applies the visibility.
        try {
            super.setUserVisibleHint(isVisibleToUser);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // getView() is null before the view is created, so a hint that arrives early changes
            // nothing.
            if (mInterceptVisibleHint && null != getView()) {
                getView().setVisibility(isVisibleToUser ? View.VISIBLE : View.GONE);
            }
        }
    }

    protected void showLoadingDialog() {
        showLoadingDialog("");
    }

    protected void showLoadingDialog(CharSequence message) {
        if (null == mLoadingDialog)
            mLoadingDialog = new LoadingDialog(getContext());
        mLoadingDialog.setMessage(message);
        mLoadingDialog.show();
    }
}
