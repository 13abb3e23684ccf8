/*
 * Drives the catalogue through the real screens against the backend replacement that AppCase sets
 * up. Searches run from the supply and printer query tabs of the launched main screen. Results are
 * read from the expandable list's adapter, and each tap is checked by the intent the screen starts
 * next. Details screens are started straight from their newIntent factories, and the tests wait
 * until the tips view turns visible. The tab, search, openChild and loaded helpers are shared
 * across these tests, and openChild is also used by the collection test. Image saving is checked
 * through the cache directory, the toasts and the media-scanner broadcast.
 */
package com.ixdebex.hpsupplies;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixdebex.hpsupplies.activity.ImagePreviewActivity;
import com.ixdebex.hpsupplies.image.ImageLoader;
import com.ixdebex.hpsupplies.activity.MainActivity;
import com.ixdebex.hpsupplies.activity.PrinterDetailsActivity;
import com.ixdebex.hpsupplies.activity.SupplyDetailsActivity;
import com.ixdebex.hpsupplies.fragment.PrinterQueryFragment;
import com.ixdebex.hpsupplies.fragment.SupplyQueryFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Catalogue searches, supply and printer details, image preview and save. */
public class CatalogueTest extends AppCase {

    /** Opens a query tab and returns its page. */
    static View tab(MainActivity main, int tabId, Class<? extends Fragment> type) {
        // click idles the main looper after the tap, so the tab switch has been processed before
        // the fragment list is scanned.
        click(main.findViewById(tabId));
        // Returns the view of the first fragment that is an instance of type, so a subclass of the
        // requested page would also match.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        // Reaching here means no attached fragment is of that class, for example because the tab
        // id belongs to another page.
        throw new AssertionError("no page " + type);
    }

