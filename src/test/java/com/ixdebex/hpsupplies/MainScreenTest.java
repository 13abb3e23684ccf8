/*
 * Robolectric tests that drive the main screen, its five tab pages, the More tab's user header,
 * leaving the app and logging out. `assertTab` is the common check: exactly one tab page may be
 * visible, and the matching radio button must be checked. Tabs change in four ways: a tap, an
 * EventBus message, an intent delivered to the running screen, and an intent at a fresh start.
 * Posting a message only queues work, so each `post` is followed by
 * `ShadowLooper.idleMainLooper()` before anything is asserted. The stored user lives in the
 * `UserDataManager` singleton. `login(n)` and `server.users` tie it to the backend's numbered user
 * records.
 */
package com.ixdebex.hpsupplies;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixdebex.hpsupplies.activity.AccountWebActivity;
import com.ixdebex.hpsupplies.activity.LoginActivity;
import com.ixdebex.hpsupplies.activity.MainActivity;
import com.ixdebex.hpsupplies.activity.PerfectInfoActivity;
import com.ixdebex.hpsupplies.base.BaseApp;
import com.ixdebex.hpsupplies.db.UserDataManager;
import com.ixdebex.hpsupplies.entity.UserEntity;
import com.ixdebex.hpsupplies.eventbus.EventBusUtils;
import com.ixdebex.hpsupplies.fragment.DiscernFragment;
import com.ixdebex.hpsupplies.fragment.HomeFragment;
import com.ixdebex.hpsupplies.fragment.MoreFragment;
import com.ixdebex.hpsupplies.fragment.PrinterQueryFragment;
import com.ixdebex.hpsupplies.fragment.SupplyQueryFragment;
import com.ixdebex.hpsupplies.jpush.JPushHelper;
import com.ixdebex.hpsupplies.widget.TitleBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The main screen's tabs, leaving it, the stored user and the More tab's header. */
public class MainScreenTest extends AppCase {

