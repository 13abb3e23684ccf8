/*
 * Shows a web page inside a DefaultWebLayout, taking the url and title from the intent extras that
 * newIntent sets. onViewCreated inflates the layout and calls initialize, which wires the web
 * callback and long-press handling and then loads the url with a deviceType parameter appended.
 * The callback sends exam urls to ExamCenterActivity and urls containing window/newWindow to a new
 * instance of this screen. Page titles from the web view overwrite the title bar text.
 * Long-pressing an image offers to save it, and back walks the web history unless the current url
 * carries a skip marker.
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
import com.ixdebex.hpsupplies.base.BaseApp;
import com.ixdebex.hpsupplies.base.BaseCompatActivity;
import com.ixdebex.hpsupplies.eventbus.EventBusUtils;
import com.ixdebex.hpsupplies.eventbus.EventType;
import com.ixdebex.hpsupplies.image.ImageLoader;
import com.ixdebex.hpsupplies.sharesdk.ShareUtils;
import com.ixdebex.hpsupplies.util.ActivityUtils;
import com.ixdebex.hpsupplies.util.LogUtils;
import com.ixdebex.hpsupplies.widget.PromptDialog;
import com.ixdebex.hpsupplies.widget.TitleBar;
import com.ixdebex.hpsupplies.widget.webview.DefaultWebLayout;
import com.ixdebex.hpsupplies.widget.webview.DefaultWebView;

public class DealerWebActivity extends BaseCompatActivity {

    static final String TAG = DealerWebActivity.class.getSimpleName();

    DefaultWebLayout webLayout;

    private String mUrl;

    private String mTitle;

    /**
     * Adds deviceType=3 as a query parameter, choosing the separator by whether a query string
     * already exists: "/page" becomes "/page?deviceType=3" and "/page?id=5" becomes
     * "/page?id=5&deviceType=3". Null or empty input is returned unchanged.
     */
    private String appendParams(String url) {
        if (!TextUtils.isEmpty(url)) {
            String args = "deviceType=3";
            if (url.contains("?")) {
                url = url + "&" + args;
            } else {
                url = url + "?" + args;
            }
        }
        return url;
    }

    private void initialize() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing url extra becomes an empty string, which appendParams passes through
            // unchanged; with no extras at all both fields stay null.
            mUrl = bundle.getString("_url", "");
            mTitle = bundle.getString("_title");
        }

        ShareUtils.initialize(BaseApp.getContext());

        // The intent title is shown only until the web view reports a page title, which
        // onReceivedTitle then writes over it.
        if (!TextUtils.isEmpty(mTitle)) {
            getTitleBar().setText(mTitle);
        }

        webLayout.getWebView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return onWebLongClick(view);
            }
        });
        webLayout.setWebCallback(new DefaultWebView.WebCallback() {
            @Override
            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.e(TAG, "shouldOverrideUrlLoading-url:" + url);
                boolean result = false;
                // Both intercepted cases return true, so this web view does not load the url
                // itself; it goes to another screen with the current page title cleaned by
                // replaceTitle.
                if (url.contains("/Userinfoapp/trainExam/")) {
                    result = true;
                    String title = replaceTitle(view.getTitle());
                    ActivityUtils.jumpActivity(DealerWebActivity.this, ExamCenterActivity
                            .newIntent(DealerWebActivity.this, url, title));
                } else if (url.contains("window/newWindow")) {
                    // Open the link in a new page, stripping the window markers from the url
                    result = true;
                    // Both marker segments are removed before the url is handed to the new
                    // instance of this screen, which then appends deviceType itself in initialize.
                    url = url.replace("/window/newWindow", "");
                    url = url.replace("/skip/skipcenter", "");

                    String title = replaceTitle(view.getTitle());
                    ActivityUtils.jumpActivity(DealerWebActivity.this,
                            DealerWebActivity.newIntent(DealerWebActivity.this, url, title));
                } else {
                    view.loadUrl(url);
                }
                return result;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String
                    failingUrl) {

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Same cleanup as replaceTitle, so a title "Home - News" is shown as "HomeNews".
                if (!TextUtils.isEmpty(title)) {
                    title = title.replace("-", "");
                    title = title.replaceAll("[\\t\\n]", "");
                    title = title.replace(" ", "");
                    getTitleBar().setText(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress above 80 already counts as finished for the loading indicator; 80 and
                // below still shows loading.
                if (newProgress > 80) {
                    webLayout.setViewLoadFinished();
                } else {
                    webLayout.setViewLoading();
                }
            }
        });

        LogUtils.e(TAG, "mUrl:" + mUrl);
        String url = appendParams(mUrl);
        webLayout.loadUrl(url);
    }

    /**
     * Saves the image through ImageLoader only when the download returns a bitmap; a failed
     * download does nothing.
     */
    final void loadImage(final String imageUrl) {
        ImageLoader.getInstance().downloadImage(imageUrl, new ImageLoader
                .OnImageDownloadListener() {
            @Override
            public void onSuccess(String url, Bitmap bitmap) {
                if (bitmap != null) {
                    ImageLoader.getInstance().saveImageFile(url);
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * The extra keys "_url" and "_title" must match the ones initialize reads.
     */
    public static Intent newIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, DealerWebActivity.class);
        intent.putExtra("_url", url);
        intent.putExtra("_title", title);
        return intent;
    }

    /**
     * Consumes the long press only when the touched element is an image with a non-empty url, then
     * asks whether to save it; any other hit type returns false so the web view handles the press
     * itself. The cast holds because this listener is only set on the web view in initialize.
     */
    final boolean onWebLongClick(View view) {
        boolean result = false;

        WebView webView = (WebView) view;
        WebView.HitTestResult hitTestResult = webView.getHitTestResult();
        if (hitTestResult != null) {
            int type = hitTestResult.getType();
            switch (type) {
                case WebView.HitTestResult.IMAGE_TYPE:
                    String imageUrl = hitTestResult.getExtra();
                    if (!TextUtils.isEmpty(imageUrl)) {
                        result = true;
                        showSaveDialog(imageUrl);
                    }
                    break;
            }
        }
        return result;
    }

    /**
     * Removes every hyphen, tab, newline and space, so "Exam - Part 1" becomes "ExamPart1"; null
     * or empty titles are returned as they are.
     */
    final String replaceTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            title = title.replace("-", "");
            title = title.replaceAll("[\\t\\n]", "");
            title = title.replace(" ", "");
        }
        return title;
    }

    @Override
    public void onBackPressed() {
        // Before onViewCreated has assigned webLayout, back behaves as in a plain activity.
        if (null == webLayout) {
            super.onBackPressed();
        } else {
            String url = webLayout.getUrl();
            // An empty current url always goes back in history; otherwise the four skip patterns
            // below are matched as plain substrings, in path or query form.
            if (webLayout.canGoBack()) {
                if (TextUtils.isEmpty(url)) {
                    webLayout.goBack();
                } else {
                    // Pages marked with a skip flag close the screen instead of going back
                    if (url.contains("skip/skipcenter") || url.contains
                            ("skip/skipback") || url.contains
                            ("skip=skipcenter") || url.contains("skip=skipback")) {
                        super.onBackPressed();
                    } else {
                        webLayout.goBack();
                    }
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * The negative button, not the positive one, starts loadImage; the positive button only
     * dismisses the dialog.
     */
    private void showSaveDialog(final String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            PromptDialog.getInstance(this)
                    .setMessage(2131165382)
                    .setPositiveButton(2131165519, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(2131165591, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            loadImage(imageUrl);
                        }
                    })
                    .setMode(PromptDialog.MODE_DOUBLE)
                    .isCancelable(true)
                    .isOutsideCancelable(false)
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // webLayout can still be null if the activity is destroyed before onViewCreated ran, hence
        // the guard.
        if (null != webLayout) {
            webLayout.destroy();
        }
    }

    @Override
    public void onTitleCreated(TitleBar titleBar) {
        // The right title button posts JUMP_USER_CENTER on the event bus and closes this screen,
        // leaving the jump itself to whatever subscriber handles that event.
        titleBar.setRightDrawable(2130903089);
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBusUtils.post(EventType.JUMP_USER_CENTER);
                finish();
            }
        });
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        // initialize uses the view with id web right away, so it runs only after findViewById.
        setContentView(2130968633);
        webLayout = (DefaultWebLayout) findViewById(R.id.web);
        initialize();
    }
}