    /**
     * Types the keys, taps search and waits until the list holds a different adapter object. This
     * relies on each finished search installing a new adapter. A search that leaves the old
     * adapter in place makes waitUntil fail after its ten seconds.
     */
    static ExpandableListView search(View page, int listId, String keys) throws Exception {
        final ExpandableListView list = (ExpandableListView) page.findViewById(listId);
        // Captured before the click, so the wait compares identity rather than contents. An empty
        // result still counts once a new adapter is set, which the no-hit case needs.
        final ExpandableListAdapter before = list.getExpandableListAdapter();
        ((EditText) page.findViewById(R.id.edit_search_key)).setText(keys);
        click(page.findViewById(R.id.btn_search));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // This is a reference comparison, so a null adapter before the first search and
                // any adapter after it count as different.
                return list.getExpandableListAdapter() != before;
            }
        });
        return list;
    }

    /** Expands the group and taps the child like a user; returns the screen it opens. */
    static Intent openChild(ExpandableListView list, int group, int child) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Expanding comes first because a collapsed group's children have no flat position, and
        // getFlatListPosition would not give a usable row.
        list.expandGroup(group);
        // Packs group and child into one long value, then maps it to the flat row the click
        // listener receives. For example, with no header views and group 0 at row 0, child 0 of
        // group 0 becomes row 1.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        // The child view is built fresh from the adapter, and the child id is passed along, so the
        // listener sees the same arguments a real tap gives.
        list.performItemClick(adapter.getChildView(group, child, false, null, list), flat, adapter.getChildId(group, child));
        // The list's context is the hosting screen, and its next started intent is what the tap
        // opened, or null if nothing was started.
        return next((Activity) list.getContext());
    }

    /**
     * Starts a details screen and waits for its tips view to turn visible, which these tests take
     * as the sign that the details arrived.
     */
    static <T extends Activity> T loaded(Class<T> type, Intent intent) throws Exception {
        final T screen = start(type, intent);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.findViewById(R.id.tv_details_tips).getVisibility() == View.VISIBLE;
            }
        });
        return screen;
    }

    @Test
    public void searchSuppliesAndOpenOne() throws Exception {
        MainActivity main = StartApp.launch();
        ExpandableListView list = search(tab(main, R.id.tab_supply_query, SupplyQueryFragment.class),
                R.id.expand_lv_query_list, "K21");
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // K21 matches one series with two children, and the first child carries supply id 201 in
        // the _id extra.
        assertEquals(1, adapter.getGroupCount());
        assertEquals("K 系列硒鼓", text(adapter.getGroupView(0, false, null, list), R.id.tv_supplies_item_title));
        assertEquals(2, adapter.getChildrenCount(0));
        assertEquals("K21A 黑色硒鼓", text(adapter.getChildView(0, 0, false, null, list), R.id.tv_supplies_child_item_title));
        Intent details = openChild(list, 0, 0);
        assertEquals(SupplyDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(201, details.getIntExtra("_id", 0));
    }

    @Test
    public void supplySearchRefusesEmptyKeyAndReportsNoHitAndFailure() throws Exception {
        MainActivity main = StartApp.launch();
        View page = tab(main, R.id.tab_supply_query, SupplyQueryFragment.class);
        // Kept so the later identity check can show that the blank-key click opened no new dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        ((EditText) page.findViewById(R.id.edit_search_key)).setText("   ");
        // Three spaces must be refused like an empty key, so the screen trims the key before
        // testing it.
        click(page.findViewById(R.id.btn_search));
        assertEquals("请输入搜索关键字", toast());
        // No loading dialog opened: no request went out.
        assertSame(loading, ShadowDialog.getLatestDialog());

        // A key the backend has no series for still installs a new adapter with zero groups, and
        // brings the no-result toast.
        ExpandableListView list = search(page, R.id.expand_lv_query_list, "无此型号");
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());
        assertEquals("没有找到相关结果", toast());

        // With the server stopped, the request fails. The failure toast and the loading dialog no
        // longer showing are both checked, so the dialog must close on the error path too.
        server.stop();
        ((EditText) page.findViewById(R.id.edit_search_key)).setText("K21");
        click(page.findViewById(R.id.btn_search));
        // waitForToast is needed because the failure arrives from the request's own thread.
        waitForToast("加载失败，请检查网络连接");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void searchPrintersAndOpenOne() throws Exception {
        MainActivity main = StartApp.launch();
        View page = tab(main, R.id.tab_printer_query, PrinterQueryFragment.class);
        // With no key typed, the printer tab refuses the search just as the supply tab does.
        click(page.findViewById(R.id.btn_search));
        assertEquals("请输入搜索关键字", toast());
        ExpandableListView list = search(page, R.id.expand_lv_query_list, "Corvo");
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(1, adapter.getGroupCount());
        assertEquals("Corvo 激光系列", text(adapter.getGroupView(0, false, null, list), R.id.tv_printer_item_title));
        assertEquals(3, adapter.getChildrenCount(0));
        assertEquals("Corvo L210", text(adapter.getChildView(0, 0, false, null, list), R.id.tv_printer_child_item_title));
        Intent details = openChild(list, 0, 0);
        assertEquals(PrinterDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(101, details.getIntExtra("_id", 0));
    }

    @Test
    public void supplyDetailsShowRelatedSuppliesAndPrinters() throws Exception {
        // Id 201 is the supply that the K21 search opened, and its title bar shows the series name
        // rather than the supply name.
        SupplyDetailsActivity screen = loaded(SupplyDetailsActivity.class, SupplyDetailsActivity.newIntent(application(), 201));
        assertEquals("K 系列硒鼓", screen.getTitleBar().getText());
        assertEquals("K21A 黑色硒鼓", text(screen.getWindow().getDecorView(), R.id.tv_supply_name));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_supply_shut_down).getVisibility());

        ListView printers = (ListView) screen.findViewById(R.id.lv_printer_list);
        ListAdapter rows = printers.getAdapter();
        // Header views are subtracted, so rows the screen adds on top do not shift the expected
        // count of two printers.
        assertEquals(2, rows.getCount() - printers.getHeaderViewsCount());
        // Position headerViewsCount is the first data row, because the adapter of a list with
        // headers counts its headers first.
        View row = rows.getView(printers.getHeaderViewsCount(), null, printers);
        assertEquals("Corvo L210", text(row, R.id.tv_title));
        // The tap goes to the title view inside the row rather than the list item, so the row's
        // own click handling opens printer 101.
        click(row.findViewById(R.id.tv_title));
        assertEquals(101, next(screen).getIntExtra("_id", 0));

        // Related supplies: same series or same printers; the discontinued one is marked.
        ListView supplies = (ListView) screen.findViewById(R.id.lv_supply_list);
        // Every data row is built and only the last one is kept. The list is checked through its
        // final entry, the discontinued K35A.
        View last = null;
        for (int i = supplies.getHeaderViewsCount(); i < supplies.getAdapter().getCount(); i++) {
            last = supplies.getAdapter().getView(i, null, supplies);
        }
        assertEquals("K35A 黑色硒鼓", text(last, R.id.tv_supply_title));
        click(last.findViewById(R.id.tv_supply_title));
        // The started intent is turned into a screen here, because the runner only records started
        // intents and does not open them.
        SupplyDetailsActivity other = loaded(SupplyDetailsActivity.class, next(screen));
        assertEquals(View.VISIBLE, other.findViewById(R.id.tv_supply_shut_down).getVisibility());
    }

    @Test
    public void unknownSupplyIsRefused() throws Exception {
        // The backend refuses id 999, so the screen is started without loaded, since its tips view
        // never turns visible.
        SupplyDetailsActivity screen = start(SupplyDetailsActivity.class, SupplyDetailsActivity.newIntent(application(), 999));
        // The screen passes the refusal's code only, so its message is not shown.
        waitForToast("未知错误");
        assertEquals(View.GONE, screen.findViewById(R.id.tv_details_tips).getVisibility());
        // The title bar keeps its default text because no series name arrived.
        assertEquals("耗材详情", screen.getTitleBar().getText());
    }

    @Test
    public void printerDetailsListSuppliesAndOpenImagePreview() throws Exception {
        PrinterDetailsActivity screen = loaded(PrinterDetailsActivity.class, PrinterDetailsActivity.newIntent(application(), 101));
        View decor = screen.getWindow().getDecorView();
        assertEquals("Corvo 激光系列", screen.getTitleBar().getText());
        assertEquals("Corvo L210", text(decor, R.id.tv_printer_details_header_title));
        // The spec block ends every line with CRLF, including the last one.
        assertEquals("打印速度：22 ppm\r\n双面打印：手动\r\n", text(decor, R.id.tv_printer_details_header_details));

        ListView list = (ListView) screen.findViewById(R.id.lv_content_list);
        // There are two header views before the rows, so four entries mean two supplies, and
        // position 3 is the second supply.
        assertEquals(2, list.getHeaderViewsCount());
        assertEquals(4, list.getAdapter().getCount());
        View row = list.getAdapter().getView(3, null, list);
        assertEquals("K21X 高容量黑色硒鼓", text(row, R.id.tv_title));
        // This click goes through the list itself, with position 3 and id 3, unlike the printer
        // rows on the supply screen.
        list.performItemClick(row, 3, 3);
        assertEquals(202, next(screen).getIntExtra("_id", 0));

        // Tapping the header image opens the preview, passing the series name as the title and the
        // image's full URL.
        click(decor.findViewById(R.id.iv_printer_details_header_image));
        Intent preview = next(screen);
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("Corvo 激光系列", preview.getStringExtra("_title"));
        assertEquals("http://api.example/Uploads/seed/printer1.png", preview.getStringExtra("_url"));
    }

    @Test
    public void previewSavesTheLoadedImageToTheGallery() throws Exception {
        final ImagePreviewActivity screen = start(ImagePreviewActivity.class, ImagePreviewActivity.newIntent(
                application(), "Corvo 激光系列", "http://api.example/Uploads/seed/printer1.png"));
        assertEquals("Corvo 激光系列", screen.getTitleBar().getText());
        final View image = screen.findViewById(R.id.image_preview);
        // A long press asks only once the image has loaded.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The long press is repeated on every poll. Presses made before the image loads
                // leave no dialog, and the loop ends once a dialog is showing.
                image.performLongClick();
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否保存图片到相册？", text(ask.getWindow().getDecorView(), R.id.tv_message));
        // The save action sits on the dialog's negative button, as the label check confirms.
        Button save = (Button) ask.findViewById(R.id.btn_negative);
        assertEquals("保存", save.getText().toString());
        // Where the file can't be moved to, saving says it failed; once it can, the image is saved.
        String name = ImageLoader.getInstance().getImageFile("http://api.example/Uploads/seed/printer1.png").getName();
        // Takes the cached file's name up to its last dot and adds .jpeg, so a.b.png becomes
        // a.b.jpeg. A directory at that path in the cache dir blocks the move. mkdir must succeed
        // for the first save to fail at all.
        File blocked = new File(screen.getCacheDir(), name.substring(0, name.lastIndexOf('.')) + ".jpeg");
        assertTrue(blocked.mkdir());
        click(save);
        assertEquals("图片保存失败", toast());
        // The directory must be removed before the retry, or the second save would fail the same
        // way.
        assertTrue(blocked.delete());
        // A new long press opens the dialog again for the second attempt.
        image.performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative));
        String path = screen.getCacheDir() + File.separator;
        // The success toast carries the absolute path, which must lie directly in the cache
        // directory and end in .jpeg.
        assertTrue(toast(), toast().startsWith("图片已保存到" + path) && toast().endsWith(".jpeg"));
        // The path is cut from the toast after its fixed prefix, and the file it names must be
        // non-empty.
        File saved = new File(toast().substring("图片已保存到".length()));
        assertTrue(saved.length() > 0);
        java.util.List<Intent> sent = shadowOf(application()).getBroadcastIntents();
        // The last broadcast sent must be the media-scanner request, and it must be for exactly
        // the saved file.
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(saved.getPath(), scan.getData().getPath());
    }

    /**
     * The Robolectric application, used as the context for the newIntent factories.
     */
    static android.app.Application application() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
