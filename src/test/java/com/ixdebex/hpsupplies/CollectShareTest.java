/*
 * Checks collecting and sharing from the supply, printer and article details screens, and the
 * my-collections list. It does this by reading what reached the backend replacement: its
 * collections set and its stats counters. Each details screen is opened through open, which waits
 * for the latest dialog to close. menu then taps a popup entry by its platform type. When logged
 * out, collecting is refused with a toast, and a share counts for user 0. Test-thread reads and
 * seeding of the server's data lock on the server object.
 */
package com.ixdebex.hpsupplies;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;

import com.ixdebex.hpsupplies.activity.DealerWebActivity;
import com.ixdebex.hpsupplies.activity.MainActivity;
import com.ixdebex.hpsupplies.activity.MarketNewsDetailsActivity;
import com.ixdebex.hpsupplies.activity.MyCollectActivity;
import com.ixdebex.hpsupplies.activity.PrinterDetailsActivity;
import com.ixdebex.hpsupplies.activity.SupplyDetailsActivity;
import com.ixdebex.hpsupplies.base.BaseCompatActivity;
import com.ixdebex.hpsupplies.fragment.MoreFragment;
import com.ixdebex.hpsupplies.sharesdk.SharePlatformEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Collect and share from the details screens, my collections. */
public class CollectShareTest extends AppCase {


    /** Starts a details screen and waits until its details have loaded. */
    static <T extends BaseCompatActivity> T open(Class<T> type, Intent intent) throws Exception {
        T screen = start(type, intent);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Loading counts as done once the latest dialog, shown while the details load, is
                // no longer showing.
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return screen;
    }

    static SupplyDetailsActivity supply() throws Exception {
        return open(SupplyDetailsActivity.class, SupplyDetailsActivity.newIntent(RuntimeEnvironment.getApplication(), 201));
    }

    static PrinterDetailsActivity printer() throws Exception {
        return open(PrinterDetailsActivity.class, PrinterDetailsActivity.newIntent(RuntimeEnvironment.getApplication(), 101));
    }

    static MarketNewsDetailsActivity article() throws Exception {
        return open(MarketNewsDetailsActivity.class,
                MarketNewsDetailsActivity.newIntent(RuntimeEnvironment.getApplication(), 12, "原装耗材春季促销活动"));
    }

