/*
 * Shows a web page, given by a URL and an optional title, in an embedded web view with a
 * JavaScript bridge and a share menu in the title bar. initialize reads the extras, registers
 * ExamJsInterface under the name "androidweb", builds the share popup without its collect entry
 * and wires the page callbacks before loading the URL. After each page finishes, the page's
 * getAndroidID function is called. buildParams fills the share popup with a link for a given exam
 * id and the current title.
 */
package com.ixdebex.hpsupplies.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.base.BaseApp;
import com.ixdebex.hpsupplies.base.BaseCompatActivity;
import com.ixdebex.hpsupplies.sharesdk.MoreMenuPopup;
import com.ixdebex.hpsupplies.sharesdk.ShareUtils;
import com.ixdebex.hpsupplies.widget.TitleBar;
import com.ixdebex.hpsupplies.widget.webview.DefaultWebLayout;
import com.ixdebex.hpsupplies.widget.webview.DefaultWebView;
import com.ixdebex.hpsupplies.widget.webview.ExamJsInterface;

/**
 * 大赛-我的考试中心
 */
public class ExamCenterActivity extends BaseCompatActivity {
    DefaultWebLayout view_web_layout;
    MoreMenuPopup mMoreMenuPopup;
    private String mUrl;
    private String mTitle;

    private void initialize() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // A missing URL becomes an empty string and a missing title stays null, which the
            // isEmpty check below treats as no title; with no extras at all, both stay null.
            mUrl = bundle.getString("_url", "");
            mTitle = bundle.getString("_title");
        }

        // 给JS绑定一个交互接口
        view_web_layout.getWebView().addJavascriptInterface(new ExamJsInterface(this), "androidweb");
        // Share utilities are initialized before the popup is built, and both onTitleCreated's
        // right button and buildParams use that popup.
        ShareUtils.initialize(BaseApp.getContext());
        mMoreMenuPopup = new MoreMenuPopup(this);
        // Web展示不支持收藏功能
        mMoreMenuPopup.removeCollect();

        if (!TextUtils.isEmpty(mTitle)) {
            getTitleBar().setText(mTitle);
        }
        view_web_layout.setWebCallback(new DefaultWebView.WebCallback() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            // Runs after every finished page, including each link that shouldOverrideUrlLoading
            // loads in this view.
            @Override
            public void onPageFinished(WebView view, String url) {
                // 传递ID到JS层
                view_web_layout.loadUrl("javascript:getAndroidID()");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Above 95 percent counts as loaded: 96 hides the loading state, while 95 or less
                // shows it.
                if (newProgress > 95) {
                    view_web_layout.setViewLoadFinished();
                } else {
                    view_web_layout.setViewLoading();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!TextUtils.isEmpty(title)) {
                    // 去掉网页标题中的"-"、"\t\n"字样及空格
                    title = title.replace("-", "").replaceAll("[\\t\\n]", "").replace(" ", "");
                    // A received page title replaces the Intent title, so a page titled "My Exam -
                    // Results" is shown as "MyExamResults".
                    getTitleBar().setText(title);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same web view rather than handed to another app.
                view.loadUrl(url);
                return true;
            }
        });
        view_web_layout.loadUrl(mUrl);
    }

    public static Intent newIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, ExamCenterActivity.class);
        intent.putExtra("_url", url);
        intent.putExtra("_title", title);
        return intent;
    }

    public void buildParams(int examId) {
        String url = "http://share.example/index.php/Home/Userinfo/trainExam/id/" + examId;
        // The share text is whatever the title bar shows at call time, and mMoreMenuPopup must
        // already exist, which initialize ensures.
        mMoreMenuPopup.setShareParams(getString(R.string.share_naive_title), getTitleBar().getText(), "", url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web layout is released on destroy; the null check covers a destroy before
        // onViewCreated assigned it.
        if (view_web_layout != null) {
            view_web_layout.destroy();
        }
    }

    @Override
    public void onTitleCreated(TitleBar titleBar) {
        titleBar.setRightDrawable(R.drawable.ic_menu_more_selector);
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMoreMenuPopup.show(v);
            }
        });
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        setContentView(R.layout.activity_exam_center);
        view_web_layout = (DefaultWebLayout) findViewById(R.id.view_web_layout);
        initialize();
    }
}
