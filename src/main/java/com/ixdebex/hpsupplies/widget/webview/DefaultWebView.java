/*
 * Sets up a WebView for script-driven pages and routes the events of its WebViewClient and
 * WebChromeClient into one WebCallback, so a holder implements a single listener. Both clients
 * read the callback field when each event arrives, so it can be set or swapped after construction;
 * while it is null, every notification is dropped.
 */
package com.ixdebex.hpsupplies.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView with JavaScript on, whose client and chrome client report to one WebCallback. Without a
 * callback links load in this view.
 */
public class DefaultWebView extends WebView {

    private WebCallback mWebCallback;

    public DefaultWebView(Context context) {
        this(context, null);
    }

    public DefaultWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initialize() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // Pages that use localStorage or sessionStorage need this; the WebView leaves DOM storage
        // off otherwise.
        settings.setDomStorageEnabled(true);
        // Applies to pages that declare no charset of their own.
        settings.setDefaultTextEncodingName("utf-8");

        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (mWebCallback != null) mWebCallback.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mWebCallback != null) mWebCallback.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (mWebCallback != null) mWebCallback.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the link in place; true means the callback
                // has taken the link over.
                return mWebCallback != null && mWebCallback.shouldOverrideUrlLoading(view, url);
            }
        });
        // Progress and titles reach only a WebChromeClient, so both clients are installed to cover
        // all of WebCallback.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mWebCallback != null) mWebCallback.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (mWebCallback != null) mWebCallback.onReceivedTitle(view, title);
            }
        });
    }

    /**
     * Replaces any earlier callback; null stops all forwarding.
     */
    public void setWebCallback(WebCallback callback) {
        mWebCallback = callback;
    }

    public interface WebCallback {
        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);

        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

        void onProgressChanged(WebView view, int newProgress);

        void onReceivedTitle(WebView view, String title);

        boolean shouldOverrideUrlLoading(WebView view, String url);
    }
}
