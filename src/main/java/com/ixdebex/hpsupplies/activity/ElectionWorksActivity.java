/*
 * Lists election works page by page in a RefreshListView and lets a logged-in user vote for a work
 * or open the screen for adding one. Pull to refresh, the retry views and load-more all go through
 * loadWorksList, which shares the paging fields mPageIndex and mHasMore with them and keeps the
 * last response in mElectionWorksEntity. The vote handler and the title-bar button both read that
 * stored response and do nothing until a first successful load has filled it. The activity
 * registers with the event bus in initialize and unregisters in onDestroy, receiving work items to
 * vote on and list-update events.
 */
package com.ixdebex.hpsupplies.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.view.EmptyView;
import com.aspsine.irecyclerview.view.LoadMoreFooterView;
import com.aspsine.irecyclerview.view.RefreshListView;
import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.adapter.ElectionWorksListAdapter;
import com.ixdebex.hpsupplies.api.ElectionApi;
import com.ixdebex.hpsupplies.base.BaseApp;
import com.ixdebex.hpsupplies.base.BaseCompatActivity;
import com.ixdebex.hpsupplies.db.UserDataManager;
import com.ixdebex.hpsupplies.entity.BaseEntity;
import com.ixdebex.hpsupplies.entity.DataWrapperEntity;
import com.ixdebex.hpsupplies.entity.election.ElectionWorksEntity;
import com.ixdebex.hpsupplies.eventbus.EventBusUtils;
import com.ixdebex.hpsupplies.eventbus.EventMsg;
import com.ixdebex.hpsupplies.eventbus.EventType;
import com.ixdebex.hpsupplies.net.ResponseCallback;
import com.ixdebex.hpsupplies.net.ResponseError;
import com.ixdebex.hpsupplies.net.ResponseUtils;
import com.ixdebex.hpsupplies.util.ActivityUtils;
import com.ixdebex.hpsupplies.util.ToastUtils;
import com.ixdebex.hpsupplies.widget.TitleBar;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

public class ElectionWorksActivity extends BaseCompatActivity {

    /**
     * Page numbering starts at 1; a response while paging is at this page replaces the adapter
     * contents instead of appending.
     */
    public static final int DEFAULT_PAGE_INDEX = 1;

    public static final int DEFAULT_PAGE_SIZE = 10;

    RefreshListView refreshListView;

    ElectionWorksListAdapter mAdapter;

    int mPageIndex = DEFAULT_PAGE_INDEX;

    int mPageSize = DEFAULT_PAGE_SIZE;

    /**
     * Set from the response's more flag; load-more requests are sent only while it is true.
     */
    boolean mHasMore;

    ElectionWorksEntity mElectionWorksEntity;

    /**
     * Resets paging to the first page before loading, so the response handler clears the old rows.
     * Used by pull to refresh, the initial load and the list-update event.
     */
    final void executeRefresh() {
        mPageIndex = DEFAULT_PAGE_INDEX;
        mPageSize = DEFAULT_PAGE_SIZE;

        loadWorksList(mPageIndex, mPageSize);
    }

