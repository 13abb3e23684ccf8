/*
 * Shows the user's saved favorites as an expandable list grouped by type. initialize registers
 * with the event bus, installs the list listeners and requests the collect list for the stored
 * user id. A successful reply hands the wrapper's category list to setData, which builds the
 * adapter. The expand listener keeps at most one group open, and a child click opens the screen
 * that matches its group's type. The activity unregisters from the bus in onDestroy and finishes
 * when a JUMP_USER_CENTER event arrives.
 */
package com.ixdebex.hpsupplies.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.adapter.CollectListAdapter;
import com.ixdebex.hpsupplies.api.UserApi;
import com.ixdebex.hpsupplies.base.BaseCompatActivity;
import com.ixdebex.hpsupplies.base.Constants;
import com.ixdebex.hpsupplies.db.UserDataManager;
import com.ixdebex.hpsupplies.entity.BaseEntity;
import com.ixdebex.hpsupplies.entity.CollectEntity;
import com.ixdebex.hpsupplies.entity.CollectItemEntity;
import com.ixdebex.hpsupplies.entity.CollectWrapperEntity;
import com.ixdebex.hpsupplies.eventbus.EventBusUtils;
import com.ixdebex.hpsupplies.eventbus.EventMsg;
import com.ixdebex.hpsupplies.eventbus.EventType;
import com.ixdebex.hpsupplies.net.ResponseCallback;
import com.ixdebex.hpsupplies.net.ResponseError;
import com.ixdebex.hpsupplies.net.ResponseUtils;
import com.ixdebex.hpsupplies.util.ActivityUtils;
import com.ixdebex.hpsupplies.widget.TitleBar;

import de.greenrobot.event.Subscribe;

import java.util.List;

/**
 * 我的收藏
 */
public class MyCollectActivity extends BaseCompatActivity {
    ExpandableListView expand_lv_collect_list; //可扩展list
    /**
     * The same list passed to the adapter; child clicks index into it by group and child position,
     * so it must stay in step with the adapter.
     */
    List<CollectEntity> mCollectList; //收藏列表
    CollectListAdapter mCollectListAdapter; //收藏CollectListAdapter
    /**
     * ExpandableListView展开事件
     */
    private ExpandableListView.OnGroupExpandListener mOnGroupExpandListener = new ExpandableListView.OnGroupExpandListener() {
        @Override
        public void onGroupExpand(int groupPosition) {
            //展開一个group的时候把其他的group折叠起来
            if (mCollectListAdapter != null) {
                // Collapses every other group each time one expands; for example, with groups 0 to
                // 2 and group 1 expanding, groups 0 and 2 are collapsed, so at most one stays
                // open.
                for (int i = 0; i < mCollectListAdapter.getGroupCount(); i++) {
                    if (groupPosition != i) {// 关闭其他分组
                        expand_lv_collect_list.collapseGroup(i);
                    }
                }
            }
        }
    };

