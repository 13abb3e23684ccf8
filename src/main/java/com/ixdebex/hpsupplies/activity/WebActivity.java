/*
 * Hosts a web page in DefaultWebLayout, loading the "_url" extra with deviceType=3 appended and
 * titling the screen from "_title". The layout callback catches user-center links: from a page on
 * the allowed https origin it logs out, reads the trailing user id, fetches and stores that user,
 * posts JUMP_USER_CENTER and finishes. Other links are loaded in the same view. Long-pressing an
 * image opens a confirm dialog that downloads and saves it through ImageLoader. The share button
 * stays hidden except for the tech-detail title. Back presses read "/back/N" markers in the
 * current URL, and onDestroy releases the web layout.
 */
package com.ixdebex.hpsupplies.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.api.UserApi;
import com.ixdebex.hpsupplies.base.BaseApp;
import com.ixdebex.hpsupplies.base.BaseCompatActivity;
import com.ixdebex.hpsupplies.db.UserDataManager;
import com.ixdebex.hpsupplies.entity.BaseEntity;
import com.ixdebex.hpsupplies.entity.UserWrapperEntity;
import com.ixdebex.hpsupplies.eventbus.EventBusUtils;
import com.ixdebex.hpsupplies.eventbus.EventType;
import com.ixdebex.hpsupplies.image.ImageLoader;
import com.ixdebex.hpsupplies.jpush.JPushHelper;
import com.ixdebex.hpsupplies.net.ResponseCallback;
import com.ixdebex.hpsupplies.net.ResponseError;
import com.ixdebex.hpsupplies.sharesdk.MoreMenuPopup;
import com.ixdebex.hpsupplies.sharesdk.ShareUtils;
import com.ixdebex.hpsupplies.util.StringUtils;
import com.ixdebex.hpsupplies.widget.PromptDialog;
import com.ixdebex.hpsupplies.widget.TitleBar;
import com.ixdebex.hpsupplies.widget.webview.DefaultWebLayout;

public class WebActivity extends BaseCompatActivity {

    /**
     * Protected, so subclasses can reach the web layout; it stays null until onViewCreated runs.
     */
    protected DefaultWebLayout mWebLayout;

    private String mUrl;
    private String mTitle;

    /**
     * Its share params are set only for the tech-detail title in initialize.
     */
    MoreMenuPopup mMoreMenuPopup;

