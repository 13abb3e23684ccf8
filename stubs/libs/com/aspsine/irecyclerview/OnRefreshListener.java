// Stand-in for IRecyclerView's OnRefreshListener (not served): pull-to-refresh of RefreshListView.
package com.aspsine.irecyclerview;

public interface OnRefreshListener {

    void onRefresh();
}
