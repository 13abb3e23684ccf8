/*
 * Covers the in-app web screens by driving their WebView clients directly. Links go through
 * shouldOverrideUrlLoading, back handling is tested by pushing history entries and pressing back,
 * titles come through the chrome client, and the exam bridge is reached through its JavaScript
 * interface. A long press is simulated by setting a hit-test result and calling the view's
 * long-click listener, and saved images are checked in the media store. Asynchronous results such
 * as toasts, popups and server stats are awaited with waitUntil.
 */
package com.ixdebex.hpsupplies;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixdebex.hpsupplies.activity.DealerWebActivity;
import com.ixdebex.hpsupplies.activity.ExamCenterActivity;
import com.ixdebex.hpsupplies.activity.MainActivity;
import com.ixdebex.hpsupplies.activity.WebActivity;
import com.ixdebex.hpsupplies.db.UserDataManager;
import com.ixdebex.hpsupplies.widget.webview.DefaultWebLayout;
import com.ixdebex.hpsupplies.widget.webview.ExamJsInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** In-app web pages, dealer pages, the exam centre and saving a page image. */
public class WebPagesTest extends AppCase {
    /**
     * The image URL that every simulated long press reports.
     */
    static final String IMAGE = "http://api.example/Uploads/seed/banner1.png";

    static WebView webView(Activity activity, int id) {
        // Each screen wraps its WebView in a DefaultWebLayout under its own id, so the id passed
        // differs per screen.
        return ((DefaultWebLayout) activity.findViewById(id)).getWebView();
    }

