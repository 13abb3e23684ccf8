/*
 * Shows past events as one tappable line each; tapping opens the event's url in WebActivity. The
 * base adapter calls convert once for each visible position.
 */
package com.ixdebex.hpsupplies.adapter;

import android.content.Context;
import android.view.View;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.activity.WebActivity;
import com.ixdebex.hpsupplies.base.BaseListAdapter;
import com.ixdebex.hpsupplies.base.BaseViewHolder;
import com.ixdebex.hpsupplies.entity.EventEntity;
import com.ixdebex.hpsupplies.util.ActivityUtils;

/**
 * @name 历史活动列表适配器
 */
public class HistoryEventListAdapter extends BaseListAdapter<EventEntity> {
    public HistoryEventListAdapter(Context context) {
        super(context, R.layout.item_history_event);
    }

    @Override
    public void convert(BaseViewHolder holder, int position, final EventEntity entity) {
        // The row text is the event's time, not its title. The click is on the text view itself,
        // not on a row container.
        holder.setText(R.id.tv_title, entity.getTime())
                .setOnClickListener(R.id.tv_title, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty string is passed as the page title.
                        ActivityUtils.jumpActivity(getContext(), WebActivity.newIntent(getContext(), entity.url,""));
                    }
                });
    }
}
