// Stand-in for IRecyclerView's OnLoadMoreListener (not served): the last item came into view.
package com.aspsine.irecyclerview;

import android.view.View;

public interface OnLoadMoreListener {

    void onLoadMore(View loadMoreView);
}
