/*
 * Shows a recommendation list as an expandable list: groups are categories and children are items,
 * and tapping an item opens a screen chosen by its group's type. When the view is created, the
 * list is bound, the activity registers on the event bus, and a POST goes to a URL built from a
 * fixed base plus the "_url" intent extra. The category list in the wrapped response becomes the
 * adapter's data. Only one group stays expanded at a time. A JUMP_USER_CENTER event closes the
 * screen, and onDestroy unregisters from the event bus.
 */
package com.ixdebex.hpsupplies.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.adapter.CollectListAdapter;
import com.ixdebex.hpsupplies.base.BaseCompatActivity;
import com.ixdebex.hpsupplies.base.Constants;
import com.ixdebex.hpsupplies.entity.BaseEntity;
import com.ixdebex.hpsupplies.entity.CollectEntity;
import com.ixdebex.hpsupplies.entity.CollectItemEntity;
import com.ixdebex.hpsupplies.entity.CollectWrapperEntity;
import com.ixdebex.hpsupplies.eventbus.EventBusUtils;
import com.ixdebex.hpsupplies.eventbus.EventMsg;
import com.ixdebex.hpsupplies.eventbus.EventType;
import com.ixdebex.hpsupplies.net.BaseApi;
import com.ixdebex.hpsupplies.net.DataLoader;
import com.ixdebex.hpsupplies.net.Method;
import com.ixdebex.hpsupplies.net.ResponseCallback;
import com.ixdebex.hpsupplies.net.ResponseError;
import com.ixdebex.hpsupplies.net.ResponseUtils;
import com.ixdebex.hpsupplies.util.ActivityUtils;
import com.ixdebex.hpsupplies.widget.TitleBar;

import de.greenrobot.event.Subscribe;

import java.util.List;
import java.util.Map;

public class RecommendActivity extends BaseCompatActivity {

    ExpandableListView expand_lv_collect_list;
    /**
     * Holds the same list the adapter shows, so click positions index straight into it; stays null
     * until a non-empty response arrives.
     */
    List<CollectEntity> mCollectList;
    CollectListAdapter mCollectListAdapter;

    /**
     * Keeps a single group open: when a group expands, every other index below the adapter's group
     * count is collapsed. Example: with 3 groups and group 1 expanding, groups 0 and 2 are
     * collapsed.
     */
    private ExpandableListView.OnGroupExpandListener mOnGroupExpandListener = new ExpandableListView.OnGroupExpandListener() {
        @Override
        public void onGroupExpand(int groupPosition) {
            if (mCollectListAdapter != null) {
                int count = mCollectListAdapter.getGroupCount();
                for (int i = 0; i < count; i++) {
                    if (groupPosition != i) {
                        expand_lv_collect_list.collapseGroup(i);
                    }
                }
            }
        }
    };

