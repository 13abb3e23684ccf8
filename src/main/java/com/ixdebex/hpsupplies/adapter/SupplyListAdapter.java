/*
 * Fills supply-information rows with a supply's name and its amount in the yield field. Tapping
 * the name opens the supply details screen for that row's id.
 */
package com.ixdebex.hpsupplies.adapter;

import android.content.Context;
import android.view.View;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.activity.SupplyDetailsActivity;
import com.ixdebex.hpsupplies.base.BaseListAdapter;
import com.ixdebex.hpsupplies.base.BaseViewHolder;
import com.ixdebex.hpsupplies.entity.SupplyItemWrapperEntity;
import com.ixdebex.hpsupplies.util.ActivityUtils;

/*
 * 耗材信息，适配器
 */
public class SupplyListAdapter extends BaseListAdapter<SupplyItemWrapperEntity> {

    public SupplyListAdapter(Context context) {
        super(context, R.layout.list_item_supply_info);
    }

    /**
     * The amount field is passed to setText as it is, so its type must be one that
     * BaseViewHolder.setText accepts.
     */
    @Override public void convert(BaseViewHolder holder, int position, final SupplyItemWrapperEntity entity) {
        holder.setText(R.id.tv_supply_title, entity.name);
        holder.setText(R.id.tv_yield, entity.amount);

        // Only the title view is clickable; the yield text has no listener, so taps on it do
        // nothing.
        holder.setOnClickListener(R.id.tv_supply_title, new View.OnClickListener() {
            @Override public void onClick(View view) {
                ActivityUtils.jumpActivity(getContext(), SupplyDetailsActivity.newIntent(getContext(), entity.id));
            }
        });
    }
}
