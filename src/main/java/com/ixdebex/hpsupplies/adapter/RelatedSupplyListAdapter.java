/*
 * Shows related supplies as rows of an image loaded from a URL and a name, using the
 * related-supply row layout. Unlike the related-printer list, its rows set no click handling here.
 */
package com.ixdebex.hpsupplies.adapter;

import android.content.Context;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.base.BaseListAdapter;
import com.ixdebex.hpsupplies.base.BaseViewHolder;
import com.ixdebex.hpsupplies.entity.PrinterItemWrapperEntity;

/*
 * 相关耗材，适配器
 */
public class RelatedSupplyListAdapter extends BaseListAdapter<PrinterItemWrapperEntity> {

    public RelatedSupplyListAdapter(Context context) {
        super(context, R.layout.list_item_related_supply);
    }

    /**
     * Only the image and the title are bound; the position argument is not used.
     */
    @Override public void convert(BaseViewHolder holder, int position, PrinterItemWrapperEntity entity) {
        holder.setImageUrl(R.id.iv_image, entity.getImageUrl());
        holder.setText(R.id.tv_title, entity.name);
    }
}
