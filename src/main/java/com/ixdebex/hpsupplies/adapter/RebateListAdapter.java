/*
 * Binds each rebate record to a row showing project name, time and rebate figure.
 */
package com.ixdebex.hpsupplies.adapter;

import android.content.Context;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.base.BaseListAdapter;
import com.ixdebex.hpsupplies.base.BaseViewHolder;
import com.ixdebex.hpsupplies.entity.RebateEntity;

/**
 * @name 返点列表适配器
 */
public class RebateListAdapter extends BaseListAdapter<RebateEntity> {

    public RebateListAdapter(Context context) {
        super(context, R.layout.item_rebate);
    }

    @Override
    public void convert(BaseViewHolder holder, final int position, final RebateEntity entity) {
        holder.setText(R.id.tv_project_name, entity.getProjectName());
        holder.setText(R.id.tv_time, entity.getTime());
        // getRebateNumber fills a text field like the two setters above.
        holder.setText(R.id.tv_rebate, entity.getRebateNumber());
    }

}
