/*
 * Starts the dealer hub, its query screens and the settings screens directly. It checks their
 * titles, the screens their buttons start and the rows the query lists show. The rebate list is
 * filled within the click's own looper run. The history-event and MVC lists need the main looper
 * advanced two seconds first. Settings starts its feedback and about screens through intents, and
 * guards account exit behind a confirm dialog.
 */
package com.ixdebex.hpsupplies;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdebex.hpsupplies.activity.AboutActivity;
import com.ixdebex.hpsupplies.activity.DealerActivity;
import com.ixdebex.hpsupplies.activity.FeedbackActivity;
import com.ixdebex.hpsupplies.activity.HistoryEventQueryActivity;
import com.ixdebex.hpsupplies.activity.LoginActivity;
import com.ixdebex.hpsupplies.activity.ModifyPasswordActivity;
import com.ixdebex.hpsupplies.activity.MvcReportQueryActivity;
import com.ixdebex.hpsupplies.activity.RebateQueryActivity;
import com.ixdebex.hpsupplies.activity.SettingsActivity;
import com.ixdebex.hpsupplies.activity.WebActivity;
import com.ixdebex.hpsupplies.widget.LoadingDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The dealer area and the settings screens, which the host starts (nothing in the app opens them). */
public class DealerSettingsTest extends AppCase {

    /** The click guard's last click outlives a test while the clock restarts. */

    @Test
    public void dealerHubOpensItsScreens() {
        DealerActivity d = start(DealerActivity.class);
        assertEquals("经销商专区", title(d));
        Button logout = (Button) d.findViewById(R.id.btnTitleBarRight);
        assertEquals("退出登录", logout.getText().toString());
        // The logout label must be opaque white, ARGB 0xFFFFFFFF.
        assertEquals(0xFFFFFFFF, logout.getCurrentTextColor());
        int[] buttons = {R.id.button_rebate_query, R.id.button_history_event_query, R.id.button_mvc_report_query, R.id.button_modify_password};
        Class<?>[] screens = {RebateQueryActivity.class, HistoryEventQueryActivity.class, MvcReportQueryActivity.class, ModifyPasswordActivity.class};
        // The button and screen arrays pair by index, so each click must start exactly the screen
        // at the same position.
        for (int i = 0; i < buttons.length; i++) {
            click(d.findViewById(buttons[i]));
            assertEquals(screens[i].getName(), next(d).getComponent().getClassName());
        }
        // The four query buttons leave the hub open. Only logout finishes it, after starting the
        // login screen.
        assertFalse(d.isFinishing());
        click(logout);
        assertEquals(LoginActivity.class.getName(), next(d).getComponent().getClassName());
        assertTrue(d.isFinishing());
    }

    @Test
    public void rebateQueryListsSampleRows() {
        RebateQueryActivity r = start(RebateQueryActivity.class);
        assertEquals("返利查询", title(r));
        ListView list = (ListView) r.findViewById(R.id.lv_rebase_list);
        // The query button lives in the adapter's first row, at position 0, ahead of the result
        // rows.
        View query = list.getAdapter().getView(0, null, list).findViewById(R.id.btn_query);
        click(query);
        click(query); // a repeated query replaces the rows
        // There are eleven entries: the query row at 0 and ten result rows after it. Even after
        // two queries the count is still eleven.
        assertEquals(1 + 10, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("2014FY14Q3 1N Quarterly", text(row, R.id.tv_project_name));
        assertEquals("22995.90元", text(row, R.id.tv_rebate));
    }

    @Test
    public void historyEventQueryOpensAnEvent() {
        HistoryEventQueryActivity h = start(HistoryEventQueryActivity.class);
        assertEquals("历史活动查询", title(h));
        click(h.findViewById(R.id.btn_query));
        // Advancing two seconds lets the delayed result reach the main thread before the dialog
        // and the list are checked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Dialog loading = ShadowDialog.getLatestDialog();
        ListView list = (ListView) h.findViewById(R.id.lv_query_list);
        assertTrue(loading instanceof LoadingDialog); // shown for the query, hidden with the result
        assertFalse(loading.isShowing());
        // This list has no query row, so all 30 entries are events.
        assertEquals(30, list.getAdapter().getCount());
        TextView title = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_title);
        // The title must be four digits, a dash and two digits, for example 2014-03.
        assertTrue(title.getText().toString().matches("\\d{4}-\\d{2}"));
        click(title);
        Intent web = next(h);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("_url").startsWith("http://"));
    }

    @Test
    public void mvcReportQueryListsSampleRows() {
        MvcReportQueryActivity m = start(MvcReportQueryActivity.class);
        assertEquals("MVC报备查询", title(m));
        click(m.findViewById(R.id.btn_query));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ListView list = (ListView) m.findViewById(R.id.lv_query_list);
        assertEquals(1 + 20, list.getAdapter().getCount()); // the totals header and the rows
        // Position 1 is the first data row after the totals header.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("12", text(row, R.id.tv_date));
        assertEquals("5N", text(row, R.id.tv_type));
        assertEquals("3277.51", text(row, R.id.tv_count));
        assertEquals("5130", text(row, R.id.tv_rebate_money));
    }

    @Test
    public void settingsOpenFeedbackAboutAndConfirmExit() {
        SettingsActivity s = start(SettingsActivity.class);
        assertEquals("设置", title(s));
        click(s.findViewById(R.id.tv_feedback));
        // The intent is turned into its own screen because the runner records started intents
        // without opening them.
        FeedbackActivity feedback = start(FeedbackActivity.class, next(s));
        assertEquals("帮助与反馈", title(feedback));
        // Settings is clicked again while the feedback screen exists. Its views stay usable
        // because it was never finished.
        click(s.findViewById(R.id.tv_about));
        AboutActivity about = start(AboutActivity.class, next(s));
        assertEquals("关于我们", title(about));
        assertEquals("版本号：1.0", text(about, R.id.tv_about_version));

        click(s.findViewById(R.id.btn_exit_account));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定退出当前账号吗？", text(dialog.getWindow().getDecorView(), R.id.tv_message));
        // The negative button cancels: the dialog closes and the settings screen stays open.
        click(dialog.findViewById(R.id.btn_negative));
        assertFalse(dialog.isShowing());
        assertFalse(s.isFinishing());
        click(s.findViewById(R.id.btn_exit_account));
        // Confirming with the positive button finishes the settings screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        assertTrue(s.isFinishing());
    }
}