    /**
     * ExpandableListView父布局点击事件
     */
    private ExpandableListView.OnGroupClickListener mOnGroupClickListener = new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            // Returning false lets the list view handle the tap itself, so tapping a group still
            // expands or collapses it.
            return false;
        }
    };

    /**
     * ExpandableListView子布局点击事件
     */
    private ExpandableListView.OnChildClickListener mOnChildClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            // Before data loads the list is null and the click is reported as unhandled; a group
            // whose item list is null also returns false.
            if (mCollectList != null) {
                CollectEntity entity = mCollectList.get(groupPosition);
                if (entity.getItemEntityList() != null) {
                    // Assumes childPosition is within the group's item list, which holds while the
                    // adapter is built from this same list.
                    CollectItemEntity itemEntity = mCollectList.get(groupPosition).getItemEntityList().get(childPosition);
                    // Supply, printer and article items open their screens by detailsid, and the
                    // article screen also gets the title; types 4 and 5 open a web page from the
                    // item's URL and title; any other type opens nothing but the click is still
                    // reported as handled.
                    if (Constants.COLLECT_TYPE_SUPPLY == entity.type) { //supplies
                        ActivityUtils.jumpActivity(MyCollectActivity.this, SupplyDetailsActivity.newIntent(MyCollectActivity.this, itemEntity.detailsid));
                    } else if (Constants.COLLECT_TYPE_PRINTER == entity.type) { //printer
                        ActivityUtils.jumpActivity(MyCollectActivity.this, PrinterDetailsActivity.newIntent(MyCollectActivity.this, itemEntity.detailsid));
                    } else if (Constants.COLLECT_TYPE_ARTICLE == entity.type) { //market-information
                        ActivityUtils.jumpActivity(MyCollectActivity.this, MarketNewsDetailsActivity.newIntent(MyCollectActivity.this, itemEntity.detailsid, itemEntity.title));
                    } else if (4 == entity.type || 5 == entity.type) { //market-activity、bargain-event
                        ActivityUtils.jumpActivity(MyCollectActivity.this, DealerWebActivity.newIntent(MyCollectActivity.this, itemEntity.getUrl(), itemEntity.title));
                    }
                    return true;
                }
            }

            return false;
        }
    };

    /**
     * 初始化
     */
    private void initialize() {
        // Registered here and unregistered in onDestroy, so onEventMainThread is called for the
        // whole lifetime of this activity.
        EventBusUtils.register(this); //注册到事件主线

        // 去掉分组指示图标
        expand_lv_collect_list.setGroupIndicator(null);
        // 设置监听器
        expand_lv_collect_list.setOnGroupClickListener(mOnGroupClickListener);
        //设置展开事件
        expand_lv_collect_list.setOnGroupExpandListener(mOnGroupExpandListener);
        //设置子布局点击事件
        expand_lv_collect_list.setOnChildClickListener(mOnChildClickListener);

        //获取收藏list
        showLoadingDialog();
        // The user id is read at request time from the stored user data.
        int userId = UserDataManager.getInstance().getUserId();
        UserApi.getInstance().getCollectList(userId, new ResponseCallback<BaseEntity>() {
            @Override
            public void onErrorResponse(ResponseError error) {
                // Either callback may come after the activity is destroyed; then nothing is
                // touched.
                if (isActivityDestroyed()) {
                    return;
                }
                hideLoadingDialog();
                ResponseUtils.handle(error);
            }

            @Override
            public void onResponse(BaseEntity entity) {
                if (isActivityDestroyed()) {
                    return;
                }
                hideLoadingDialog();
                if (entity.isSuccess()) { //响应成功,设置对象
                    // The payload is cast to CollectWrapperEntity; a null wrapper, or a null or
                    // empty category list, leaves the list empty with no message.
                    CollectWrapperEntity wrapper = (CollectWrapperEntity) entity.data;
                    if (wrapper != null) {
                        setData(wrapper.category);
                    }
                } else { //响应失败
                    ResponseUtils.handle(entity.getCode(), entity.getMessage());
                }
            }
        });
    }

    /**
     * 设置CollectList
     */
    final void setData(List<CollectEntity> list) {
        // Null or empty input keeps the previous state, so if nothing was loaded before,
        // mCollectList stays null and child clicks are ignored.
        if (list == null || list.isEmpty()) {
            return;
        }

        mCollectList = list; //指定为缓存
        mCollectListAdapter = new CollectListAdapter(this, list); //设置adapter
        expand_lv_collect_list.setAdapter(mCollectListAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Subscribe
    public void onEventMainThread(EventMsg msg) {
        if (null == msg) {
            return;
        }
        // Only JUMP_USER_CENTER is acted on and finishes the page; all other event types are
        // ignored.
        if (EventType.JUMP_USER_CENTER == msg.getType()) {
            finish();
        }
    }

    @Override
    public void onTitleCreated(TitleBar titleBar) {
        titleBar.setText(R.string.page_mine_collect);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_collect);
        expand_lv_collect_list = (ExpandableListView) findViewById(R.id.expand_lv_collect_list);
        // Runs after the list view is bound, because initialize sets its listeners and setData
        // later attaches the adapter to it.
        initialize();
    }
}
