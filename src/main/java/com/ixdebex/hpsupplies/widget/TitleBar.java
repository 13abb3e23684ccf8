/*
 * Title bar that inflates its children into itself and offers setters for a title, a left icon and
 * a right slot. The right slot holds either an icon or a text button. After construction only the
 * title stays visible. Setting a left icon or listener reveals the left icon, and setting a right
 * drawable or right text shows one right view and hides the other.
 */
package com.ixdebex.hpsupplies.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdebex.hpsupplies.R;

public class TitleBar extends RelativeLayout {

    private ImageView ivTitleBarLeft;
    private ImageView ivTitleBarRight;
    private Button btnTitleBarRight;
    private TextView tvTitleName;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
        // Passing this as the root attaches the inflated views directly to this RelativeLayout, so
        // findViewById on the result searches them.
        View view = View.inflate(context, 2130968707, this);
        ivTitleBarLeft = (ImageView) view.findViewById(R.id.ivTitleBarLeft);
        tvTitleName = (TextView) view.findViewById(R.id.tvTitleName);
        ivTitleBarRight = (ImageView) view.findViewById(R.id.ivTitleBarRight);
        btnTitleBarRight = (Button) view.findViewById(R.id.btnTitleBarRight);

        // The title view keeps its inflated visibility; only the side controls are hidden.
        initializeVisibility(GONE);
    }

    private void initializeVisibility(int visibility) {
        ivTitleBarLeft.setVisibility(visibility);
        ivTitleBarRight.setVisibility(visibility);
        btnTitleBarRight.setVisibility(visibility);
    }

    public String getText() {
        return tvTitleName.getText().toString();
    }

    public TextView getTitleText() {
        return tvTitleName;
    }

    public void setLeftClickListener(OnClickListener listener) {
        ivTitleBarLeft.setOnClickListener(listener);
        // Registering a left listener also makes the icon visible, so no separate
        // setLeftVisibility call is needed.
        setLeftVisibility(VISIBLE);
    }

    public void setLeftDrawable(int resId) {
        ivTitleBarLeft.setImageResource(resId);
        setLeftVisibility(VISIBLE);
    }

    public void setLeftVisibility(int visibility) {
        ivTitleBarLeft.setVisibility(visibility);
    }

    public void setRightBackground(int resId) {
        btnTitleBarRight.setBackgroundResource(resId);
    }

    public void setRightClickListener(OnClickListener listener) {
        // The same listener goes to both right views, so it fires for whichever of the two is
        // shown.
        ivTitleBarRight.setOnClickListener(listener);
        btnTitleBarRight.setOnClickListener(listener);
    }

    public void setRightDrawable(int resId) {
        ivTitleBarRight.setImageResource(resId);
        ivTitleBarRight.setVisibility(VISIBLE);
        btnTitleBarRight.setVisibility(GONE);
    }

    public void setRightText(int resId) {
        // Resolves the resource to a CharSequence and delegates, so both overloads hide the right
        // icon.
        setRightText(getContext().getText(resId));
    }

    public void setRightText(CharSequence text) {
        btnTitleBarRight.setText(text);
        ivTitleBarRight.setVisibility(GONE);
        btnTitleBarRight.setVisibility(VISIBLE);
    }

    public void setRightTextColor(int colorResId) {
        btnTitleBarRight.setTextColor(getResources().getColor(colorResId));
    }

    public void setRightVisibility(int visibility) {
        // Affects only the right icon; the right button's visibility is changed by
        // setRightDrawable and setRightText.
        ivTitleBarRight.setVisibility(visibility);
    }

    public void setText(int resId) {
        tvTitleName.setText(resId);
    }

    public void setText(CharSequence text) {
        tvTitleName.setText(text);
    }
}
