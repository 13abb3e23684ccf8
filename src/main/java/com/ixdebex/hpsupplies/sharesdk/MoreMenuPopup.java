/*
 * Builds a full-screen popup whose only child, the menu view, sits at the bottom of a frame, and
 * routes the menu's item clicks back to itself. Callers set the share data and an optional collect
 * listener before calling show. onItemClick closes the popup, then either calls the collect
 * listener or passes the stored share data with the platform type to ShareUtils.share. A click
 * that reaches the frame itself also dismisses the popup.
 */
package com.ixdebex.hpsupplies.sharesdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.ixdebex.hpsupplies.R;

/**
 * Share and collect menu shown from the title bar: a MoreMenuView pinned to the bottom of a
 * full-screen backdrop. A platform tap shares the current ShareParams, the collect item calls the
 * collect listener; either closes the popup, and so does a tap on the backdrop.
 */
public class MoreMenuPopup extends PopupWindow implements ShareListAdapter.OnItemViewClickListener {

    /**
     * Kept for the share call, which runs after the popup has been dismissed.
     */
    private Context mContext;
    private MoreMenuView mMoreMenuView;
    private ShareParams mShareParams;
    private OnCollectClickListener mOnCollectClickListener;

    public MoreMenuPopup(Context context) {
        super(context);
        mContext = context;

        // The frame fills the window, so taps outside the menu land on it and close the popup.
        FrameLayout layout = new FrameLayout(context);
        mMoreMenuView = new MoreMenuView(context);
        mMoreMenuView.setBackgroundColor(Color.WHITE);
        // Item taps come back to onItemClick of this popup.
        mMoreMenuView.getAdapter().setOnItemClickListener(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        layout.addView(mMoreMenuView, params);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focus lets the back key close the popup.
        setFocusable(true);
        setContentView(layout);
        setAnimationStyle(R.style.Menu_Call_Animation);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent_background)));
    }

    @Override
    public void onItemClick(View view, SharePlatformEntity platform) {
        // Dismissing first closes the popup whichever branch runs, including when nothing is
        // shared.
        dismiss();
        if (ShareUtils.TYPE_COLLECT.equals(platform.getPlatformType())) {
            if (mOnCollectClickListener != null) {
                mOnCollectClickListener.onItemClick();
            }
        } else if (mShareParams != null) {
            ShareUtils.share(mContext, platform.getPlatformType(), mShareParams.title,
                    mShareParams.description, mShareParams.imageUrl, mShareParams.webUrl);
        }
    }

    public void removeCollect() {
        mMoreMenuView.removeCollect();
    }

    public void setOnCollectClickListener(OnCollectClickListener listener) {
        mOnCollectClickListener = listener;
    }

    public void setShareParams(String title, String description, String imageUrl, String webUrl) {
        // The short form stores id 0.
        setShareParams(0, title, description, imageUrl, webUrl);
    }

    public void setShareParams(int id, String title, String description, String imageUrl, String webUrl) {
        // Each call replaces the whole set of share data, and the values are read only when an
        // item is tapped.
        mShareParams = new ShareParams(id, title, description, imageUrl, webUrl);
    }

    public void show(View anchor) {
        // Width and height are MATCH_PARENT, so bottom gravity with zero offsets lays the frame
        // over the whole window and puts the menu at its bottom edge.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public interface OnCollectClickListener {
        void onItemClick();
    }
}
