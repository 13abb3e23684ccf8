/*
 * Full-screen popup that shows a list of user types at the bottom of the screen over a colored
 * backdrop. The caller sets a UserSelectListAdapter and an OnMenuItemClickListener, then calls
 * show, which plays an enter animation on the list. Tapping an item forwards its position and
 * UserTypeEntity. Any item tap, backdrop tap, or released back or menu key leads to dismiss.
 * Dismiss plays an exit animation and closes the window only once that animation ends.
 */
package com.ixdebex.hpsupplies.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixdebex.hpsupplies.adapter.UserSelectListAdapter;
import com.ixdebex.hpsupplies.entity.UserTypeEntity;
import com.ixdebex.hpsupplies.util.DensityUtils;

public class UserSelectPopup extends PopupWindow {
    private Context mContext;
    /**
     * Package-visible and may be null, in which case item taps only dismiss the popup.
     */
    OnMenuItemClickListener mMenuItemClickListener;
    private ListView mMoreMenuView;
    UserSelectListAdapter mUserSelectListAdapter;

    public UserSelectPopup(Context context) {
        this(context, null);
    }

    public UserSelectPopup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserSelectPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
        this.mContext = context;
        // The container fills the window, so taps outside the list land on it and dismiss the
        // popup.
        FrameLayout container = new FrameLayout(mContext);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mMoreMenuView = new ListView(context);
        mMoreMenuView.setDivider(new ColorDrawable(0xffe0e0e0));
        // A half-dp divider, converted to pixels by DensityUtils.
        mMoreMenuView.setDividerHeight(DensityUtils.dip2px(mContext, 0.5f));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mMoreMenuView.setLayoutParams(params);

        container.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Dismisses on key release.
                if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) && (isShowing())
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    dismiss();
                }
                // Returns true for every key, so the popup consumes all key events while focused,
                // not only back and menu.
                return true;
            }
        });
        mMoreMenuView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Both the listener and the adapter must be set for the callback to run; the
                // entity is the adapter item at the tapped position.
                if ((mMenuItemClickListener != null) && (mUserSelectListAdapter != null)) {
                    UserTypeEntity userTypeEntity = (UserTypeEntity) mUserSelectListAdapter.getItem(position);
                    mMenuItemClickListener.onItemClick(position,userTypeEntity);
                }
                // Runs after the callback, so the listener sees the item before the exit animation
                // starts.
                dismiss();
            }
        });
        container.setOnClickListener(mDismissClickListener);

        container.addView(mMoreMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup receive the key events handled by the container's key listener.
        setFocusable(true);
        setContentView(container);
        setAnimationStyle(2131427683);
        setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(2131558547)));
        update();
    }

    private View.OnClickListener mDismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    @Override
    public void dismiss() {
        // Play the exit animation first and dismiss the window once it has finished
        AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(mContext, 2131034123);
        // Keeping the last frame stops the list from jumping back into place between the end of
        // the animation and the removal of the window.
        animationSet.setFillAfter(true);
        // Clears any enter or exit animation still attached before the new exit animation is set.
        mMoreMenuView.clearAnimation();
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting defers the real dismissal to a later message on the current thread's
                // looper instead of closing the window inside the animation callback.
                new Handler().post(new Runnable() {
                                      @Override
                                      public void run() {
                                          UserSelectPopup.super.dismiss();
                                      }
                                  }
                );
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        mMoreMenuView.setAnimation(animationSet);
        mMoreMenuView.invalidate();
        animationSet.startNow();
    }


    public void setAdapter(UserSelectListAdapter userSelectListAdapter) {
        this.mUserSelectListAdapter = userSelectListAdapter;
        mMoreMenuView.setAdapter(userSelectListAdapter);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mMenuItemClickListener = onMenuItemClickListener;
    }

    public void show(View anchor) {
        // Shows at the bottom with no offset; the window matches its parent in both dimensions, so
        // it covers the anchor's window.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Every show that goes through showAtLocation, including show(View), also starts the enter
        // animation.
        startShowAnimation();
    }


    void startShowAnimation() {
        Animation anim = AnimationUtils.loadAnimation(mContext, 2131034122);
        anim.setFillAfter(true);
        mMoreMenuView.setAnimation(anim);
        anim.start();
    }

    public interface OnMenuItemClickListener {
        void onItemClick(int position, UserTypeEntity item);

    }
}