    @Override
    public void onTitleCreated(TitleBar titleBar) {
        titleBar.setRightDrawable(R.drawable.btn_share);
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMoreMenuPopup.show(v);
            }
        });
        // Hidden by default; initialize shows it only when the title equals the tech_detail
        // string.
        titleBar.setRightVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web);
        mWebLayout = (DefaultWebLayout) findViewById(R.id.web_layout);
        initialize();
    }

    private void initialize() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // mUrl falls back to "" when the key is absent, while mTitle may be null; with no
            // extras at all both stay null.
            mUrl = bundle.getString("_url", "");
            mTitle = bundle.getString("_title");
        }

        ShareUtils.initialize(BaseApp.getContext());
        mMoreMenuPopup = new MoreMenuPopup(this);
        // The long press goes to onWebLongClick, which consumes it only for images.
        mWebLayout.getWebView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onWebLongClick(v);
            }
        });
        mWebLayout.setOnWebLayoutCallback(new DefaultWebLayout.OnWebLayoutCallback() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // rs becomes true only when the user-center link is handled here rather than
                // loaded.
                boolean rs = false;
                final String flag = "http://usercenter.example/?userid=";
                // Only a page of the app's own site, over TLS, may hand over a user; any other page could name any id.
                if (!TextUtils.isEmpty(url) && url.contains(flag) && String.valueOf(view.getUrl()).startsWith("https://app.example/")) {
                    // The old user is logged out before the fetch, so if the fetch fails the app
                    // is left logged out.
                    UserDataManager.getInstance().logout();

                    String userId = url.replace(flag, "");
                    requestUserDetail(StringUtils.parseInt(userId));

                    rs = true;
                } else {
                    view.loadUrl(url);
                }
                return rs;
            }
        });

        // With no title, the layout reuses whatever text the title bar already shows.
        if (TextUtils.isEmpty(mTitle)) {
            mWebLayout.setTitleText(getTitleBar().getTitleText());
        } else {
            // The tech-detail page alone turns on sharing, with a fixed link and an empty image
            // URL.
            if (getString(R.string.tech_detail).equals(mTitle)) {
                mWebLayout.setTitleText(getTitleBar().getTitleText());
                getTitleBar().setRightVisibility(View.VISIBLE);

                String title = getString(R.string.WLAN_LAN);
                String content = getString(R.string.hx_share_desc);
                String url = "http://share.example/index.php/Home/Index/toshare.html";
                mMoreMenuPopup.setShareParams(title, content, "", url);
            } else {
                getTitleBar().setText(mTitle);
            }
        }
        // The deviceType parameter is appended before loading, so the page receives it on the
        // first request.
        String url = appendParams(mUrl);
        mWebLayout.loadUrl(url);
    }

    private String appendParams(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("?")) {
                url += "&deviceType=3";
            } else {
                url += "?deviceType=3";
            }
        }
        return url;
    }

    /**
     * A failed download is ignored; the file is saved by its downloaded path only when a bitmap
     * came back.
     */
    final void loadImage(String imageUrl) {
        ImageLoader.getInstance().downloadImage(imageUrl, new ImageLoader.OnImageDownloadListener() {
            @Override
            public void onFailure() {

            }

            @Override
            public void onSuccess(String path, Bitmap bitmap) {
                if (bitmap != null) {
                    ImageLoader.getInstance().saveImageFile(path);
                }
            }
        });
    }

    public static Intent newIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("_url", url);
        intent.putExtra("_title", title);
        return intent;
    }

    /**
     * Returns true, consuming the long press, only when the hit is an image with a non-empty URL;
     * any other hit returns false and the press is left to default handling.
     */
    final boolean onWebLongClick(View view) {
        boolean rs = false;
        WebView webView = (WebView) view;
        WebView.HitTestResult result = webView.getHitTestResult();
        if (null == result) {
            return rs;
        }
        int type = result.getType();
        switch (type) {
            case WebView.HitTestResult.IMAGE_TYPE: {
                final String imageUrl = result.getExtra();
                if (!TextUtils.isEmpty(imageUrl)) {
                    showSaveDialog(imageUrl);
                    rs = true;
                }
                break;
            }
            default:
                break;
        }
        return rs;
    }

    /**
     * Both outcomes post JUMP_USER_CENTER and finish this screen; only a successful reply carrying
     * userinfo is written to the store.
     */
    final void requestUserDetail(int userId) {
        showLoadingDialog();

        UserApi.getInstance().getDetails(userId, "normal", new ResponseCallback<BaseEntity>() {
            @Override
            public void onErrorResponse(ResponseError error) {
                if (!isActivityDestroyed()) {
                    hideLoadingDialog();
                    EventBusUtils.post(EventType.JUMP_USER_CENTER);

                    // finish Activity.
                    finish();
                }
            }

            @Override
            public void onResponse(BaseEntity response) {
                if (!isActivityDestroyed()) {
                    hideLoadingDialog();

                    if (response.isSuccess()) {
                        UserWrapperEntity data = (UserWrapperEntity) response.data;
                        if (data != null && data.userinfo != null) {
                            UserDataManager.getInstance().write(data.userinfo);

                            //update jpush alias if user logged in.
                            JPushHelper.updateAlias(BaseApp.getContext());
                        }
                    }

                    EventBusUtils.post(EventType.JUMP_USER_CENTER);

                    // finish Activity.
                    finish();
                }
            }
        });
    }

    private void showSaveDialog(final String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            // The positive button is labelled cancel and only dismisses; the negative one,
            // labelled save, starts the download. Back can close the dialog, but a touch outside
            // it cannot.
            final PromptDialog promptDialog = PromptDialog.getInstance(this);
            promptDialog.setMessage(R.string.save_img_confirm)
                    .setPositiveButton(R.string.do_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setNegativeButton(R.string.do_save, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    loadImage(imageUrl);
                }
            }).setMode(PromptDialog.MODE_DOUBLE).isCancelable(true).isOutsideCancelable(false).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Guards against a back press arriving before onViewCreated has set the layout.
        if (mWebLayout == null) {
            super.onBackPressed();
            return;
        }
        // A "/back/N" marker in the current URL decides between going back and closing.
        String url = mWebLayout.getUrl();
        // Markers "/back/0" and unmarked URLs go back one page, "/back/1" and "/back/3" close the
        // activity, and "/back/2" goes back and then reloads. An empty URL or an empty history
        // also closes the activity.
        if (mWebLayout.canGoBack()) {
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("/back/0")) {
                    mWebLayout.goBack();
                } else if (url.contains("/back/1")) {
                    super.onBackPressed();
                } else if (url.contains("/back/2")) {
                    mWebLayout.goBack();
                    mWebLayout.reload();
                } else if (url.contains("/back/3")) {
                    super.onBackPressed();
                } else {
                    mWebLayout.goBack();
                }
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the web layout only after it has been created.
        if (mWebLayout != null) {
            mWebLayout.destroy();
        }
    }
}
