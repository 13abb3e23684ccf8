/*
 * Backs a two-level expandable list where each CollectEntity is a group header and its item list
 * supplies the child rows. The list is held by reference and never copied. Counts and getters
 * index straight into it, and both view methods reuse recycled rows through small holder classes
 * stored in the view tag.
 */
package com.ixdebex.hpsupplies.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.entity.CollectEntity;

import java.util.List;

/**
 * @name 首页（耗材表）列表适配器
 */
public class CollectListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * Held as given, so changes the caller makes to this list show up on the next redraw. A null
     * list reports zero groups.
     */
    private List<CollectEntity> mCollectEntityList;

    public CollectListAdapter(Context context, List<CollectEntity> collectEntityList) {
        this.mContext = context;
        this.mCollectEntityList = collectEntityList;
    }

    @Override
    public int getGroupCount() {
        // A null list reports no groups, so the list never asks for children or views.
        return mCollectEntityList != null ? mCollectEntityList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose item list is null counts as having no children, rather than failing.
        return mCollectEntityList.get(groupPosition).getItemEntityList() != null
                ? mCollectEntityList.get(groupPosition).getItemEntityList().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mCollectEntityList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mCollectEntityList.get(groupPosition).getItemEntityList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions. Child ids restart at 0 in each group, so group 0 child 2 and
        // group 3 child 2 both get id 2.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Reporting false tells the list not to keep expansion or selection tied to these
        // position-based ids across data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is no recycled view to reuse. The holder is stored in
        // the tag so that later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_supplies_title, null);

            holder.tv_supplies_item_title = (TextView) convertView.findViewById(R.id.tv_supplies_item_title);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (null != mCollectEntityList) {
            holder.tv_supplies_item_title.setText(mCollectEntityList.get(groupPosition).title);
            // The right-hand arrow points down when the group is expanded and right when it is
            // collapsed. It is set in both branches because recycled headers keep their old
            // drawable.
            if (isExpanded) {
                holder.tv_supplies_item_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_bottom, 0);
            } else {
                holder.tv_supplies_item_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0);
            }
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = View.inflate(mContext, R.layout.item_supplies_child_title, null);

            holder.tv_supplies_child_item_title = (TextView) convertView.findViewById(R.id.tv_supplies_child_item_title);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Rows are skipped when the list or the group's items are null, so a recycled row then
        // keeps its previous text.
        if (mCollectEntityList != null && mCollectEntityList.get(groupPosition).getItemEntityList() != null) {
            String title = mCollectEntityList.get(groupPosition).getItemEntityList().get(childPosition).title;
            // A null or empty title hides the text view. VISIBLE is set again in the other branch
            // because a recycled row may have been hidden earlier.
            if (!TextUtils.isEmpty(title)) {
                holder.tv_supplies_child_item_title.setText(title);
                holder.tv_supplies_child_item_title.setVisibility(View.VISIBLE);
            } else {
                holder.tv_supplies_child_item_title.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * These hold the looked-up text views so that each recycled row does its lookup only once.
     */
    static class ViewHolder {
        TextView tv_supplies_item_title;
    }

    static class ChildViewHolder {
        TextView tv_supplies_child_item_title;
    }
}
