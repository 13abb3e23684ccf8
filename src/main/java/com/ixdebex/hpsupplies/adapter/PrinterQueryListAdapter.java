/*
 * Backs an expandable list of printer groups, each headed by its title, with the group's items
 * listed by name as child rows. The list is held by reference, and counts and getters index
 * straight into it. The view methods inflate rows only when none can be recycled and keep the
 * looked-up text views in holders stored in the view tag.
 */
package com.ixdebex.hpsupplies.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.entity.PrinterEntity;

import java.util.List;

/**
 * @name 打印机型号查询列表适配器
 */
public class PrinterQueryListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * A null list reports zero groups. A group whose item list is null reports zero children.
     */
    private List<PrinterEntity> mPrinterEntityList;

    public PrinterQueryListAdapter(Context context, List<PrinterEntity> printerEntityList) {
        this.mContext = context;
        this.mPrinterEntityList = printerEntityList;
    }

    @Override
    public int getGroupCount() {
        return mPrinterEntityList != null ? mPrinterEntityList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null item list counts as zero children instead of failing.
        return mPrinterEntityList.get(groupPosition).getItemEntityList() != null
                ? mPrinterEntityList.get(groupPosition).getItemEntityList().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mPrinterEntityList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mPrinterEntityList.get(groupPosition).getItemEntityList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids equal positions, so child ids repeat in every group. For example, the first child of
        // each group has id 0.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // False because these ids follow positions, which shift when the list changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is supplied. The tag then carries the
        // holder to later calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_printer_title, null);

            holder.tv_printer_item_title = (TextView) convertView.findViewById(R.id.tv_printer_item_title);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (null != mPrinterEntityList) {
            holder.tv_printer_item_title.setText(mPrinterEntityList.get(groupPosition).title);
            // The arrow points down when the group is open and right when it is closed. It is set
            // in both cases because a recycled header keeps its old arrow.
            if (isExpanded) {
                holder.tv_printer_item_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_bottom, 0);
            } else {
                holder.tv_printer_item_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0);
            }
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = View.inflate(mContext, R.layout.item_printer_child_title, null);

            holder.tv_printer_child_item_title = (TextView) convertView.findViewById(R.id.tv_printer_child_item_title);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // With missing data the row is left as it was, so a recycled view keeps its earlier name.
        if (mPrinterEntityList != null && mPrinterEntityList.get(groupPosition).getItemEntityList() != null) {
            holder.tv_printer_child_item_title.setText(mPrinterEntityList.get(groupPosition).getItemEntityList().get(childPosition).name);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holders spare each rebind a findViewById call.
     */
    static class ViewHolder {
        TextView tv_printer_item_title;
    }

    static class ChildViewHolder {
        TextView tv_printer_child_item_title;
    }
}
