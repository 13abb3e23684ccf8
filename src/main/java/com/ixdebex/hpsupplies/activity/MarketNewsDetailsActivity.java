/*
 * Shows one news article in a web layout, given its id and an optional title passed through
 * newIntent. The article is fetched on creation with a loading dialog showing. A successful
 * response loads the article's content into the web view and sets up the overflow menu's share
 * data and collect action. The collect action sends a collect request only when a user id is
 * stored. Every network callback returns early once the activity is destroyed, so no UI is touched
 * afterwards.
 */
package com.ixdebex.hpsupplies.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.api.NewsApi;
import com.ixdebex.hpsupplies.api.UserApi;
import com.ixdebex.hpsupplies.base.BaseApp;
import com.ixdebex.hpsupplies.base.BaseCompatActivity;
import com.ixdebex.hpsupplies.base.Constants;
import com.ixdebex.hpsupplies.db.UserDataManager;
import com.ixdebex.hpsupplies.entity.BaseEntity;
import com.ixdebex.hpsupplies.entity.DataWrapperEntity;
import com.ixdebex.hpsupplies.entity.NewsDetailsEntity;
import com.ixdebex.hpsupplies.net.ResponseCallback;
import com.ixdebex.hpsupplies.net.ResponseError;
import com.ixdebex.hpsupplies.net.ResponseUtils;
import com.ixdebex.hpsupplies.sharesdk.MoreMenuPopup;
import com.ixdebex.hpsupplies.sharesdk.ShareUtils;
import com.ixdebex.hpsupplies.util.ToastUtils;
import com.ixdebex.hpsupplies.widget.TitleBar;
import com.ixdebex.hpsupplies.widget.webview.DefaultWebLayout;

public class MarketNewsDetailsActivity extends BaseCompatActivity {

    private int mId;
    private String mTitle;
    private DefaultWebLayout view_web_layout;
    MoreMenuPopup mMoreMenuPopup;

    /**
     * This needs view_web_layout to be assigned first, because it sets the title and JS flag on it
     * and starts the request.
     */
    private void initialize() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If the extras are missing, mId stays 0 and that id is still requested.
            mId = bundle.getInt("_id");
            mTitle = bundle.getString("_title");
        }

        ShareUtils.initialize(BaseApp.getContext());
        mMoreMenuPopup = new MoreMenuPopup(this);

        // Without a passed title, the web layout takes the title bar's current text; otherwise the
        // passed title replaces the bar's text.
        if (TextUtils.isEmpty(mTitle)) {
            view_web_layout.setTitleText(getTitleBar().getTitleText());
        } else {
            getTitleBar().setText(mTitle);
        }
        view_web_layout.setNeedAddJs(true);

        requestNewsDetails(mId);
    }

    /**
     * The extra keys here must match the ones read in initialize.
     */
    public static Intent newIntent(Context context, int id, String title) {
        Intent intent = new Intent(context, MarketNewsDetailsActivity.class);
        intent.putExtra("_id", id);
        intent.putExtra("_title", title);
        return intent;
    }

    final void onProcessCollect(int newsId) {
        int userId = UserDataManager.getInstance().getUserId();
        // A user id greater than 0 is treated as signed in; otherwise only a hint toast is shown.
        if (userId > 0) {
            // 3 marks the collected item as a news article.
            UserApi.getInstance().collect(userId, newsId, Constants.COLLECT_TYPE_ARTICLE, new ResponseCallback<BaseEntity>() {
                @Override
                public void onErrorResponse(ResponseError error) {
                    if (isActivityDestroyed()) return;

                    ResponseUtils.handle(error);
                }

                @Override
                public void onResponse(BaseEntity response) {
                    if (isActivityDestroyed()) return;

                    if (response.isSuccess()) {
                        DataWrapperEntity dataWrapperEntity = (DataWrapperEntity) response.data;
                        if (dataWrapperEntity != null) {
                            // The response flag picks the toast: true shows the collected message,
                            // false the uncollected one.
                            if (dataWrapperEntity.isAddCollect()) {
                                ToastUtils.showShort(BaseApp.getContext(), R.string.string_news_news_collect_success);
                            } else {
                                ToastUtils.showShort(BaseApp.getContext(), R.string.string_news_news_uncollect_success);
                            }
                        }
                    } else {
                        ResponseUtils.handle(response.getCode(), response.getMessage());
                    }
                }
            });
        } else {
            ToastUtils.showShort(BaseApp.getContext(), R.string.string_news_collect_hint);
        }
    }

    private void requestNewsDetails(int id) {
        showLoadingDialog();
        NewsApi.getInstance().getNewsDetails(id, new ResponseCallback<BaseEntity>() {

            @Override
            public void onErrorResponse(ResponseError error) {
                if (isActivityDestroyed()) return;

                hideLoadingDialog();
                ResponseUtils.handle(error);
            }

            @Override
            public void onResponse(BaseEntity response) {
                if (isActivityDestroyed()) return;

                // The loading dialog shown in requestNewsDetails is hidden on both the error and
                // success paths.
                hideLoadingDialog();
                if (response.isSuccess()) {
                    DataWrapperEntity dataWrapperEntity = (DataWrapperEntity) response.data;
                    if (dataWrapperEntity != null) {
                        setData(dataWrapperEntity.article);
                    }
                } else {
                    ResponseUtils.handle(response.getCode());
                }
            }
        });
    }

    final void setData(final NewsDetailsEntity entity) {
        view_web_layout.loadData(entity.content);

        // The share link and the collect action both use the article's aid, not the id from the
        // intent.
        final String shareUrl = "http://app.example/index.php/Home/Index/NewsInfoapp/id/" + entity.aid + ".html";
        mMoreMenuPopup.setShareParams(entity.aid, BaseApp.getContext().getString(R.string.string_menu_share_title_news), entity.title, "", shareUrl);
        mMoreMenuPopup.setOnCollectClickListener(new MoreMenuPopup.OnCollectClickListener() {
            @Override
            public void onItemClick() {
                onProcessCollect(entity.aid);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (view_web_layout != null) {
            // The web layout is destroyed after the base class teardown; it is null only if
            // onViewCreated never ran.
            view_web_layout.destroy();
        }
    }

    @Override
    public void onTitleCreated(TitleBar titleBar) {
        titleBar.setRightDrawable(R.drawable.icon_title_bar_more);
        // mMoreMenuPopup is created in initialize and is read only when the button is clicked.
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMoreMenuPopup.show(v);
            }
        });
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        setContentView(R.layout.a_market_news_details);
        view_web_layout = (DefaultWebLayout) findViewById(R.id.view_web_layout);
        initialize();
    }
}