    static Dialog longPress(WebView view, int type) {
        shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(type, IMAGE));
        // The previous latest dialog is kept, so a long press that shows no dialog returns null
        // instead of an older dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        // What the host does on a long press: the view's long-click listener.
        shadowOf(view).getOnLongClickListener().onLongClick(view);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == before ? null : dialog;
    }

    /** Web page: deviceType is added, links load in place, /back/N markers decide between going back and closing. */
    @Test
    public void webPageLinkRules() throws Exception {
        String first = "http://app.example/index.php/Home/Index/page?a=1";
        WebActivity web = start(WebActivity.class, WebActivity.newIntent(RuntimeEnvironment.getApplication(), first, "隐私条款"));
        assertEquals("隐私条款", title(web));
        WebView view = webView(web, R.id.web_layout);
        // The URL already has a query, so deviceType is joined with '&'.
        assertEquals(first + "&deviceType=3", shadowOf(view).getLastLoadedUrl());
        // A page off the app's own TLS site can't hand over a user.
        login(2);
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://usercenter.example/?userid=1"));
        assertEquals(2, UserDataManager.getInstance().getUserId());
        // The shadow keeps no history of its own, so each page the view would be on is pushed, and
        // back handling sees the last pushed entry as the current page.
        shadowOf(view).pushEntryToHistory(first);
        // A followed link: the app loads it in place; the WebView keeps both pages in its history.
        String page = "http://app.example/index.php/Home/Index/page/back/0";
        // The client returns false, yet the last loaded URL becomes the link, which shows the
        // client loads the link itself.
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, page));
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        shadowOf(view).pushEntryToHistory(page);
        // With /back/0 on the current page, back only goes back in history.
        web.onBackPressed();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        shadowOf(view).pushEntryToHistory(first + "/back/2");
        // A /back/2 marker goes back and also reloads, and the screen stays open.
        web.onBackPressed();
        assertEquals(2, shadowOf(view).getGoBackInvocations());
        assertEquals(1, shadowOf(view).getReloadInvocations());
        assertFalse(web.isFinishing());
        shadowOf(view).pushEntryToHistory(first + "/back/1");
        // A /back/1 marker closes the screen on back instead of going back.
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    /** Dealer page link rules: new windows lose their markers, titles are cleaned, skip markers close on back, the title icon closes. */
    @Test
    public void dealerLinkRules() throws Exception {
        String list = "http://api.example/index.php/Home/Userinfoapp/trainList/userid/2/skip=noskipcenter";
        DealerWebActivity dealer = start(DealerWebActivity.class, DealerWebActivity.newIntent(RuntimeEnvironment.getApplication(), list, "培训资料"));
        assertEquals("培训资料", title(dealer));
        WebView view = webView(dealer, R.id.web);
        // This URL has no '?', because its skip=noskipcenter sits in the path, so deviceType is
        // joined with '?'.
        assertEquals(list + "?deviceType=3", shadowOf(view).getLastLoadedUrl());
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "激光 打印机-维护");
        // Spaces and the hyphen are removed from the received title before it is shown.
        assertEquals("激光打印机维护", title(dealer));
        WebViewClient client = shadowOf(view).getWebViewClient();
        // A newWindow link is taken over and opened in a new dealer screen, whose URL has the
        // window and skip segments cut off.
        assertTrue(client.shouldOverrideUrlLoading(view, "http://api.example/index.php/Home/Userinfoapp/trainData/id/3/userid/2/window/newWindow/skip/skipcenter"));
        Intent next = next(dealer);
        assertEquals(DealerWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://api.example/index.php/Home/Userinfoapp/trainData/id/3/userid/2", next.getStringExtra("_url"));

        shadowOf(view).pushEntryToHistory(list);
        String page = "http://api.example/index.php/Home/Userinfoapp/download/id/5";
        // An ordinary link loads in the same view, so back first goes back in history.
        assertFalse(client.shouldOverrideUrlLoading(view, page));
        shadowOf(view).pushEntryToHistory(page);
        dealer.onBackPressed();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        // A skipback marker on the current page closes the screen on back.
        shadowOf(view).pushEntryToHistory(page + "/skip/skipback");
        dealer.onBackPressed();
        assertTrue(dealer.isFinishing());

        // The new-window screen from earlier is opened to check that its title bar's right icon
        // closes it.
        dealer = start(DealerWebActivity.class, next);
        dealer.findViewById(R.id.ivTitleBarRight).performClick();
        assertTrue(dealer.isFinishing());
    }

    /** A dealer's service row opens its page; the exam link opens the exam centre, whose JS bridge shares the exam. */
    @Test
    public void dealerServiceExamAndShare() throws Exception {
        login(2);
        MainActivity main = StartApp.launch();
        click(main.findViewById(R.id.tab_more));
        ListView rows = (ListView) main.findViewById(R.id.no_lv_authority_list);
        ListAdapter adapter = rows.getAdapter();
        // For user 2 the More tab lists four rows; the second is the exam centre, whose badge
        // shows, while the third row's badge stays hidden.
        assertEquals(4, adapter.getCount());
        View exam = adapter.getView(1, null, rows);
        assertEquals("考试中心", ((TextView) exam.findViewById(R.id.tv_authority)).getText().toString());
        assertEquals(View.VISIBLE, exam.findViewById(R.id.tv_notice_mcv_count).getVisibility());
        assertEquals(View.GONE, adapter.getView(2, null, rows).findViewById(R.id.tv_notice_mcv_count).getVisibility());
        click(exam.findViewById(R.id.ll_root));
        Intent intent = next(main);
        // The row opens a dealer page whose URL carries the logged-in user id 2.
        assertEquals("http://api.example/index.php/Home/Userinfoapp/examCenter/userid/2/skip=noskipcenter", intent.getStringExtra("_url"));

        DealerWebActivity dealer = start(DealerWebActivity.class, intent);
        assertEquals("考试中心", title(dealer));
        WebView view = webView(dealer, R.id.web);
        String examUrl = "http://api.example/index.php/Home/Userinfoapp/trainExam/id/1";
        // An exam link on a dealer page is taken over and sent to ExamCenterActivity with the URL
        // unchanged.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, examUrl));
        intent = next(dealer);
        assertEquals(ExamCenterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(examUrl, intent.getStringExtra("_url"));

        ExamCenterActivity center = start(ExamCenterActivity.class, intent);
        view = webView(center, R.id.view_web_layout);
        assertEquals(examUrl, shadowOf(view).getLastLoadedUrl());
        // Once the page finishes, the screen runs getAndroidID in the page, and the interface
        // registered as androidweb answers with user 2.
        shadowOf(view).getWebViewClient().onPageFinished(view, examUrl);
        assertEquals("javascript:getAndroidID()", shadowOf(view).getLastLoadedUrl());
        final ExamJsInterface js = (ExamJsInterface) shadowOf(view).getJavascriptInterface("androidweb");
        assertEquals(2, js.getUserId());
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "在线 考核");
        assertEquals("在线考核", title(center));
        // Calls from page scripts reach a JavaScript interface off the main thread, so shareExam
        // is called from a separate thread and the popup it leads to is awaited afterwards.
        Thread bridge = new Thread(new Runnable() {
            @Override
            public void run() {
                js.shareExam(1);
            }
        });
        bridge.start();
        bridge.join();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return p != null && p.isShowing();
            }
        });
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView platforms = (RecyclerView) popup.getContentView().findViewById(R.id.recycler_platform_list);
        assertEquals(4, platforms.getAdapter().getItemCount()); // no collect item
        platforms.getChildAt(2).performClick(); // QQ
        // The server records the share on its own thread, so its stats are read under its lock;
        // the row at index 2 is awaited as share.type.3 and must be counted once for user 2.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (server) {
                    return server.stats.containsKey("share.type.3");
                }
            }
        });
        assertEquals(Integer.valueOf(1), server.stats.get("share.user.2"));
        // Choosing a platform also dismisses the share popup.
        assertFalse(popup.isShowing());
    }

    /** A long press on a page image asks, then saves it into the media store and says where. */
    @Test
    public void saveImageFromPage() throws Exception {
        WebActivity web = start(WebActivity.class, WebActivity.newIntent(RuntimeEnvironment.getApplication(),
                "http://app.example/index.php/Home/Index/share.html", "分享应用"));
        // On this screen the dialog's save action sits on its negative button.
        Dialog dialog = longPress(webView(web, R.id.web_layout), WebView.HitTestResult.IMAGE_TYPE);
        assertEquals("是否保存该图片？", text(dialog.getWindow().getDecorView(), R.id.tv_message));
        assertEquals("保存", text(dialog.getWindow().getDecorView(), R.id.btn_negative));
        click(dialog.findViewById(R.id.btn_negative));
        assertFalse(dialog.isShowing());
        // Saving runs in the background, so the toast with the fixed prefix is awaited; the rest
        // of that toast is the saved file's path.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return toast() != null && toast().startsWith("图片已保存到");
            }
        });
        // The saved file and the media store's copy of it.
        File file = new File(toast().substring("图片已保存到".length()));
        // Nothing else is saved in this test, so the first media store row is the saved image: its
        // display name must match the file, and its content must be readable through its id.
        Cursor row = web.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME}, null, null, null);
        assertTrue(row.moveToFirst());
        assertEquals(file.getName(), row.getString(1));
        assertTrue(file.getName().endsWith(".jpeg"));
        InputStream in = web.getContentResolver().openInputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getLong(0)));
        // Both the file on disk and the media store's copy must hold data.
        assertTrue(file.length() > 0 && in.read() != -1);
    }

    /** Image save rules: only image hits ask; the dealer page's dialog resolves its pinned string ids, "否" closes it and "是" saves once. */
    @Test
    public void saveImageRules() throws Exception {
        DealerWebActivity dealer = start(DealerWebActivity.class, DealerWebActivity.newIntent(RuntimeEnvironment.getApplication(),
                "http://api.example/index.php/Home/Userinfoapp/trainList/userid/2", "培训资料"));
        WebView view = webView(dealer, R.id.web);
        // A long press on a link hit shows no dialog.
        assertNull(longPress(view, WebView.HitTestResult.SRC_ANCHOR_TYPE));
        Dialog dialog = longPress(view, WebView.HitTestResult.IMAGE_TYPE);
        // The message comes from this string resource and is also pinned as literal text, so a
        // change to either one is caught.
        assertEquals(dealer.getString(R.string.confirm_save_picture_tips_2), text(dialog.getWindow().getDecorView(), R.id.tv_message));
        assertEquals("是否保存图片？", text(dialog.getWindow().getDecorView(), R.id.tv_message));
        // On this screen the refusing answer sits on the positive button and the accepting one on
        // the negative.
        assertEquals("否", text(dialog.getWindow().getDecorView(), R.id.btn_positive));
        assertEquals("是", text(dialog.getWindow().getDecorView(), R.id.btn_negative));
        // Refusing closes the dialog without saving, which the single row counted at the end
        // confirms.
        click(dialog.findViewById(R.id.btn_positive));
        assertFalse(dialog.isShowing());
        // A second long press gives a new dialog, whose accepting button saves the image.
        click(longPress(view, WebView.HitTestResult.IMAGE_TYPE).findViewById(R.id.btn_negative));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return toast() != null && toast().startsWith("图片已保存到");
            }
        });
        // Exactly one image in the media store shows that the refused dialog saved nothing and the
        // accepted one saved once.
        assertEquals(1, dealer.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null).getCount());
    }
}
