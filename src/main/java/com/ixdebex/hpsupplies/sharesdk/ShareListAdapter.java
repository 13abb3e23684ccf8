/*
 * RecyclerView adapter over the platform entities built by ShareUtils, showing one icon per
 * entity. Each bound item view carries its entity as its tag. The adapter itself is the click
 * listener of every item, so a click turns the tag back into the entity and hands it, with the
 * view, to the single registered listener.
 */
package com.ixdebex.hpsupplies.sharesdk;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixdebex.hpsupplies.R;

import java.util.List;

public class ShareListAdapter extends RecyclerView.Adapter<ShareListAdapter.ViewHolder> implements View.OnClickListener {

    private List<SharePlatformEntity> mPlatformEntityList;

    public ShareListAdapter() {
        mPlatformEntityList = ShareUtils.buildSharePlatformEntityList();
    }

    @Override
    public int getItemCount() {
        return mPlatformEntityList != null ? mPlatformEntityList.size() : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.platformIcon.setImageResource(mPlatformEntityList.get(position).getDrawableId());
        // onClick reads this tag back, so it must be reset on every bind as recycled views move to
        // new positions.
        holder.itemView.setTag(mPlatformEntityList.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.platformIcon = view.findViewById(R.id.iv_platform_icon);
        view.setOnClickListener(this);
        return holder;
    }

    private OnItemViewClickListener onItemClickListener;

    @Override
    public void onClick(View v) {
        // Clicks that arrive before a listener is set are dropped.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, (SharePlatformEntity) v.getTag());
        }
    }

    public void remove(int position) {
        // An index at or beyond the list size is ignored; with size 4, remove(4) leaves the list
        // unchanged.
        if (mPlatformEntityList != null && mPlatformEntityList.size() > position) {
            mPlatformEntityList.remove(position);
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemViewClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemViewClickListener {

        void onItemClick(View view, SharePlatformEntity platform);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView platformIcon;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
