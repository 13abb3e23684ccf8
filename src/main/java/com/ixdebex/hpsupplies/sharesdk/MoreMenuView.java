/*
 * Custom frame layout that inflates a share menu and shows every platform from ShareUtils as a
 * single row of icons. The row is backed by a ShareListAdapter that the view creates itself.
 * Callers reach the adapter through getAdapter to attach a click listener, and may call
 * removeCollect to drop the trailing collect entry.
 */
package com.ixdebex.hpsupplies.sharesdk;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ixdebex.hpsupplies.R;

public class MoreMenuView extends FrameLayout {

    private ShareListAdapter mSharePlatformAdapter;
    private RecyclerView recycler_platform_list;

    public MoreMenuView(@NonNull Context context) {
        this(context, null);
    }

    public MoreMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoreMenuView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        View view = inflate(getContext(), R.layout.view_share_more_menu, this);
        recycler_platform_list = view.findViewById(R.id.recycler_platform_list);
        // Span count equals the number of icons, currently five, so all of them fit in one row.
        recycler_platform_list.setLayoutManager(new GridLayoutManager(getContext(), ShareUtils.SHARE_DRAWABLE_ID_ARRAY.length));
        recycler_platform_list.setHasFixedSize(true);
        mSharePlatformAdapter = new ShareListAdapter();
        recycler_platform_list.setAdapter(mSharePlatformAdapter);
    }

    public ShareListAdapter getAdapter() {
        return mSharePlatformAdapter;
    }

    /**
     * Relies on the collect entry being last in both ShareUtils arrays: with five icons the grid
     * narrows to four columns and index 4 is removed. A second call changes nothing, since remove
     * ignores an index equal to the list size.
     */
    public void removeCollect() {
        recycler_platform_list.setLayoutManager(new GridLayoutManager(getContext(), ShareUtils.SHARE_DRAWABLE_ID_ARRAY.length - 1));
        mSharePlatformAdapter.remove(ShareUtils.SHARE_DRAWABLE_ID_ARRAY.length - 1);
    }
}
