/*
 * Checks the home page of `MainActivity`: the banner's pages and timed turning, the hotline held
 * by `BaseApp`, the menu entries, and the recommendation list. `clickMenu` is the shared path for
 * the menu: it finds a row by its title, performs the item click, drains the main looper and
 * returns `next(main)`. Menu entries either start a screen, checked through the returned intent,
 * or switch the checked tab in `tab_title`. The recommendation test starts `RecommendActivity`
 * from the intent the home block starts, then opens one child per group through
 * `CatalogueTest.openChild`.
 */
package com.ixdebex.hpsupplies;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixdebex.hpsupplies.activity.MainActivity;
import com.ixdebex.hpsupplies.activity.MarketNewsActivity;
import com.ixdebex.hpsupplies.activity.MarketNewsDetailsActivity;
import com.ixdebex.hpsupplies.activity.PrinterDetailsActivity;
import com.ixdebex.hpsupplies.activity.RecommendActivity;
import com.ixdebex.hpsupplies.activity.SupplyDetailsActivity;
import com.ixdebex.hpsupplies.activity.WebActivity;
import com.ixdebex.hpsupplies.base.BaseApp;
import com.ixdebex.hpsupplies.view.Banner;

import org.junit.Test;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page's banner, hotline, menu entries and recommendation block. */
public class HomeTest extends AppCase {

    /**
     * Builds each row with the adapter's `getView`, so entries are found even when they are not
     * laid out on screen.
     */
    static Intent clickMenu(MainActivity main, String title) {
        ListView menu = (ListView) main.findViewById(R.id.lv_home_menu);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View row = menu.getAdapter().getView(i, null, menu);
            // Rows are matched on the exact text of `tv_album_name`; if no row matches, an
            // `AssertionError` names the missing title.
            if (title.equals(((TextView) row.findViewById(R.id.tv_album_name)).getText().toString())) {
                menu.performItemClick(row, i, i);
                // Draining the main looper lets work posted by the click run before the started
                // intent is read.
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return next(main);
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    @Test
    public void bannerOpensItsPageAndScrollsOnlyWhileHomeShows() throws Exception {
        cutPlainHttp(); // the backend's calls travel over TLS
        MainActivity main = StartApp.launch();
        // The hotline number comes from the backend at launch.
        assertEquals("400-000-0000", BaseApp.getCallPhone());
        ViewPager pager = (ViewPager) ((Banner) main.findViewById(R.id.banner)).getChildAt(0);
        // The banner holds two pages.
        assertEquals(2, pager.getAdapter().getCount());
        View first = null;
        for (int j = 0; j < pager.getChildCount(); j++) {
            // Pages are matched by content description; if two matched, the later child would win.
            if ("原装耗材春季促销".equals(pager.getChildAt(j).getContentDescription())) {
                first = pager.getChildAt(j);
            }
        }
        click(first);
        Intent web = next(main);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The banner page opens its article in `WebActivity` with the page title as `_title`.
        assertEquals("http://app.example/index.php/Home/Index/NewsInfoapp/id/12.html", web.getStringExtra("_url"));
        assertEquals("原装耗材春季促销", web.getStringExtra("_title"));

        // The carousel turns every 3 s on the home tab and stands still behind another tab.
        int page = pager.getCurrentItem();
        // 3100 ms is just past one 3 s turn, so the pager moves one page; with 2 pages, `(page +
        // 1) % 2` wraps page 1 back to 0.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals((page + 1) % 2, pager.getCurrentItem());
        click(main.findViewById(R.id.tab_more));
        page = pager.getCurrentItem();
        // Seven seconds would cover two turns, yet behind the More tab the page must not change.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(page, pager.getCurrentItem());
    }

    @Test
    public void menuEntriesOpenWebPageTabsAndNews() throws Exception {
        MainActivity main = StartApp.launch();
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.tab_title);
        // This entry starts a web page; the next three only switch the checked tab.
        Intent web = clickMenu(main, "耗材积分");
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://app.example/index.php/Home/Index/NewsInfoapp/id/9.html", web.getStringExtra("_url"));
        clickMenu(main, "耗材查询匹配打印机");
        assertEquals(R.id.tab_supply_query, tabs.getCheckedRadioButtonId());
        clickMenu(main, "打印机查询匹配耗材");
        assertEquals(R.id.tab_printer_query, tabs.getCheckedRadioButtonId());
        clickMenu(main, "耗材辨别真伪");
        assertEquals(R.id.tab_discern, tabs.getCheckedRadioButtonId());
        // The last entry starts the market news screen.
        assertEquals(MarketNewsActivity.class.getName(),
                clickMenu(main, "最新市场活动及信息公布").getComponent().getClassName());
    }

    @Test
    public void recommendationOpensItsListAndEachKindOfItem() throws Exception {
        MainActivity main = StartApp.launch();
        // The recommendation block is visible once the home page has loaded.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_container_recommend).getVisibility());
        click(main.findViewById(R.id.ll_container_recommend));
        Intent intent = next(main);
        // The block passes a relative API path as `_url` to the list screen.
        assertEquals("/api.php/Home/index/recommend", intent.getStringExtra("_url"));
        RecommendActivity list = start(RecommendActivity.class, intent);
        final ExpandableListView groups = (ExpandableListView) list.findViewById(R.id.expand_lv_collect_list);
        // The adapter is set only after the list data arrives, so its presence marks the end of
        // loading.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return groups.getExpandableListAdapter() != null;
            }
        });
        // Groups are in order supply, printer, news, matching `screens`.
        assertEquals(3, groups.getExpandableListAdapter().getGroupCount());
        Class<?>[] screens = {SupplyDetailsActivity.class, PrinterDetailsActivity.class, MarketNewsDetailsActivity.class};
        for (int g = 0; g < 3; g++) {
            Intent item = CatalogueTest.openChild(groups, g, 0);
            assertEquals(screens[g].getName(), item.getComponent().getClassName());
            // Each child opens with a positive `_id`.
            assertTrue(item.getIntExtra("_id", 0) > 0);
            // Opening one group closes the others.
            assertTrue(g == 0 || !groups.isGroupExpanded(g - 1));
        }
        // The newest article comes first in the news group.
        Intent news = CatalogueTest.openChild(groups, 2, 0);
        // The first child of the news group is article 12.
        assertEquals(12, news.getIntExtra("_id", 0));
        assertEquals("原装耗材春季促销活动", news.getStringExtra("_title"));
    }
}