    private void initialize() {
        EventBusUtils.register(this);

        mAdapter = new ElectionWorksListAdapter(this);
        refreshListView.setAdapter(mAdapter);
        refreshListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                executeRefresh();
            }
        });
        refreshListView.setOnRetryListener(new EmptyView.OnRetryListener() {
            @Override
            public void onRetry(EmptyView emptyView) {
                refreshListView.showLoading();
                loadWorksList(mPageIndex, mPageSize);
            }
        });
        refreshListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View loadMoreView) {
                if (mHasMore) {
                    // Skipping while a load-more is already running avoids sending the same page
                    // request twice.
                    if (!refreshListView.isLoadMoreLoading()) {
                        refreshListView.showLoadMoreLoading(true);

                        loadWorksList(mPageIndex, mPageSize);
                    }
                }
            }
        });
        refreshListView.setOnLoadMoreRetryListener(new LoadMoreFooterView.OnRetryListener() {
            @Override
            public void onRetry(LoadMoreFooterView loadMoreFooterView) {
                refreshListView.showLoadMoreLoading(true);

                loadWorksList(mPageIndex, mPageSize);
            }
        });

        refreshListView.showLoading();

        executeRefresh();
    }

    /**
     * The handlers test the mPageIndex field, not the pageIndex argument, so the branch taken
     * depends on the paging state when the response arrives. Callbacks that arrive after the
     * activity is destroyed are dropped.
     */
    final void loadWorksList(final int pageIndex, final int pageSize) {
        ElectionApi.getInstance().getWorksList(pageIndex, pageSize, new ResponseCallback<BaseEntity<ElectionWorksEntity>>() {
            @Override
            public void onErrorResponse(ResponseError responseError) {
                if (!isActivityDestroyed()) {
                    ResponseUtils.handle(responseError);

                    refreshListView.setRefreshing(false);

                    // On the first page the empty view appears only when no rows are shown, so a
                    // failed refresh keeps the old list; on later pages the footer shows a retry
                    // state instead.
                    if (DEFAULT_PAGE_INDEX == mPageIndex) {
                        if (mAdapter.isEmpty()) {
                            refreshListView.showEmpty(2131165515);
                        }
                    } else {
                        refreshListView.showLoadMoreError();
                    }
                }
            }

            @Override
            public void onResponse(BaseEntity<ElectionWorksEntity> response) {
                if (!isActivityDestroyed()) {
                    refreshListView.showContent();
                    refreshListView.setRefreshing(false);
                    refreshListView.showLoadMoreLoading(false);

                    if (response.isSuccess()) {
                        mElectionWorksEntity = response.data;
                        if (mElectionWorksEntity != null) {
                            mAdapter.setVoteValue(mElectionWorksEntity.getVoteValue());
                            ArrayList<ElectionWorksEntity.ElectionWorksItem> items = mElectionWorksEntity.getProductions();
                            // Example: a refresh returning 10 items replaces the list, and a
                            // following page of 10 is appended, giving 20 rows.
                            if (DEFAULT_PAGE_INDEX == mPageIndex) {
                                mAdapter.clear();
                            }
                            mAdapter.add(items);

                            if (mAdapter.isEmpty()) {
                                refreshListView.showEmpty();
                            }

                            // A more value of 1 means another page exists. The page index in the
                            // response is stored as it is and sent by the next load-more request;
                            // any other value marks the footer as ended.
                            mHasMore = mElectionWorksEntity.getMore() == 1;
                            if (mHasMore) {
                                mPageIndex = mElectionWorksEntity.getPageIndex();
                            } else {
                                refreshListView.showLoadMoreEnd();
                            }
                        } else {
                            refreshListView.showEmpty();
                        }
                    } else {
                        ResponseUtils.handle(response.getCode(), response.getMessage());
                        refreshListView.showEmpty(2131165515);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * Handles a vote for the given work. Nothing happens before the first list load, and a
     * logged-out user is sent to login. Only vote value 2 with a stored vote count above zero
     * sends the vote; values 1 and 3 and any other value each show their own toast.
     */
    @Subscribe
    public void onEventMainThread(ElectionWorksEntity.ElectionWorksItem item) {
        if (mElectionWorksEntity != null) {
            if (UserDataManager.getInstance().isLogin()) {
                if (mElectionWorksEntity.getVoteValue() == 1) {
                    ToastUtils.showShort(BaseApp.getContext(), 2131165362);
                } else if (mElectionWorksEntity.getVoteValue() == 2) {
                    // The remaining vote count comes from locally stored user data, which
                    // addWorksVote updates after each successful vote.
                    if (UserDataManager.getInstance().read().voteTimes > 0) {
                        addWorksVote(UserDataManager.getInstance().getUserId(), item.getProductionId());
                    } else {
                        ToastUtils.showShort(BaseApp.getContext(), 2131165588);
                    }
                } else if (mElectionWorksEntity.getVoteValue() == 3) {
                    ToastUtils.showShort(BaseApp.getContext(), 2131165361);
                } else {
                    ToastUtils.showShort(BaseApp.getContext(), 2131165363);
                }
            } else {
                ActivityUtils.jumpActivity(ElectionWorksActivity.this, LoginActivity.class);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(EventMsg msg) {
        if (EventType.ELECTION_WORKS_LIST_UPDATE == msg.getType()) {
            executeRefresh();
        }
    }

    /**
     * The loading dialog is shown for the request and hidden on both the error and the response
     * path.
     */
    private void addWorksVote(int userId, String productionId) {
        showLoadingDialog();
        ElectionApi.getInstance().voteWorks(userId, productionId, new ResponseCallback<BaseEntity<DataWrapperEntity>>() {
            @Override
            public void onErrorResponse(ResponseError responseError) {
                if (!isActivityDestroyed()) {
                    hideLoadingDialog();
                    ResponseUtils.handle(responseError);
                }
            }

            @Override
            public void onResponse(BaseEntity<DataWrapperEntity> response) {
                if (!isActivityDestroyed()) {
                    hideLoadingDialog();
                    if (response.isSuccess()) {
                        DataWrapperEntity entity = response.data;
                        // The stored vote count is replaced by the server's value when the
                        // response carries data, or else reduced locally by one, so later vote
                        // attempts see the lower count.
                        if (entity != null) {
                            UserDataManager.getInstance().updateVoteTimes(entity.voteTimes);
                        } else {
                            UserDataManager.getInstance().minusVoteTimes();
                        }

                        String message = response.getMessage();
                        // The server message is shown when present; an empty one falls back to a
                        // fixed string resource.
                        if (TextUtils.isEmpty(message)) {
                            message = BaseApp.getContext().getString(2131165587);
                        }
                        ToastUtils.showShort(BaseApp.getContext(), message);
                    } else {
                        ResponseUtils.handle(response.getCode(), response.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        // initialize needs refreshListView, so it runs after the view lookup.
        setContentView(2130968607);
        refreshListView = (RefreshListView) findViewById(R.id.refresh_list_view);
        initialize();
    }

    @Override
    public void onTitleCreated(TitleBar titleBar) {
        titleBar.setText(2131165395);
        titleBar.setRightText(2131165354);
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mElectionWorksEntity != null) {
                    if (UserDataManager.getInstance().isLogin()) {
                        // The collection value decides the action: only 2 opens the add screen,
                        // while 1, 3 and any other value each show a different toast.
                        if (mElectionWorksEntity.getCollectionValue() == 1) {
                            ToastUtils.showShort(BaseApp.getContext(), 2131165358);
                        } else if (mElectionWorksEntity.getCollectionValue() == 2) {
                            ActivityUtils.jumpActivity(ElectionWorksActivity.this, ElectionWorksAddActivity.class);
                        } else if (mElectionWorksEntity.getCollectionValue() == 3) {
                            ToastUtils.showShort(BaseApp.getContext(), 2131165357);
                        } else {
                            ToastUtils.showShort(BaseApp.getContext(), 2131165360);
                        }
                    } else {
                        ActivityUtils.jumpActivity(ElectionWorksActivity.this, LoginActivity.class);
                    }
                }
            }
        });
    }
}
