/*
 * Builds the cards of a RecyclerView list of candidate works, showing id, description, image and
 * time. It wires two click targets: the card opens the details screen with the current vote value,
 * and the vote button hands the item to the event bus. The vote value is adapter-wide state that
 * setVoteValue replaces.
 */
package com.ixdebex.hpsupplies.adapter;

import android.content.Context;
import android.view.View;

import com.aspsine.irecyclerview.view.RecyclerAdapter;
import com.aspsine.irecyclerview.view.RecyclerViewHolder;
import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.activity.ElectionWorksDetailsActivity;
import com.ixdebex.hpsupplies.entity.election.ElectionWorksEntity;
import com.ixdebex.hpsupplies.eventbus.EventBusUtils;
import com.ixdebex.hpsupplies.image.NetworkImageView;
import com.ixdebex.hpsupplies.util.ActivityUtils;
import com.facebook.drawee.drawable.ScalingUtils;

/**
 * @name 预选作品列表适配器
 */
public class ElectionWorksListAdapter extends RecyclerAdapter<ElectionWorksEntity.ElectionWorksItem> {
    /**
     * Defaults to 0 until setVoteValue is called. Click handlers read it when tapped, so a later
     * call also affects rows that are already bound.
     */
    int mVoteValue;

    public ElectionWorksListAdapter(Context context) {
        super(context, R.layout.item_election_works);
    }

    @Override
    public void convert(RecyclerViewHolder holder, int position, final ElectionWorksEntity.ElectionWorksItem item) {
        holder.setText(R.id.tv_works_number, "编号：" + item.getId());
        holder.setText(R.id.tv_desc, "描述：" + item.getDescription());
        NetworkImageView iv_works = (NetworkImageView) holder.getView(R.id.iv_works);
        // FIT_CENTER keeps the work's aspect ratio. The election placeholder is shown until the
        // URL loads or if it fails.
        iv_works.setImageUrl(item.getImageUrl(), R.drawable.election_defaultphoto, ScalingUtils.ScaleType.FIT_CENTER);
        holder.setText(R.id.tv_works_time, item.getAddTime());
        holder.setOnClickListener(R.id.ll_works_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.jumpActivity(getContext(), ElectionWorksDetailsActivity.newIntent(getContext(), item, mVoteValue));
            }
        });
        holder.setOnClickListener(R.id.tv_vote, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The vote is not handled here. The item itself is posted on the event bus, and a
                // subscriber for this type acts on it.
                EventBusUtils.post(item);
            }
        });
    }

    /**
     * There is no need to rebind after calling this, because clicks read the field lazily.
     */
    public void setVoteValue(int voteValue) {
        this.mVoteValue = voteValue;
    }
}
