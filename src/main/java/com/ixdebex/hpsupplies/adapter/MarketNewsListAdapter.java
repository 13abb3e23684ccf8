/*
 * Backs an expandable news list where each wrapper entity is a group header, showing its name, and
 * its news items are numbered child rows. The list is kept by reference, so caller changes appear
 * on the next redraw. Counts and getters index directly into it. Both view methods recycle rows
 * through holders stored in the view tag, and getNumber formats the 1-based child index shown
 * before each title.
 */
package com.ixdebex.hpsupplies.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.entity.NewsEntity;

import java.util.List;

/**
 * @name 市场新闻列表适配器
 */
public class MarketNewsListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * A null list reports zero groups. A group with a null news list reports zero children.
     */
    private List<NewsEntity.NewsWrapperEntity> mMarketBannerEntityList;

    public MarketNewsListAdapter(Context context, List<NewsEntity.NewsWrapperEntity> marketBannerEntityList) {
        this.mContext = context;
        this.mMarketBannerEntityList = marketBannerEntityList;
    }

    @Override
    public int getGroupCount() {
        return mMarketBannerEntityList != null ? mMarketBannerEntityList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null news list is treated as an empty group.
        return mMarketBannerEntityList.get(groupPosition).getNewsItemList() != null
                ? mMarketBannerEntityList.get(groupPosition).getNewsItemList().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mMarketBannerEntityList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mMarketBannerEntityList.get(groupPosition).getNewsItemList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions. Child ids repeat across groups, for example child 0 of every
        // group has id 0.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // False because position-based ids change when the data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only without a recycled view. The holder in the tag keeps the found
        // text views for reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_market_banner_title, null);

            holder.tv_market_banner_item_title = (TextView) convertView.findViewById(R.id.tv_market_banner_item_title);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (null != mMarketBannerEntityList) {
            holder.tv_market_banner_item_title.setText(mMarketBannerEntityList.get(groupPosition).name);
            // The arrow points down when expanded and right when collapsed. Both branches set it
            // because recycled headers keep their old drawable.
            if (isExpanded) {
                holder.tv_market_banner_item_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_bottom, 0);
            } else {
                holder.tv_market_banner_item_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0);
            }
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = View.inflate(mContext, R.layout.item_market_banner_child_title, null);

            holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            holder.tv_market_banner_child_item_title = (TextView) convertView.findViewById(R.id.tv_market_banner_child_item_title);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // When data is missing the row is left untouched, so a recycled row shows its earlier
        // number and title.
        if (mMarketBannerEntityList != null && mMarketBannerEntityList.get(groupPosition).getNewsItemList() != null) {
            // childPosition starts at 0, so the first child shows "01" and the tenth shows "10".
            holder.tv_number.setText(getNumber(childPosition + 1));
            holder.tv_market_banner_child_item_title.setText(mMarketBannerEntityList.get(groupPosition).getNewsItemList().get(childPosition).title);
        }

        return convertView;
    }

    /**
     * Pads to two digits only below 10, so 3 becomes "03", while 12 and 150 stay "12" and "150".
     * Zero or negative input also gets a leading "0", such as "0-1".
     */
    private String getNumber(int number) {
        if (number >= 10) {
            return number + "";
        }
        return "0" + number;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class ViewHolder {
        TextView tv_market_banner_item_title;
    }

    static class ChildViewHolder {
        /**
         * Number and title views are both cached so that recycled rows skip the two lookups.
         */
        TextView tv_number;
        TextView tv_market_banner_child_item_title;
    }
}
