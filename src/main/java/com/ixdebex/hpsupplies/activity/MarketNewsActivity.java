/*
 * Lists market news articles grouped into expandable categories and lets the user filter them by
 * keyword. onViewCreated wires the views and fires requestNewsList with an empty keyword, and the
 * search button reruns it with the trimmed text. Each successful answer that carries data goes to
 * setData, which swaps in a fresh adapter. Tapping an article opens the details screen with that
 * article's aid and title.
 */
package com.ixdebex.hpsupplies.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.adapter.MarketNewsListAdapter;
import com.ixdebex.hpsupplies.api.NewsApi;
import com.ixdebex.hpsupplies.base.BaseApp;
import com.ixdebex.hpsupplies.base.BaseCompatActivity;
import com.ixdebex.hpsupplies.entity.BaseEntity;
import com.ixdebex.hpsupplies.entity.NewsEntity;
import com.ixdebex.hpsupplies.net.ResponseCallback;
import com.ixdebex.hpsupplies.net.ResponseError;
import com.ixdebex.hpsupplies.net.ResponseUtils;
import com.ixdebex.hpsupplies.util.ActivityUtils;
import com.ixdebex.hpsupplies.util.ToastUtils;
import com.ixdebex.hpsupplies.widget.TitleBar;

import java.util.List;

/**
 * 市场资讯：按分类列出文章，可按关键字搜索
 */
public class MarketNewsActivity extends BaseCompatActivity {
    private EditText edit_search_key;
    private ExpandableListView expand_lv_banner_list;

    // An empty keyword lists every article; NewsApi then sends no keys at all.
    private void requestNewsList(String keys) {
        showLoadingDialog();
        NewsApi.getInstance().getNewsList(keys, new ResponseCallback<BaseEntity>() {
            @Override
            public void onErrorResponse(ResponseError error) {
                // The answer can arrive after the screen has closed; returning here keeps the
                // callback from touching the dialog or the views of a destroyed activity.
                if (isActivityDestroyed()) return;

                hideLoadingDialog();
                ResponseUtils.handle(error);
            }

            @Override
            public void onResponse(BaseEntity response) {
                if (isActivityDestroyed()) return;

                hideLoadingDialog();
                if (response.isSuccess()) {
                    NewsEntity data = (NewsEntity) response.data;
                    // A successful answer whose data is null leaves the current list in place and
                    // shows no toast; a failure goes to ResponseUtils with the server's code and
                    // message.
                    if (data != null) {
                        setData(data.getNewsList());
                    }
                } else {
                    ResponseUtils.handle(response.getCode(), response.getMessage());
                }
            }
        });
    }

    final void setData(List<NewsEntity.NewsWrapperEntity> list) {
        // A new adapter on every call replaces all rows and collapses every group that was open.
        expand_lv_banner_list.setAdapter(new MarketNewsListAdapter(this, list));
        if (list.isEmpty()) {
            ToastUtils.showShort(BaseApp.getContext(), R.string.search_result_empty);
        }
    }

    @Override
    public void onTitleCreated(TitleBar titleBar) {
        titleBar.setText(R.string.market_news_title);
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // Unlike the query fragments, an empty box is not rejected here: the trimmed empty keyword
        // is sent just like the first load.
        if (R.id.btn_search == v.getId()) {
            requestNewsList(edit_search_key.getText().toString().trim());
        }
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        setContentView(R.layout.activity_market_news);
        edit_search_key = (EditText) findViewById(R.id.edit_search_key);
        expand_lv_banner_list = (ExpandableListView) findViewById(R.id.expand_lv_banner_list);

        expand_lv_banner_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The child is cast to NewsItemEntity, so the adapter's getChild must return that
                // type; returning true marks the click as handled.
                NewsEntity.NewsItemEntity item = (NewsEntity.NewsItemEntity) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
                ActivityUtils.jumpActivity(MarketNewsActivity.this, MarketNewsDetailsActivity.newIntent(MarketNewsActivity.this, item.aid, item.title));
                return true;
            }
        });
        findViewById(R.id.btn_search).setOnClickListener(this);
        requestNewsList("");
    }
}