    /** The checked tab is {@code tabId} and {@code page} is the one tab page shown. */
    static void assertTab(MainActivity main, int tabId, Class<?> page) {
        // Every tab page's fragment stays in the manager, but a hidden one has a view that is not
        // shown. Only the classes of the visible ones are collected.
        List<Class<?>> shown = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().isShown()) {
                shown.add(f.getClass());
            }
        }
        // Comparing against a one-element list fails both when no page is visible and when two are
        // visible at once.
        assertEquals(Collections.<Class<?>>singletonList(page), shown);
        // The tab bar is a `RadioGroup`, and the checked button's id is the same tab id the
        // callers pass in.
        assertEquals(tabId, ((RadioGroup) main.findViewById(R.id.tab_title)).getCheckedRadioButtonId());
    }

    /**
     * `isShown` is true only if the view and all its ancestors are visible, so a view inside a
     * hidden tab page counts as not shown. An id missing from the current layout makes
     * `findViewById` return null, and the call then throws.
     */
    static boolean shown(MainActivity main, int id) {
        return main.findViewById(id).isShown();
    }

    @Test
    public void tabsSwitchByTapMessageAndIntent() {
        // The controller is kept so that a new intent can be delivered to this same running
        // instance further down.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        // With no extra, the screen opens on the discover tab with the home page.
        assertTab(main, R.id.tab_discover, HomeFragment.class);
        click(main.findViewById(R.id.tab_supply_query));
        assertTab(main, R.id.tab_supply_query, SupplyQueryFragment.class);
        // the home menu's message: 4 is the discern tab, other numbers are ignored
        EventBusUtils.post(1, 4);
        // The handler of the posted message runs on the main looper, so it must be idled before
        // the tab is checked.
        ShadowLooper.idleMainLooper();
        assertTab(main, R.id.tab_discern, DiscernFragment.class);
        EventBusUtils.post(1, 9);
        ShadowLooper.idleMainLooper();
        // Message 1 with 9 names no tab, so the discern tab from the previous step stays selected.
        assertTab(main, R.id.tab_discern, DiscernFragment.class);
        // `newIntent` reaches the already running screen; the `primary_position` extra carries the
        // R.id of the tab to select.
        c.newIntent(new Intent(main, MainActivity.class).putExtra("primary_position", R.id.tab_more));
        assertTab(main, R.id.tab_more, MoreFragment.class);

        // The same extra is also honoured when the screen is created fresh.
        Intent extra = new Intent(BaseApp.getContext(), MainActivity.class).putExtra("primary_position", R.id.tab_printer_query);
        assertTab(start(MainActivity.class, extra), R.id.tab_printer_query, PrinterQueryFragment.class);
    }

    /** The screen recreated after the user tapped another tab shows that tab. */
    @Test
    public void recreatedScreenKeepsTappedTab() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        click(c.get().findViewById(R.id.tab_more));
        // `recreate` destroys this instance and builds a new one from its saved state; `c.get()`
        // afterwards returns the new instance.
        c.recreate();
        ShadowLooper.idleMainLooper();
        assertTab(c.get(), R.id.tab_more, MoreFragment.class);
    }

    @Test
    public void backTwiceWithinThreeSecondsExits() throws Exception {
        MainActivity main = start(MainActivity.class);
        main.onBackPressed();
        // The first press only shows the exit hint as a toast.
        assertEquals(main.getString(R.string.exit_hint), toast());
        assertFalse(main.isFinishing());
        // The sleep pushes the next press past the 3 s window, so it counts as a first press
        // again. This makes the test take over three seconds of real time.
        Thread.sleep(3100); // the rule reads the wall clock
        main.onBackPressed();
        assertFalse("a press more than 3 s later only warns again", main.isFinishing());
        // This press comes right after a warning, inside the window, so it finishes the screen.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** A stored user stays logged in through a new start, which refreshes it from the server. */
    @Test
    public void storedUserRefreshedOnNextStart() throws Exception {
        // The locally stored user has id 2 with an old name, while the backend's record 2 now has
        // a new name. `waitUntil` then polls until the start-up refresh has overwritten the stored
        // name.
        UserEntity stale = new UserEntity();
        stale.id = 2;
        stale.username = "D10001";
        UserDataManager.getInstance().write(stale);
        server.users.get(2).username = "示例经销商";
        MainActivity main = StartApp.launch();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "示例经销商".equals(UserDataManager.getInstance().read().username);
            }
        });
        click(main.findViewById(R.id.tab_more));
        assertEquals("示例经销商", text(main, R.id.tv_user_title));
        // The ID line still shows D10001 while the title shows the refreshed name.
        assertEquals("ID：D10001", text(main, R.id.tv_user_sub_title));
        // User 2 gets four rows in the authority list.
        assertEquals(4, ((ListView) main.findViewById(R.id.no_lv_authority_list)).getAdapter().getCount());
        assertTrue(shown(main, R.id.btn_exit_account) && shown(main, R.id.tv_item_my_collect));
    }

    /** A stored user who must complete the profile, or else verify the e-mail, is sent there at start. */
    @Test
    public void startSendsUnfinishedAccountOn() throws Exception {
        // User 3 has an unfinished profile: starting the main screen forwards it to
        // PerfectInfoActivity, with the user parcelled under `_data`.
        login(3);
        Intent perfect = next(start(MainActivity.class));
        assertEquals(PerfectInfoActivity.class.getName(), perfect.getComponent().getClassName());
        assertEquals(3, ((UserEntity) perfect.getParcelableExtra("_data")).id);
        // User 4 must verify the e-mail: the main screen opens a web screen whose `_url` embeds
        // the user id (`userid/4`).
        login(4);
        Intent check = next(start(MainActivity.class));
        assertEquals(AccountWebActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("https://app.example/index.php/home/login/validateemailapp/userid/4/deviceType/3", check.getStringExtra("_url"));
        // User 1 has a finished account, so the start opens no other screen.
        login(1);
        assertNull(next(start(MainActivity.class)));
    }

    /** The header logged out leads to the login; a user without dealer rights sees no ID line or services. */
    @Test
    public void moreHeaderLoggedOutAndIn() throws Exception {
        // No login is stored before this start, so the header shows the login/register text and
        // hides all five user-only views.
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.tab_more));
        assertEquals("登录/注册", text(main, R.id.tv_user_title));
        for (int id : new int[]{R.id.tv_user_sub_title, R.id.tv_item_my_collect, R.id.no_lv_authority_list,
                R.id.tv_item_account_manager, R.id.btn_exit_account}) {
            assertFalse(shown(main, id));
        }
        // Both the info row and the avatar lead to the login screen while logged out.
        click(main.findViewById(R.id.rl_info_layout));
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        click(main.findViewById(R.id.civ_user_header));
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());

        login(1);
        // A message of type 3 with no argument makes the More page re-read the stored user; the
        // looper must be idled first.
        EventBusUtils.post(3);
        ShadowLooper.idleMainLooper();
        assertEquals("reseller01", text(main, R.id.tv_user_title));
        // User 1 has no dealer rights, so the ID line and the authority list stay hidden, while
        // account management and logout appear.
        assertFalse(shown(main, R.id.tv_user_sub_title) || shown(main, R.id.no_lv_authority_list));
        assertTrue(shown(main, R.id.tv_item_account_manager) && shown(main, R.id.btn_exit_account));
        click(main.findViewById(R.id.rl_info_layout));
        assertNull("logged in, the row opens nothing", next(main));
    }

    /** Log out from Home (after one refusal) and from More; the push alias is cleared. */
    @Test
    public void logoutFromHomeAndMore() throws Exception {
        // The push alias is set for the logged-in user so the test can see logout clear it.
        login(1);
        JPushHelper.updateAlias(BaseApp.getContext());
        MainActivity main = start(MainActivity.class);
        View home = main.findViewById(R.id.btn_login_status);
        assertEquals("退出登录", ((TextView) home).getText().toString());
        click(home);
        // `ShadowDialog.getLatestDialog` returns the dialog most recently shown, which here is the
        // confirmation raised by the tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录吗？", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        // Refusing the dialog keeps the user logged in.
        click(dialog.findViewById(R.id.btn_negative));
        assertTrue(UserDataManager.getInstance().isLogin());
        click(home);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        assertFalse(UserDataManager.getInstance().isLogin());
        // Confirming both clears the stored user and clears the push alias.
        assertNull(JPushInterface.getAlias());
        assertEquals("登录", ((TextView) home).getText().toString());

        // The second round reuses the same screen and logs out from the More tab instead.
        login(2);
        JPushHelper.updateAlias(BaseApp.getContext());
        click(main.findViewById(R.id.tab_more));
        click(main.findViewById(R.id.btn_exit_account));
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定退出当前账号吗？", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        click(dialog.findViewById(R.id.btn_positive));
        assertFalse(UserDataManager.getInstance().isLogin());
        assertNull(JPushInterface.getAlias());
        assertEquals("登录/注册", text(main, R.id.tv_user_title));
        assertFalse(shown(main, R.id.btn_exit_account));
        // The home page's button switches back to "登录" even though the More tab is the one
        // showing.
        assertEquals("登录", ((TextView) home).getText().toString());
    }

    /** The numbers the code uses as resource ids name the pinned resources. */
    @Test
    public void numericResourceIdsResolveToPinnedNames() {
        // Some code refers to resources by literal integer ids. Each pinned entry is "id
        // type/name", and `getResourceName` must return the app's package, a colon, then that
        // type/name.
        MainActivity main = start(MainActivity.class);
        Resources res = main.getResources();
        String[] pinned = {
                "2131165436 string/item_bind_email", "2130968603 layout/activity_bind_email",
                "2131165430 string/input_validate_code_hint", "2131165419 string/input_new_email_hint",
                "2131165411 string/input_confirm_email_hint", "2131165398 string/email_not_match_hint",
                "2131165583 string/validate_code_send_success", "2131165396 string/email_bind_success",
                "2131165437 string/item_bind_mobile", "2130968604 layout/activity_bind_mobile",
                "2131165420 string/input_new_mobile_hint", "2131165412 string/input_confirm_mobile_hint",
                "2131165505 string/mobile_not_match_hint", "2131165502 string/mobile_bind_success",
                "2131165388 string/dealer_division", "2131165490 string/logout", "2131558557 color/white",
                "2130837588 drawable/bg_title_bar_button", "2130968606 layout/activity_dealer",
                "2131165382 string/confirm_save_picture_tips_2", "2131165519 string/no", "2131165591 string/yes",
                "2130903089 mipmap/ic_title_bar_home", "2130968633 layout/activity_dealer_web",
                "2131165515 string/network_request_failed_tips", "2131165362 string/add_works_vote_not_start_hint",
                "2131165588 string/vote_times_empty_hint", "2131165361 string/add_works_vote_has_end_hint",
                "2131165363 string/add_works_vote_unable_hint", "2131165587 string/vote_success",
                "2130968607 layout/activity_election_works", "2131165395 string/election_works",
                "2131165354 string/add", "2131165358 string/add_works_not_start_hint",
                "2131165357 string/add_works_has_end_hint", "2131165360 string/add_works_unable_hint",
                "2131427681 style/PromptDialogStyle", "2130968688 layout/view_dialog_prompt",
                "2130837592 drawable/dialog_btn_left_selector", "2130837593 drawable/dialog_btn_right_selector",
                "2130837591 drawable/dialog_btn_bottom_selector", "2130968707 layout/view_title_bar",
                "2131427683 style/Menu_Call_Animation", "2131558547 color/transparent_background",
                "2131034123 anim/alpha_call_menu_out", "2131034122 anim/alpha_call_menu_in"};
        for (String p : pinned) {
            String[] idName = p.split(" ");
            int id = Integer.parseInt(idName[0]);
            // Passing the entry as the message makes a failure report which pair broke.
            assertEquals(p, "com.ixdebex.hpsupplies:" + idName[1], res.getResourceName(id));
        }
        assertEquals(main.getString(R.string.confirm_save_picture_tips_2), main.getString(2131165382));
        // A TitleBar built from a context alone must inflate all four of its child views.
        TitleBar bar = new TitleBar(main);
        for (int id : new int[]{R.id.ivTitleBarLeft, R.id.tvTitleName, R.id.ivTitleBarRight, R.id.btnTitleBarRight}) {
            assertTrue(bar.findViewById(id) != null);
        }
    }
}
