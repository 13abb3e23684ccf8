/*
 * Shows professional user types as single-line text rows and colors the text according to each
 * entry's selected flag. The adapter only reads that flag; changing it and refreshing the list is
 * up to the caller.
 */
package com.ixdebex.hpsupplies.adapter;

import android.content.Context;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.base.BaseListAdapter;
import com.ixdebex.hpsupplies.base.BaseViewHolder;
import com.ixdebex.hpsupplies.entity.UserTypeEntity;

/*
 * 专业用户信息，适配器
 */
public class UserSelectListAdapter extends BaseListAdapter<UserTypeEntity> {

    public UserSelectListAdapter(Context context) {
        super(context, R.layout.list_item_base_simple);
    }

    /**
     * The layout is the shared simple row, so only the tv_text view is bound.
     */
    @Override public void convert(BaseViewHolder holder, int position, UserTypeEntity entity) {
        holder.setText(R.id.tv_text, entity.getName());
        // Selected entries use the first opaque ARGB color and unselected ones the second. Both
        // branches set a color, so a recycled row never keeps a stale one.
        if (entity.isSelected()) {
            holder.setTextColor(R.id.tv_text, 0xFFFF412D);
        } else {
            holder.setTextColor(R.id.tv_text, 0xFF2D2D2D);
        }
    }
}
