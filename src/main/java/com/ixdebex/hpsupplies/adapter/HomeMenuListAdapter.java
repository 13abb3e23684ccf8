/*
 * Fills home menu rows with an image loaded from the entity's image URL and a title. There is no
 * click handling here.
 */
package com.ixdebex.hpsupplies.adapter;

import android.content.Context;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.base.BaseListAdapter;
import com.ixdebex.hpsupplies.base.BaseViewHolder;
import com.ixdebex.hpsupplies.entity.MenuEntity;

/**
 * @name 首页列表适配器
 */
public class HomeMenuListAdapter extends BaseListAdapter<MenuEntity> {
    public HomeMenuListAdapter(Context context) {
        super(context, R.layout.item_home_menu);
    }

    @Override
    public void convert(BaseViewHolder holder, final int position, final MenuEntity entity) {
        // This uses the short setImageUrl form, with no placeholder or scale type given, unlike
        // the other adapters.
        holder.setImageUrl(R.id.iv_image, entity.image)
                .setText(R.id.tv_album_name, entity.title);
    }
}