    /** Opens the title bar's menu and taps the entry of this platform ("collect" to collect). */
    static void menu(BaseCompatActivity screen, String platform) {
        // The title bar's right icon opens the popup, which is then found as the latest popup the
        // application shadow recorded.
        click(screen.getTitleBar().findViewById(R.id.ivTitleBarRight));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView grid = (RecyclerView) popup.getContentView().findViewById(R.id.recycler_platform_list);
        // Only the grid's current child views are scanned, so the entry must already be laid out.
        // Each item's tag holds its SharePlatformEntity.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (platform.equals(((SharePlatformEntity) item.getTag()).getPlatformType())) {
                click(item);
                // Tapping an entry must also dismiss the popup.
                assertFalse(popup.isShowing());
                return;
            }
        }
        throw new AssertionError("no menu entry " + platform);
    }

    /**
     * The same collect entry toggles the state: the first tap collects and the second removes.
     * Each change is checked in the server's set by key.
     */
    void toggle(BaseCompatActivity screen, String key) throws Exception {
        menu(screen, "collect");
        waitForToast("收藏成功");
        assertTrue(server.collections.contains(key));
        menu(screen, "collect");
        waitForToast("已取消收藏");
        assertFalse(server.collections.contains(key));
    }

    @Test
    public void collectAndUncollectSupplyPrinterAndArticle() throws Exception {
        login(1);
        // Keys read user:kind:id, for example 1:2:101 for user 1 collecting printer 101. The kind
        // is 1 for supplies, 2 for printers and 3 for articles.
        toggle(supply(), "1:1:201");
        toggle(printer(), "1:2:101");
        toggle(article(), "1:3:12");
    }

    @Test
    public void collectWhileLoggedOutAsksToLogIn() throws Exception {
        // All three screens are opened logged out, and the article screen words its refusal
        // differently from the other two.
        BaseCompatActivity[] screens = {supply(), printer(), article()};
        String[] hints = {"请先登录", "请先登录", "请先登录后再收藏"};
        for (int i = 0; i < 3; i++) {
            // Resetting before each tap keeps an earlier screen's toast from satisfying the check.
            ShadowToast.reset();
            menu(screens[i], "collect");
            assertEquals(hints[i], toast());
        }
        assertTrue(server.collections.isEmpty());
    }

    void waitForCount(final String key, final int count) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (server) {
                    // containsKey is checked first so a missing key never unboxes null. == then
                    // unboxes the stored Integer to compare it with count.
                    return server.stats.containsKey(key) && server.stats.get(key) == count;
                }
            }
        });
    }

    @Test
    public void sharesReachStatisticsAndWechatNeedsItsClient() throws Exception {
        // Logged out, a share counts for user 0.
        menu(article(), "QZone");
        // QZone is counted as share type 4, and with nobody logged in the share goes to user 0.
        waitForCount("share.type.4", 1);
        waitForCount("share.user.0", 1);

        login(1);
        menu(supply(), "QQ");
        waitForCount("share.type.3", 1);
        waitForCount("share.user.1", 1);

        PrinterDetailsActivity printer = printer();
        menu(printer, "Wechat");
        // Without a package of that name installed, the share is refused with a toast before
        // anything is sent.
        assertEquals("请先安装微信客户端", toast());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing a bare PackageInfo with the client's package name is enough for the second
        // attempt to go through.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        menu(printer, "Wechat");
        waitForCount("share.type.1", 1);
        // The refused share was never sent: only three shares were counted.
        assertEquals(Integer.valueOf(3), server.stats.get("share.total"));
        // The QQ and Wechat shares were both made by user 1, so that user's count reaches 2.
        waitForCount("share.user.1", 2);
    }

    @Test
    public void myCollectionsListEachKindAndOpenIt() throws Exception {
        login(1);
        // Nothing collected yet: the list stays empty.
        MyCollectActivity empty = open(MyCollectActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyCollectActivity.class));
        // With no collections, the screen sets no adapter at all rather than an empty one.
        assertNull(((ExpandableListView) empty.findViewById(R.id.expand_lv_collect_list)).getExpandableListAdapter());

        synchronized (server) {
            // The collections are seeded straight into the server's set, under its lock, before
            // the main screen asks for them.
            server.collections.addAll(Arrays.asList("1:1:201", "1:2:101", "1:3:12", "1:4:3"));
        }
        MainActivity main = StartApp.launch();
        click(main.findViewById(R.id.tab_more));
        View more = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Keeps the last MoreFragment among the attached fragments; more stays null if none is
            // attached.
            more = f instanceof MoreFragment ? f.getView() : more;
        }
        click(more.findViewById(R.id.tv_item_my_collect));
        // The intent the more page started is turned into a screen and awaited like the details
        // screens.
        MyCollectActivity screen = open(MyCollectActivity.class, next(main));
        ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.expand_lv_collect_list);
        // There is one group per kind, in the order supply, printer, article and training, as the
        // children opened below confirm.
        assertEquals(4, list.getExpandableListAdapter().getGroupCount());

        Intent supply = CatalogueTest.openChild(list, 0, 0);
        assertEquals(SupplyDetailsActivity.class.getName(), supply.getComponent().getClassName());
        assertEquals(201, supply.getIntExtra("_id", 0));
        Intent printer = CatalogueTest.openChild(list, 1, 0);
        assertEquals(PrinterDetailsActivity.class.getName(), printer.getComponent().getClassName());
        assertEquals(101, printer.getIntExtra("_id", 0));
        Intent news = CatalogueTest.openChild(list, 2, 0);
        assertEquals(MarketNewsDetailsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("原装耗材春季促销活动", news.getStringExtra("_title"));
        // The fourth kind opens a web screen whose URL is built from the backend host and the item
        // id 3, with the training title.
        Intent web = CatalogueTest.openChild(list, 3, 0);
        assertEquals(DealerWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://api.example/index.php/Home/Userinfoapp/trainData/id/3", web.getStringExtra("_url"));
        assertEquals("激光打印机维护培训", web.getStringExtra("_title"));
        // openChild expanded group 0 earlier, yet it must end collapsed.
        assertFalse(list.isGroupExpanded(0));
    }
}
