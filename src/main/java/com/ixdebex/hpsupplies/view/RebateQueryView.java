/*
 * Inflates a query form with a mode spinner, a keyword field and a query button. A button tap
 * reports the selected spinner position and the trimmed keyword to the listener set through
 * setOnActionListener. If no listener is set, the tap does nothing.
 */
package com.ixdebex.hpsupplies.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;

import com.ixdebex.hpsupplies.R;

/**
 * 返点查询条件：查询方式（按季度/按月）和关键字，点击查询后交给 OnActionListener。
 */
public class RebateQueryView extends FrameLayout {

    public interface OnActionListener {
        /**
         * itemId is the spinner position; keyword has its surrounding spaces removed and may be
         * empty.
         */
        void query(int itemId, String keyword);
    }

    private Spinner spinner_query_time;
    private EditText edit_query;
    private OnActionListener mOnActionListener;

    public RebateQueryView(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.view_rebate_query, this);
        spinner_query_time = (Spinner) view.findViewById(R.id.spinner_query_time);
        edit_query = (EditText) view.findViewById(R.id.edit_query);
        view.findViewById(R.id.btn_query).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // itemId is the position of the chosen query mode: 0 by quarter, 1 by month.
                if (mOnActionListener != null) {
                    mOnActionListener.query(spinner_query_time.getSelectedItemPosition(),
                            edit_query.getText().toString().trim());
                }
            }
        });
    }

    public void setOnActionListener(OnActionListener listener) {
        mOnActionListener = listener;
    }
}
