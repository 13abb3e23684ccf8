/*
 * Binds related-printer entries into list rows, each showing an image loaded from a URL and a
 * name. Tapping either the image or the title opens the printer details screen for that entry's
 * printerid.
 */
package com.ixdebex.hpsupplies.adapter;

import android.content.Context;
import android.view.View;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.activity.PrinterDetailsActivity;
import com.ixdebex.hpsupplies.base.BaseListAdapter;
import com.ixdebex.hpsupplies.base.BaseViewHolder;
import com.ixdebex.hpsupplies.entity.RelatedPrinterEntity;
import com.ixdebex.hpsupplies.util.ActivityUtils;

/*
 * 相关打印机，适配器
 */
public class RelatedPrinterListAdapter extends BaseListAdapter<RelatedPrinterEntity> {

    /**
     * Passes the row layout to BaseListAdapter, which inflates it for each row and then calls
     * convert with that row's entity.
     */
    public RelatedPrinterListAdapter(Context context) {
        super(context, R.layout.list_item_related_printer);
    }

    /**
     * The entity is final so the two click listeners can capture it; each listener is rebound on
     * every convert call, so a recycled row opens the entity it currently shows.
     */
    @Override public void convert(BaseViewHolder holder, int position, final RelatedPrinterEntity entity) {
        holder.setImageUrl(R.id.iv_image, entity.getImageUrl());
        holder.setText(R.id.tv_title, entity.name);

        // The image and the title get identical listeners, so either view opens the same details
        // page; a change to the navigation target must be made in both.
        holder.setOnClickListener(R.id.iv_image, new View.OnClickListener() {
            @Override public void onClick(View view) {
                ActivityUtils.jumpActivity(getContext(), PrinterDetailsActivity.newIntent(getContext(), entity.printerid));
            }
        });
        holder.setOnClickListener(R.id.tv_title, new View.OnClickListener() {
            @Override public void onClick(View view) {
                ActivityUtils.jumpActivity(getContext(), PrinterDetailsActivity.newIntent(getContext(), entity.printerid));
            }
        });
    }
}
