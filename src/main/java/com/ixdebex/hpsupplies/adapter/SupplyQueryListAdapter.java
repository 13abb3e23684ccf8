/*
 * Backs an expandable list in which each group is a SupplyEntity title and its children are the
 * names from that entity's item list. ListView calls getGroupCount and getChildrenCount to size
 * the list, then getGroupView and getChildView to build rows. Both views reuse convertView through
 * a tag-stored holder. All data comes from the list passed to the constructor, which is kept by
 * reference rather than copied.
 */
package com.ixdebex.hpsupplies.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.entity.SupplyEntity;

import java.util.List;

/*
 * 耗材查询结果适配器
 */

public class SupplyQueryListAdapter extends BaseExpandableListAdapter {
    /**
     * The constructor's list is stored directly, so callers that change it must call
     * notifyDataSetChanged for the view to show the change.
     */
    private Context mContext;
    private List<SupplyEntity> mSuppliesEntityList;

    public SupplyQueryListAdapter(Context context, List<SupplyEntity> suppliesEntityList) {
        mContext = context;
        mSuppliesEntityList = suppliesEntityList;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new group row is inflated only when the ListView has none to recycle. The holder goes
        // into the view's tag so later calls skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.supplies_item, null);
            holder.tv_supplies_item_title = (TextView) convertView.findViewById(R.id.tv_supplies_item_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // When the list is null the recycled row keeps whatever title and arrow it showed before.
        if (mSuppliesEntityList != null) {
            holder.tv_supplies_item_title.setText(mSuppliesEntityList.get(groupPosition).title);
            // The arrow shows the expansion state: arrow_down for an open group and arrow_right
            // for a closed one, placed at the right end of the title.
            if (isExpanded) {//根据组是否被展开显示状态
                holder.tv_supplies_item_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);

            } else {
                //请求未被选中的状态
                holder.tv_supplies_item_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
            }

        }
        return convertView;
    }

    /**
     * Ids are just positions and hasStableIds returns false, so the ListView does not rely on ids
     * to keep expanded groups across data changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups, which keeps the expandable list empty instead of
        // failing.
        return mSuppliesEntityList != null ? mSuppliesEntityList.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the SupplyEntity at that position, for example from an item-click handler.
        // Unlike getGroupCount, it does not check for a null list.
        return mSuppliesEntityList.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = View.inflate(mContext, R.layout.supplies_child_item, null);
            holder.tv_supplies_child_item_title = (TextView) convertView.findViewById(R.id.tv_supplies_child_item_title);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Both the list and the group's item list are checked, so a group without items leaves the
        // recycled child text unchanged.
        if(mSuppliesEntityList != null && mSuppliesEntityList.get(groupPosition).getItemEntityList() != null) {
            holder.tv_supplies_child_item_title.setText(mSuppliesEntityList.get(groupPosition).getItemEntityList().get(childPosition).name);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null item list gives zero children. For example, a group whose list holds 3 entries
        // reports 3, and getChildView is then called with childPosition 0 through 2.
        return mSuppliesEntityList.get(groupPosition).getItemEntityList() != null ? mSuppliesEntityList.get(groupPosition).getItemEntityList().size() : 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the raw item entity for the child; callers cast it to the item type themselves.
        return mSuppliesEntityList.get(groupPosition).getItemEntityList().get(childPosition);
    }

    /**
     * Caches the group title view so findViewById runs once per inflated row.
     */
    static class ViewHolder {
        TextView tv_supplies_item_title;
    }

    static class ChildViewHolder {
        TextView tv_supplies_child_item_title;
    }
}
