/*
 * Inflates the shared list header layout into this frame and sets its title to the related-supply
 * string.
 */
package com.ixdebex.hpsupplies.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixdebex.hpsupplies.R;

/**
 * Title above the related supplies in supply details.
 */
public class SupplyListHeaderView extends FrameLayout {

    public SupplyListHeaderView(Context context) {
        super(context);
        // Because the layout is attached to this frame, the returned view is the frame itself, and
        // the title is found inside it.
        View view = View.inflate(context, R.layout.view_list_header, this);
        ((TextView) view.findViewById(R.id.tv_header_title)).setText(R.string.related_supply);
    }
}
