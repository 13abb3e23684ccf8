/*
 * Shows a full-screen popup whose contact menu sits at the bottom, with four contact rows and a
 * close button. initialize builds a transparent FrameLayout that holds the inflated menu. Taps on
 * that layout, the close button, the back key and the menu key all go through the overridden
 * dismiss. dismiss plays the out animation and closes the window only when it ends. The
 * showAtLocation and showAsDropDown overrides start the in animation. Taps on a contact row close
 * the popup and then report the row to the optional OnMenuClickListener, which receives this
 * popup.
 */
package com.ixdebex.hpsupplies.view;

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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.util.DensityUtils;

public class CallServicePopup extends PopupWindow implements View.OnClickListener{

    private Context mContext;

    /**
     * Returns true for every key, so the popup consumes all key events it receives. Back and menu
     * dismiss only on ACTION_UP and only while showing, so one key press closes the popup once and
     * not on both its down and up events.
     */
    private View.OnKeyListener mOnKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int key, KeyEvent event) {
            switch (key){
                case KeyEvent.KEYCODE_MENU:
                case KeyEvent.KEYCODE_BACK:
                    if (isShowing() && event.getAction() == KeyEvent.ACTION_UP) {
                        dismiss();
                    }
                    break;
            }
            return true;
        }
    };

    private View.OnClickListener mDismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };

    /**
     * The inflated menu, shared by initialize and both animation methods as the view that gets
     * animated.
     */
    private View view_menu_call_service;

    public CallServicePopup(Context context) {
        this(context,null);
    }

    public CallServicePopup(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CallServicePopup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }
    private void initialize(Context context) {

        this.mContext = context;

        FrameLayout layout = new FrameLayout(mContext);
        layout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Inflates into a throwaway FrameLayout so the layout's root params are resolved. The
        // result is added to the outer layout further down.
        view_menu_call_service = View.inflate(mContext, R.layout.menu_call_service, new FrameLayout(mContext));
        TextView tvMohe = (TextView) view_menu_call_service.findViewById(R.id.tv_mohe);
        TextView tvXigu = (TextView) view_menu_call_service.findViewById(R.id.tv_xigu);
        TextView tvSupplyPhone = (TextView) view_menu_call_service.findViewById(R.id.tv_supply_phone);
        TextView tvSupplyEmail = (TextView) view_menu_call_service.findViewById(R.id.tv_supply_email);
        Button btnClose = (Button) view_menu_call_service.findViewById(R.id.btn_close);

        // Each row keeps its label from the layout and gets a fixed phone number or email address
        // appended.
        tvMohe.setText(tvMohe.getText()+"4000000001");
        tvXigu.setText(tvXigu.getText()+"4000000002");
        tvSupplyPhone.setText(tvSupplyPhone.getText()+"4000000003");
        tvSupplyEmail.setText(tvSupplyEmail.getText()+"service@mail.example");

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The close button gets side margins of one converted 10dp value and top and bottom
        // margins of half that. If dip2px returns 21, the sides get 21 and the top and bottom get
        // 10 by integer division.
        int padding = DensityUtils.dip2px(context,10);
        params.leftMargin = padding;
        params.rightMargin = padding;
        params.topMargin = padding/2;
        params.bottomMargin = padding/2;
        btnClose.setLayoutParams(params);

        tvMohe.setOnClickListener(this);
        tvXigu.setOnClickListener(this);
        tvSupplyPhone.setOnClickListener(this);
        tvSupplyEmail.setOnClickListener(this);
        btnClose.setOnClickListener(mDismissClickListener);

        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.BOTTOM | Gravity.CENTER;
        view_menu_call_service.setLayoutParams(params2);

        layout.setOnKeyListener(mOnKeyListener);
        // A tap anywhere on the full-screen layout outside the menu closes the popup, because the
        // menu rows handle their own clicks.
        layout.setOnClickListener(mDismissClickListener);
        layout.addView(view_menu_call_service);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focus lets the popup's content receive key events, which the OnKeyListener on the layout
        // depends on.
        setFocusable(true);

        setContentView(layout);
        setAnimationStyle(R.style.Menu_Call_Animation);
        setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.transparent_background)));
        // Applies the size, focus, animation style and background set above to the window if it is
        // already showing.
        update();
    }

    private void startShowAnimation() {
        Animation animation = AnimationUtils.loadAnimation(mContext,R.anim.alpha_call_menu_in);
        // Fill-after keeps the menu in the animation's final state once it ends, rather than
        // snapping back.
        animation.setFillAfter(true);
        view_menu_call_service.setAnimation(animation);
        animation.start();
    }

    // Plays the exit animation first and only closes the window once it has finished.
    @Override
    public void dismiss() {
        // The cast requires the out animation resource to have a set as its root, or a
        // ClassCastException is thrown.
        AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(mContext,
                R.anim.alpha_call_menu_out);
        animationSet.setFillAfter(true);
        // Clears any show animation still attached before the exit animation replaces it.
        view_menu_call_service.clearAnimation();
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting defers the real close to a later pass of this thread's message loop, so
                // the window is removed outside the animation callback.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        CallServicePopup.super.dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view_menu_call_service.setAnimation(animationSet);
        // Forces a redraw so the newly attached animation begins on the next frame.
        view_menu_call_service.invalidate();
        animationSet.startNow();
    }

    @Override
    public void onClick(View view) {
        // Each row calls dismiss first, which only starts the exit animation, and then notifies
        // the listener while the popup may still be visible. With no listener set, a tap just
        // closes the popup, and clicks from any other view id are ignored.
        switch (view.getId()) {
            case R.id.tv_mohe:
                dismiss();
                if (mMenuClickListener != null){
                    mMenuClickListener.onMoheClick(this);
                }
                break;
            case R.id.tv_xigu:
                dismiss();
                if (mMenuClickListener != null){
                    mMenuClickListener.onXiguClick(this);
                }
                break;
            case R.id.tv_supply_phone:
                dismiss();
                if (mMenuClickListener != null){
                    mMenuClickListener.onSupplyPhoneClick(this);
                }
                break;
            case R.id.tv_supply_email:
                dismiss();
                if (mMenuClickListener != null){
                    // The email row reports through onSupplyClick.
                    mMenuClickListener.onSupplyClick(this);
                }
                break;
        }
    }

    public void setOnMenuClickListener(OnMenuClickListener l){
        this.mMenuClickListener = l;
    }

    private OnMenuClickListener mMenuClickListener;
    public interface OnMenuClickListener{
        public void onMoheClick(PopupWindow popupWindow);
        public void onXiguClick(PopupWindow popupWindow);
        public void onSupplyPhoneClick(PopupWindow popupWindow);
        public void onSupplyClick(PopupWindow popupWindow);
    }

    /**
     * Anchors the popup to the bottom of the parent's window. This routes through the overridden
     * showAtLocation, so the in animation plays.
     */
    public void show(View view){
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void show(View parent, int xOffSet, int yOffSet) {
        showAtLocation(parent, Gravity.BOTTOM, xOffSet, yOffSet);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Both shorter overloads chain into the four-argument version, so each drop-down path
        // starts the in animation.
        this.showAsDropDown(anchor, 0, 0);
    }

    @Override
    public void showAsDropDown(View anchor, int xOffSet, int yOffSet) {
        this.showAsDropDown(anchor, xOffSet, yOffSet, Gravity.TOP | Gravity.START);
    }

    @Override
    public void showAsDropDown(View anchor, int xOffSet, int yOffSet, int gravity) {
        super.showAsDropDown(anchor, xOffSet, yOffSet, gravity);
        startShowAnimation();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        startShowAnimation();
    }
}
