package com.ixdebex.hpsupplies.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixdebex.hpsupplies.R;

/**
 * Title above the printers that use the supply, in supply details.
 */
public class RelatedPrinterListHeaderView extends FrameLayout {

    public RelatedPrinterListHeaderView(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.view_list_header, this);
        ((TextView) view.findViewById(R.id.tv_header_title)).setText(R.string.related_printer);
    }
}
