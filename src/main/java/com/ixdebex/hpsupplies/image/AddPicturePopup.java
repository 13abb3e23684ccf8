/*
 * Bottom menu for adding a picture. The popup fills the screen so that a tap on the area around
 * the menu closes it. The constructor places the inflated menu at the bottom of a full-screen
 * FrameLayout and sends clicks from the two menu items, the cancel button and the background to
 * onClick; Back or Menu also closes it. show plays the entry animation, while dismiss plays the
 * exit animation and removes the window only when that animation ends. The chosen item reaches the
 * OnMenuClickListener after the close has started.
 */
package com.ixdebex.hpsupplies.image;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.ixdebex.hpsupplies.R;

/**
 * @Description 添加图片菜单: 拍照, 从相册选择, 取消. 全屏透明背景, 菜单在底部, 点背景或返回键关闭
 */
public class AddPicturePopup extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private View mMenuView;
    private OnMenuClickListener mMenuClickListener;

    public AddPicturePopup(Context context) {
        super(context);
        mContext = context;

        // The frame fills the window and the menu is pinned to its bottom; taps that land on the
        // frame itself reach onClick as background taps.
        FrameLayout layout = new FrameLayout(context);
        mMenuView = View.inflate(context, R.layout.popup_add_picture, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        layout.addView(mMenuView, params);

        mMenuView.findViewById(R.id.tv_take_photo).setOnClickListener(this);
        mMenuView.findViewById(R.id.tv_photo_album).setOnClickListener(this);
        mMenuView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        layout.setOnClickListener(this);
        // The listener acts only on key-up while the popup is showing, so one press closes it
        // once. Returning true consumes every key, including down events, so none reaches the
        // window behind.
        layout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int key, KeyEvent event) {
                if ((key == KeyEvent.KEYCODE_BACK || key == KeyEvent.KEYCODE_MENU)
                        && isShowing() && event.getAction() == KeyEvent.ACTION_UP) {
                    dismiss();
                }
                return true;
            }
        });

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focus lets the popup receive the key events handled by the listener above.
        setFocusable(true);
        setContentView(layout);
        setAnimationStyle(R.style.Menu_Call_Animation);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent_background)));
    }

    public void setOnMenuClickListener(OnMenuClickListener l) {
        this.mMenuClickListener = l;
    }

    public void show(View view) {
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mMenuView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.alpha_call_menu_in));
    }

    // 先播放退出动画, 结束后再关闭窗口
    @Override
    public void dismiss() {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.alpha_call_menu_out);
        // Fill-after holds the menu at the end state of the animation until the window is actually
        // removed.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The real dismiss is posted to run after the animation callback returns, rather
                // than inside it.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        AddPicturePopup.super.dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mMenuView.startAnimation(animation);
    }

    @Override
    public void onClick(View view) {
        // Every click starts the close first. Cancel and background taps match neither case and
        // only close the popup; with no listener set, every click only closes it.
        dismiss();
        if (mMenuClickListener == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_take_photo:
                // The popup itself is passed on, though it is already closing by this point.
                mMenuClickListener.takePhoto(this);
                break;
            case R.id.tv_photo_album:
                mMenuClickListener.openPhotoAlbum(this);
                break;
        }
    }

    public interface OnMenuClickListener {
        void takePhoto(PopupWindow popup);

        void openPhotoAlbum(PopupWindow popup);
    }
}