    private ExpandableListView.OnGroupClickListener mOnGroupClickListener = new ExpandableListView.OnGroupClickListener() {

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            // Returning false keeps the default behaviour, so tapping a group header still expands
            // or collapses it.
            return false;
        }
    };

    private ExpandableListView.OnChildClickListener mOnChildClickListener = new ExpandableListView.OnChildClickListener() {

        @Override
        public boolean onChildClick(ExpandableListView expand, View view, int groupPosition, int childPosition, long id) {
            // Both the list and the group's child list must exist; otherwise false is returned and
            // the click falls through to default handling.
            if (mCollectList != null) {
                CollectEntity collectEntity = mCollectList.get(groupPosition);
                if (collectEntity.getItemEntityList() != null) {
                    CollectItemEntity itemEntity = mCollectList.get(groupPosition).getItemEntityList().get(childPosition);

                    // The group's type, not the item, picks the destination. Supply and printer
                    // items pass the item's details id, and article items also pass the title.
                    if (Constants.COLLECT_TYPE_SUPPLY == collectEntity.type) {
                        ActivityUtils.jumpActivity(RecommendActivity.this, SupplyDetailsActivity.newIntent(RecommendActivity.this, itemEntity.detailsid));
                    } else if (Constants.COLLECT_TYPE_PRINTER == collectEntity.type) {
                        ActivityUtils.jumpActivity(RecommendActivity.this, PrinterDetailsActivity.newIntent(RecommendActivity.this, itemEntity.detailsid));
                    } else if (Constants.COLLECT_TYPE_ARTICLE == collectEntity.type) {
                        ActivityUtils.jumpActivity(RecommendActivity.this, MarketNewsDetailsActivity.newIntent(RecommendActivity.this, itemEntity.detailsid, itemEntity.title));
                    } else if (4 == collectEntity.type || 5 == collectEntity.type) {
                        ActivityUtils.jumpActivity(RecommendActivity.this, DealerWebActivity.newIntent(RecommendActivity.this, itemEntity.getUrl(), itemEntity.title));
                    }
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * Starts a POST with the shared default parameters, parsing the body into a
     * CollectWrapperEntity; the loader is returned, but the caller here does not keep it.
     */
    private DataLoader getRecommendList(String url, ResponseCallback<BaseEntity> callback) {
        Map params = BaseApi.getInstance().buildDefaultParams();
        DataLoader dataLoader = new DataLoader<>(Method.POST, url, params, CollectWrapperEntity.class, callback);
        dataLoader.load();
        return dataLoader;
    }

    private void initialize() {
        // Paired with the unregister in onDestroy.
        EventBusUtils.register(this);

        // Passing null removes the group indicator arrow.
        expand_lv_collect_list.setGroupIndicator(null);
        expand_lv_collect_list.setOnGroupClickListener(mOnGroupClickListener);
        expand_lv_collect_list.setOnGroupExpandListener(mOnGroupExpandListener);
        expand_lv_collect_list.setOnChildClickListener(mOnChildClickListener);

        // The caller must supply the "_url" extra; it is appended as a path to the fixed base
        // address.
        String request_url = "http://app.example" + getIntent().getStringExtra("_url");
        showLoadingDialog();
        getRecommendList(request_url, new ResponseCallback<BaseEntity>() {
            @Override
            public void onErrorResponse(ResponseError error) {
                // The callback may arrive after the screen is gone, so the dialog and views are
                // touched only while the activity is alive.
                if (!isActivityDestroyed()) {
                    hideLoadingDialog();
                    ResponseUtils.handle(error);
                }
            }

            @Override
            public void onResponse(BaseEntity response) {
                if (!isActivityDestroyed()) {
                    hideLoadingDialog();
                    if (response.isSuccess()) {
                        // The cast matches the CollectWrapperEntity class handed to the loader.
                        CollectWrapperEntity collectWrapperEntity = (CollectWrapperEntity) response.data;
                        if (collectWrapperEntity != null) {
                            setData(collectWrapperEntity.category);
                        }
                    } else {
                        ResponseUtils.handle(response.getCode(), response.getMessage());
                    }
                }
            }
        });
    }

    final void setData(List<CollectEntity> collectList) {
        // A null or empty list leaves any earlier list and adapter in place rather than clearing
        // the view.
        if (collectList != null && !collectList.isEmpty()) {
            mCollectList = collectList;
            mCollectListAdapter = new CollectListAdapter(RecommendActivity.this, collectList);
            expand_lv_collect_list.setAdapter(mCollectListAdapter);
        }
    }

    @Subscribe
    public void onEventMainThread(EventMsg message) {
        // Null messages and every other event type are ignored.
        if (message == null || EventType.JUMP_USER_CENTER != message.getType()) {
            return;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Override
    public void onTitleCreated(TitleBar titleBar) {
        titleBar.setText(R.string.text_recommend);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recommend);
        // The list view must be looked up before initialize, which attaches listeners to it.
        expand_lv_collect_list = (ExpandableListView) findViewById(R.id.expand_lv_collect_list);
        initialize();
    }
}
