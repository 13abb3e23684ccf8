/*
 * Fills each row of a service list with an icon, a title and a count badge, and makes the row open
 * that service's web page. The base adapter calls convert once per visible position with that
 * position's entity. A click reads the current user id and passes the entity's link for that user,
 * with the title, to DealerWebActivity.
 */
package com.ixdebex.hpsupplies.adapter;

import android.content.Context;
import android.view.View;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.activity.DealerWebActivity;
import com.ixdebex.hpsupplies.base.BaseListAdapter;
import com.ixdebex.hpsupplies.base.BaseViewHolder;
import com.ixdebex.hpsupplies.db.UserDataManager;
import com.ixdebex.hpsupplies.entity.UserAuthorityEntity;
import com.ixdebex.hpsupplies.util.ActivityUtils;
import com.facebook.drawee.drawable.ScalingUtils;

/**
 * @name 应用服务列表适配器
 */
public class AuthorityListAdapter extends BaseListAdapter<UserAuthorityEntity> {

    public AuthorityListAdapter(Context context) {
        super(context, R.layout.item_authority);
    }

    @Override
    public void convert(BaseViewHolder holder, final int position, final UserAuthorityEntity entity) {
        holder.setImageUrl(R.id.iv_authority, entity.getImageUrl(), R.drawable.user_defaultphoto, ScalingUtils.ScaleType.FIT_XY);
        holder.setText(R.id.tv_authority, entity.title);
        // Since && binds tighter than ||, the badge shows in exactly two cases: id 1 with a
        // nonzero count, or id 7 with a zero count. For example, id 1 with count 3 shows it, id 7
        // with count 2 hides it, and every other id hides it.
        if (entity.id == 1 && entity.count != 0 || entity.id == 7 && entity.count == 0) {
            holder.setVisibility(R.id.tv_notice_mcv_count, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.tv_notice_mcv_count, View.GONE);
        }
        holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id is read when the row is tapped, not when it is bound, so the link
                // uses whichever user is stored at tap time.
                int userId = UserDataManager.getInstance().getUserId();
                ActivityUtils.jumpActivity(getContext(), DealerWebActivity.newIntent(getContext(), entity.getLinkUrl(userId), entity.title));
            }
        });
    }
}
