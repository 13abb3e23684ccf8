/*
 * Extends BaseActivity so that every content view sits inside a vertical LinearLayout with a
 * TitleBar on top. The title bar is built, given a back button and passed to onTitleCreated before
 * super.onCreate, so it already exists when BaseActivity calls onViewCreated. Both setContentView
 * overloads end in the View version, which does the wrapping.
 */
package com.ixdebex.hpsupplies.base;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.widget.TitleBar;

/**
 * 所有Activity的基类，默认拥有标题栏。
 */
public abstract class BaseCompatActivity extends BaseActivity {
    private TitleBar mTitleBar;

    private void initialize(TitleBar titleBar) {
        onTitleCreated(titleBar);
    }

    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must exist before super.onCreate: onViewCreated runs inside it and may call
        // setContentView, which adds mTitleBar, and addView rejects a null view.
        mTitleBar = new TitleBar(this);
        mTitleBar.setLeftDrawable(R.drawable.back);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        initialize(mTitleBar);
        super.onCreate(savedInstanceState);
    }

    public abstract void onTitleCreated(TitleBar titleBar);

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null root drops the layout's own root parameters; the wrapper below
        // gives the view MATCH_PARENT in both directions.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The title bar spans the full width at its own height, and the content fills what is left
        // below it.
        ll.addView(mTitleBar, lp);

        ll.addView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        super.setContentView(ll);
    }
}
