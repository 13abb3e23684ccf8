/*
 * Shows one row per monthly report: month, product line, valid report count and rebate amount.
 */
package com.ixdebex.hpsupplies.adapter;

import android.content.Context;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.base.BaseListAdapter;
import com.ixdebex.hpsupplies.base.BaseViewHolder;
import com.ixdebex.hpsupplies.entity.MvcReportEntity;

/**
 * @name 月度返点列表适配器
 */
public class MvcReportListAdapter extends BaseListAdapter<MvcReportEntity> {

    public MvcReportListAdapter(Context context) {
        super(context, R.layout.item_rebate_scheme);
    }

    @Override
    public void convert(BaseViewHolder holder, final int position, final MvcReportEntity entity) {
        // The numeric fields go through String.valueOf so that the text overload of setText is
        // used, not one that could read an int as a resource id. The chain works because each
        // setter returns the holder.
        holder.setText(R.id.tv_date, String.valueOf(entity.month))
                .setText(R.id.tv_type, entity.productLine)
                .setText(R.id.tv_count, String.valueOf(entity.validReportCount))
                .setText(R.id.tv_rebate_money, String.valueOf(entity.rebateMoney));
    }

}
