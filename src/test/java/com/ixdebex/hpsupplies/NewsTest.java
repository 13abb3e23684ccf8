/*
 * Tests for the market news list, keyword search and the article screen. `shown` renders the
 * adapter's group and child views into one comparable string. `search` types the keywords, then
 * waits until the list holds a new adapter object, which marks a finished load. The article test
 * goes from a child click, to the intent the list starts, to the details screen, to HTML loaded
 * into its WebView and read back through `ShadowWebView`.
 */
package com.ixdebex.hpsupplies;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ixdebex.hpsupplies.activity.MarketNewsActivity;
import com.ixdebex.hpsupplies.activity.MarketNewsDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Market news by category, search, and an article. */
public class NewsTest extends AppCase {

    /** The list as shown: "group: number title, ... | group: ...". */
    static String shown(ExpandableListView list) {
        // The views are built through the adapter rather than read from on-screen rows, so
        // collapsed groups still list their children.
        ExpandableListAdapter a = list.getExpandableListAdapter();
        StringBuilder out = new StringBuilder();
        for (int g = 0; g < a.getGroupCount(); g++) {
            View group = a.getGroupView(g, false, null, list);
            // Every group after the first is preceded by " | ", and each group title ends with a
            // colon.
            out.append(g > 0 ? " | " : "").append(((TextView) group.findViewById(R.id.tv_market_banner_item_title)).getText()).append(':');
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                View child = a.getChildView(g, c, false, null, list);
                // Each child adds a space, its number, a space and its title, e.g. " 01 耗材积分规则说明".
                out.append(' ').append(((TextView) child.findViewById(R.id.tv_number)).getText()).append(' ')
                        .append(((TextView) child.findViewById(R.id.tv_market_banner_child_item_title)).getText());
            }
        }
        return out.toString();
    }

    static ExpandableListView search(MarketNewsActivity news, String keys) throws Exception {
        final ExpandableListView list = (ExpandableListView) news.findViewById(R.id.expand_lv_banner_list);
        // null: the first load, which may have arrived already.
        final ExpandableListAdapter before = keys == null ? null : list.getExpandableListAdapter();
        if (keys != null) {
            type(news, R.id.edit_search_key, keys);
            click(news.findViewById(R.id.btn_search));
        }
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getExpandableListAdapter() != before;
            }
        });
        return list;
    }

    /** Categories list their articles, newest first; an article opens with its content and title. */
    @Test
    public void newsListOpensArticle() throws Exception {
        MarketNewsActivity news = start(MarketNewsActivity.class);
        ExpandableListView list = search(news, null);
        // The first load has two categories with two articles each, numbered from 01 within each
        // category.
        assertEquals("市场活动: 01 原装耗材春季促销活动 02 经销商年度大会报名开启 | 耗材知识: 01 耗材积分规则说明 02 如何识别原装耗材真伪", shown(list));
        list.expandGroup(1);
        // Group 1 is expanded first so that its children have rows in the flat list. The packed
        // position (group 1, child 1) is then turned into the row index the click needs.
        int row = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1));
        list.performItemClick(list.getExpandableListAdapter().getChildView(1, 1, true, null, list), row, 1);
        Intent intent = next(news);
        assertEquals(MarketNewsDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The second article of the second category carries id 6 to the details screen.
        assertEquals(6, intent.getIntExtra("_id", 0));

        final MarketNewsDetailsActivity article = start(MarketNewsDetailsActivity.class, intent);
        assertEquals("如何识别原装耗材真伪", title(article));
        final WebView view = WebPagesTest.webView(article, R.id.view_web_layout);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The article arrives asynchronously, so the poll runs until the WebView has
                // received its first `loadDataWithBaseURL` call.
                return shadowOf(view).getLastLoadDataWithBaseURL() != null;
            }
        });
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(view).getLastLoadDataWithBaseURL();
        assertTrue(page.data, page.data.contains("防伪"));
        assertEquals("text/html", page.mimeType);
    }

    /** News rules: a keyword narrows the list, no hit toasts, a refused article toasts. */
    @Test
    public void newsSearchAndRefusal() throws Exception {
        MarketNewsActivity news = start(MarketNewsActivity.class);
        search(news, null);
        // The keyword is padded with spaces and still matches, so it is trimmed before the search.
        assertEquals("市场活动: 01 经销商年度大会报名开启", shown(search(news, " 大会 ")));
        // With no hits the adapter has no groups, which renders as the empty string, and a "no
        // results" toast appears.
        assertEquals("", shown(search(news, "无此资讯")));
        assertEquals("没有找到相关结果", toast());

        // The server refuses article 999.
        start(MarketNewsDetailsActivity.class, MarketNewsDetailsActivity.newIntent(news, 999, "旧文章"));
        // The details screen drops the server's message.
        waitForToast("未知错误");
    }
}
