/*
 * Inflates a DefaultWebView and a progress bar into this frame and installs the only callback the
 * inner view gets. That callback does the layout's own work for each event and then hands the
 * event on. The fields set by the public setters are read when each event arrives, so the setters
 * may be called at any time after construction and take effect on the next event. Loading and
 * navigation methods go straight to the inner view, and destroy ends its use.
 */
package com.ixdebex.hpsupplies.widget.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixdebex.hpsupplies.R;

/**
 * A DefaultWebView with a progress bar on top. It fills the title TextView (if given) with the page
 * title and, when asked, fits the page's images to the screen. A screen's WebCallback gets every
 * page event and then drives the progress bar itself (setViewLoading/setViewLoadFinished); without
 * one the layout does, and an OnWebLayoutCallback may take over link loading.
 */
public class DefaultWebLayout extends FrameLayout {

    // Scales the images of an HTML fragment (e.g. an article) down to the screen width.
    private static final String FIT_IMAGES_JS = "javascript:(function(){var imgs=document.getElementsByTagName('img');"
            + "for(var i=0;i<imgs.length;i++){imgs[i].style.maxWidth='100%';imgs[i].style.height='auto';}})()";

    private DefaultWebView web_view;
    private ProgressBar progress_bar;
    private TextView mTitleText;
    /**
     * Read on every page finish; false until setNeedAddJs(true), so pages get no image script by
     * default.
     */
    private boolean mNeedAddJs;
    private DefaultWebView.WebCallback mWebCallback;
    private OnWebLayoutCallback mOnWebLayoutCallback;

    public DefaultWebLayout(Context context) {
        this(context, null);
    }

    public DefaultWebLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultWebLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        // With this layout as root, inflate attaches the children here and returns this layout, so
        // the lookups below search those children.
        View view = inflate(getContext(), R.layout.view_default_web_layout, this);
        web_view = (DefaultWebView) view.findViewById(R.id.web_view);
        progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
        // The inner view keeps a single callback; setting another one through getWebView() would
        // replace this one and end the title, script and progress handling.
        web_view.setWebCallback(new DefaultWebView.WebCallback() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (mWebCallback != null) mWebCallback.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs the script in the finished page before the screen hears of the finish.
                if (mNeedAddJs) view.loadUrl(FIT_IMAGES_JS);
                if (mWebCallback != null) mWebCallback.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (mWebCallback != null) mWebCallback.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar's value always follows the page; only its visibility moves to the
                // screen's callback when one is set. Without one, a progress of 40 shows the bar
                // and 100 hides it.
                progress_bar.setProgress(newProgress);
                if (mWebCallback != null) {
                    mWebCallback.onProgressChanged(view, newProgress);
                } else if (newProgress >= 100) {
                    setViewLoadFinished();
                } else {
                    setViewLoading();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A null or empty title leaves the text already shown.
                if (mTitleText != null && !TextUtils.isEmpty(title)) mTitleText.setText(title);
                if (mWebCallback != null) mWebCallback.onReceivedTitle(view, title);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The screen's callback decides alone when set; the layout callback is asked only
                // otherwise, and false from either path lets the WebView load the link itself.
                if (mWebCallback != null) return mWebCallback.shouldOverrideUrlLoading(view, url);
                return mOnWebLayoutCallback != null && mOnWebLayoutCallback.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    public DefaultWebView getWebView() {
        return web_view;
    }

    public void setWebCallback(DefaultWebView.WebCallback callback) {
        mWebCallback = callback;
    }

    public void setOnWebLayoutCallback(OnWebLayoutCallback callback) {
        mOnWebLayoutCallback = callback;
    }

    public void setTitleText(TextView titleText) {
        mTitleText = titleText;
    }

    public void setNeedAddJs(boolean needAddJs) {
        mNeedAddJs = needAddJs;
    }

    public void loadUrl(String url) {
        web_view.loadUrl(url);
    }

    // Loads an HTML fragment; a base URL of null keeps it in its own document, UTF-8 keeps Chinese text intact.
    public void loadData(String data) {
        web_view.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    public String getUrl() {
        return web_view.getUrl();
    }

    public boolean canGoBack() {
        return web_view.canGoBack();
    }

    public void goBack() {
        web_view.goBack();
    }

    public void reload() {
        web_view.reload();
    }

    public void setViewLoading() {
        progress_bar.setVisibility(VISIBLE);
    }

    public void setViewLoadFinished() {
        progress_bar.setVisibility(GONE);
    }

    public void destroy() {
        ((ViewGroup) web_view.getParent()).removeView(web_view);
        web_view.destroy();
    }

    public interface OnWebLayoutCallback {
        boolean shouldOverrideUrlLoading(WebView view, String url);
    }
}
