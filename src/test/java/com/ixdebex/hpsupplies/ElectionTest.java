/*
 * Exercises the works election screens against the backend's `works`, `votes` and `users`
 * collections. It covers list paging and pull-to-refresh, voting from the list and from details,
 * refusals by phase, owner deletion, upload from camera or album, and connection failures. The
 * helpers at the end find the `RecyclerView` inside `refresh_list_view`, scroll to rows and
 * flatten their visible text with `texts`, so assertions match substrings such as "编号：12". Loading
 * is asynchronous, so `waitRows`, `rowShows`, `refreshed` and `details` feed pollers to
 * `waitUntil`. Tests change server fields such as `voteValue`, `collectionValue` and `votes`
 * directly, and `restart` puts in a new server after a test has stopped one.
 */
package com.ixdebex.hpsupplies;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixdebex.hpsupplies.activity.ElectionWorksActivity;
import com.ixdebex.hpsupplies.activity.ElectionWorksAddActivity;
import com.ixdebex.hpsupplies.activity.ElectionWorksDetailsActivity;
import com.ixdebex.hpsupplies.activity.LoginActivity;
import com.ixdebex.hpsupplies.db.UserDataManager;
import com.ixdebex.hpsupplies.entity.UserEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The works election (list and paging, vote, details, upload, delete). Seed: works 1..12, newest first. */
public class ElectionTest extends AppCase {


    /**
     * Pages hold 10 works, so the 12 seeded works fill page 1 and two rows of page 2; a
     * pull-to-refresh starts again from page 1.
     */
    @Test
    public void listPagesToTheEndAndRefreshes() throws Exception {
        ElectionWorksActivity a = open();
        assertEquals("作品评选", title(a));
        String first = texts(row(a, 0));
        // Newest first means work 12 sits in row 0.
        assertTrue(first, first.contains("编号：12") && first.contains("描述：照片打印墙"));
        // Reaching row 9, the last of page 1, loads page 2 with the remaining 12 − 10 = 2 works.
        row(a, 9); // the end of page 1 loads page 2, the last one
        waitRows(a, 12);
        // Rows 0 to 11 hold works, so row 12 is the footer, which now reports the end of the list.
        String end = texts(row(a, 12));
        assertTrue(end, end.contains("没有更多了"));
        BackendServer.Work w = new BackendServer.Work();
        w.id = 13;
        w.desc = "新作品";
        // The new work exists only on the server, and the client shows it only after the refresh.
        server.works.add(w);
        // The list is scrolled back to the top first, since the refresh layout takes the pull only
        // when its list cannot scroll further up.
        row(a, 0);
        pull(a);
        // A refresh drops back to a single page of 10 rows.
        waitRows(a, 10); // back to page 1, which now starts with the new work
        assertTrue(texts(row(a, 0)).contains("编号：13"));
    }

    /**
     * The server grants 5 votes; after one vote the locally stored count is 4, which is taken from
     * the vote response.
     */
    @Test
    public void voteFromListKeepsTheServersCount() throws Exception {
        login(1);
        server.users.get(1).voteTimes = 5;
        ElectionWorksActivity a = open();
        click(row(a, 0).findViewById(R.id.tv_vote));
        waitForToast("投票成功");
        // Votes are recorded on the server as "userId:workId".
        assertTrue(server.votes.contains("1:12"));
        assertEquals(4, UserDataManager.getInstance().read().voteTimes);
    }

    @Test
    public void voteLimits() throws Exception {
        // Voting without a logged-in user opens `LoginActivity` instead.
        ElectionWorksActivity a = open();
        click(row(a, 0).findViewById(R.id.tv_vote));
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());

        UserEntity user = login(1);
        user.voteTimes = 0;
        // With a stored count of zero the vote is refused on the device, so no vote reaches the
        // server.
        UserDataManager.getInstance().write(user);
        click(row(a, 0).findViewById(R.id.tv_vote));
        assertEquals("您的票数已用完", toast());
        assertTrue(server.votes.isEmpty());

        UserDataManager.getInstance().updateVoteTimes(3); // new votes granted over a stored zero
        // The server already holds user 1's vote for work 12, so it refuses the new one.
        server.votes.add("1:12");
        click(row(a, 0).findViewById(R.id.tv_vote));
        waitForToast("您已为该作品投过票");
        // A refused vote leaves the count at 3.
        assertEquals(3, UserDataManager.getInstance().read().voteTimes);
    }

    @Test
    public void phasesNotOpenRefuseVoteAndUpload() throws Exception {
        login(1);
        ElectionWorksActivity a = open();
        // Each row holds the phase value, the expected vote toast, then the expected upload toast.
        String[][] phases = {{"1", "投票尚未开始", "作品征集尚未开始"}, {"3", "投票已结束", "作品征集已结束"}, {"0", "当前无法投票", "当前无法上传作品"}};
        for (String[] p : phases) {
            // Both phases get the same value, and the pull reloads the list so the client learns
            // the new phase.
            server.voteValue = server.collectionValue = Integer.parseInt(p[0]);
            pull(a);
            waitUntil(refreshed(a));
            click(row(a, 0).findViewById(R.id.tv_vote));
            assertEquals(p[1], toast());
            // The title bar's right button is the upload entry, refused here with the phase toast.
            click(a.findViewById(R.id.btnTitleBarRight));
            assertEquals(p[2], toast());
        }
        assertTrue(server.votes.isEmpty());
        // None of the refused taps started an activity.
        assertEquals(null, next(a));
    }

    @Test
    public void voteFromDetails() throws Exception {
        login(1);
        ElectionWorksActivity a = open();
        click(row(a, 0));
        // Tapping a row opens the details screen for that work.
        ElectionWorksDetailsActivity d = details(next(a));
        assertEquals("照片打印墙", ((TextView) d.findViewById(R.id.tv_works_desc)).getText().toString());
        // The picture is stretched to its view with `FIT_XY`.
        assertEquals(ImageView.ScaleType.FIT_XY, ((ImageView) d.findViewById(R.id.iv_works_image)).getScaleType());
        Button b = (Button) d.findViewById(R.id.btn_submit);
        assertEquals("投票", b.getText().toString());
        click(b);
        waitForToast("投票成功");
        // A successful vote closes the details screen.
        assertTrue(d.isFinishing());
        assertTrue(server.votes.contains("1:12"));
    }

    @Test
    public void detailsButtonFollowsPhaseOwnerAndVotesLeft() throws Exception {
        UserEntity user = login(1);
        ElectionWorksActivity a = open();
        click(row(a, 0));
        Intent intent = next(a);
        // The `vote_value` extra sets the phase the details screen sees; both 1 (not started) and
        // 3 (ended) disable the button with a matching label.
        String[][] phases = {{"1", "投票未开始"}, {"3", "投票已结束"}};
        for (String[] p : phases) {
            Button b = (Button) details(intent.putExtra("vote_value", Integer.parseInt(p[0]))).findViewById(R.id.btn_submit);
            assertEquals(p[1], b.getText().toString());
            assertFalse(b.isEnabled());
        }
        user.voteTimes = 0;
        UserDataManager.getInstance().write(user);
        // With phase 2 the button is active, and the stored zero count is refused with a toast
        // before anything is sent; the screen stays open.
        ElectionWorksDetailsActivity d = details(intent.putExtra("vote_value", 2));
        click(d.findViewById(R.id.btn_submit));
        assertEquals("您的票数已用完", toast());
        assertFalse(d.isFinishing());

        login(4); // the work's owner is offered delete instead
        // The same intent, still carrying phase 2, is reopened under the owner's login.
        Button own = (Button) details(intent).findViewById(R.id.btn_submit);
        assertEquals("删除作品", own.getText().toString());
        assertTrue(server.votes.isEmpty());
    }

    @Test
    public void ownerDeletesWork() throws Exception {
        // User 2 owns the work in row 1, work 11.
        login(2);
        ElectionWorksActivity a = open();
        click(row(a, 1));
        ElectionWorksDetailsActivity d = details(next(a));
        // For the owner the button deletes, after the confirm dialog.
        click(d.findViewById(R.id.btn_submit));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定删除该作品吗？", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        click(dialog.findViewById(R.id.btn_positive));
        waitForToast("删除成功");
        assertTrue(d.isFinishing());
        // Deleting removes the work from the server's 12, leaving 11.
        assertEquals(11, server.works.size());
        waitUntil(rowShows(a, 1, "编号：10")); // the list reloads without work 11
    }

    @Test
    public void uploadWorkFromCamera() throws Exception {
        login(1);
        ElectionWorksActivity a = open();
        // The title bar's right button starts the upload screen.
        click(a.findViewById(R.id.btnTitleBarRight));
        ElectionWorksAddActivity add = start(ElectionWorksAddActivity.class, next(a));
        // The camera entry asks with request code 4; the album entry uses 8.
        ShadowActivity.IntentForResult camera = pick(add, R.id.tv_take_photo);
        assertEquals(4, camera.requestCode);
        // The picture file is written at the camera intent's `EXTRA_OUTPUT` location, where the
        // app expects the camera to put it.
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(out.getPath()));
        // A camera result carries no data intent; the app reads the picture from the output file
        // instead.
        shadowOf(add).receiveResult(camera.intent, Activity.RESULT_OK, null);
        type(add, R.id.edit_desc, "橱窗陈列");
        click(add.findViewById(R.id.btn_submit));
        waitForToast("作品上传成功");
        assertTrue(add.isFinishing());
        // Index 12 is the 13th work, appended by the upload.
        BackendServer.Work w = server.works.get(12);
        assertEquals("橱窗陈列", w.desc);
        // The work is credited to the logged-in user 1.
        assertEquals(1, w.userid);
        // The list reloads, with the new work on top.
        waitUntil(rowShows(a, 0, "编号：13"));
    }

    @Test
    public void uploadChecks() throws Exception {
        ElectionWorksActivity a = open();
        click(a.findViewById(R.id.btnTitleBarRight));
        // Uploading without a logged-in user opens `LoginActivity`.
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());

        login(1);
        ElectionWorksAddActivity add = start(ElectionWorksAddActivity.class);
        click(add.findViewById(R.id.btn_submit));
        // The picture is checked before the description, so an empty form reports the missing
        // picture first.
        assertEquals("请添加作品图片", toast());
        ShadowActivity.IntentForResult album = pick(add, R.id.tv_photo_album);
        assertEquals(8, album.requestCode);
        File file = new File(add.getCacheDir(), "test.png");
        picture(file);
        // The album result hands back the file's `Uri` as the intent data.
        shadowOf(add).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        click(add.findViewById(R.id.btn_submit));
        assertEquals("请输入作品描述", toast());

        server.collectionValue = 3; // the server refuses once collecting has ended
        type(add, R.id.edit_desc, "橱窗陈列");
        click(add.findViewById(R.id.btn_submit));
        waitForToast("作品征集已结束");
        // The upload screen stays open after a server refusal, and no work is added to the
        // server's 12.
        assertFalse(add.isFinishing());
        assertEquals(12, server.works.size());
    }

    @Test
    public void failedConnectionShowsRetry() throws Exception {
        // The server is stopped before the list opens, so the very first load fails.
        server.stop();
        ElectionWorksActivity a = list();
        // Child 2 of the list container is the empty-state text, which carries the retry message.
        final TextView empty = (TextView) ((ViewGroup) a.findViewById(R.id.refresh_list_view)).getChildAt(2);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return empty.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("网络请求失败，点击重试", empty.getText().toString());
        // The failure also shows a toast.
        assertNotNull(toast());
        restart();
        // After restarting the server, tapping the empty-state text reloads page 1.
        click(empty);
        waitRows(a, 10);

        server.stop(); // a later page fails in the footer and keeps the rows
        row(a, 9);
        // With 10 rows loaded, the footer sits in row 10 and offers a retry.
        waitUntil(rowShows(a, 10, "加载失败，点击重试"));
        restart();
        click(row(a, 10));
        // Retrying loads the remaining 2 works, giving 12 rows.
        waitRows(a, 12);
    }

    // helpers

    void restart() {
        // Starts a new backend in place of the stopped one and points the app's traffic at it
        // through `useProxy`.
        server = BackendServer.start(0);
        useProxy(server);
    }

    ElectionWorksActivity list() {
        return start(ElectionWorksActivity.class);
    }

    ElectionWorksActivity open() throws Exception {
        // Waits for the first page of 10 rows before a test interacts with the list.
        ElectionWorksActivity a = list();
        waitRows(a, 10);
        return a;
    }

    static ElectionWorksDetailsActivity details(Intent intent) throws Exception {
        // Checks that the intent targets the details screen before starting it.
        assertEquals(ElectionWorksDetailsActivity.class.getName(), intent.getComponent().getClassName());
        final ElectionWorksDetailsActivity d = start(ElectionWorksDetailsActivity.class, intent);
        waitUntil(new Callable<Boolean>() { // shown once its picture has loaded
            @Override
            public Boolean call() {
                return d.findViewById(R.id.btn_submit).getVisibility() == View.VISIBLE;
            }
        });
        return d;
    }

    /** Opens the picture menu, taps an entry and returns the camera or album request. */
    static ShadowActivity.IntentForResult pick(Activity add, int entry) {
        // Opens the picture menu popup, then taps the chosen entry inside the latest popup's
        // content view.
        click(add.findViewById(R.id.iv_add_photo));
        PopupWindow popup = shadowOf(add.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(entry));
        return shadowOf(add).getNextStartedActivityForResult();
    }

    static void picture(File file) throws Exception {
        // Writes a blank 64×48 RGB image as a PNG, enough for the app to accept a picture file.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file);
    }

    static RecyclerView list(Activity a) {
        // Child 0 of the list container is the refresh layout.
        ViewGroup swipe = (ViewGroup) ((ViewGroup) a.findViewById(R.id.refresh_list_view)).getChildAt(0);
        // Inside the refresh layout the spinner view may come before or after the `RecyclerView`,
        // so the list is chosen by type.
        return (RecyclerView) swipe.getChildAt(swipe.getChildAt(0) instanceof RecyclerView ? 0 : 1);
    }

    static void waitRows(final Activity a, final int rows) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list(a).getAdapter().getItemCount() - 1 == rows; // the last row is the footer
            }
        });
    }

    static Callable<Boolean> rowShows(final Activity a, final int position, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The count is checked first because `row` needs the position to exist in the
                // adapter.
                return list(a).getAdapter().getItemCount() > position && texts(row(a, position)).contains(text);
            }
        };
    }

    static Callable<Boolean> refreshed(final Activity a) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The `RecyclerView`'s parent is the refresh layout, which reports whether a
                // refresh is still running.
                return !((SwipeRefreshLayout) list(a).getParent()).isRefreshing();
            }
        };
    }

    /** Scrolls the list to the row and returns its view. */
    static View row(Activity a, int position) {
        RecyclerView list = list(a);
        // Scrolls to the position, then idles the main looper so layout runs and a view holder
        // exists for that position.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A user's pull-down on the list. */
    static void pull(Activity a) throws Exception {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list(a).getParent();
        long t = SystemClock.uptimeMillis();
        // The gesture goes down at y 50, moves in 20 px steps from 60 to 800 (38 moves), and lifts
        // at 800, a long pull at a single timestamp.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 60; y <= 800; y += 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 800, 0));
        // Lets one second of main-looper work run, so the refresh layout handles the released
        // pull.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Robolectric draws nothing, so the spinner's end of animation (which starts the refresh) is delivered here.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        // `onAnimationEnd` is invoked on the spinner view, the refresh layout's child that is not
        // the list.
        end.invoke(swipe.getChildAt(swipe.getChildAt(0) == list(a) ? 1 : 0));
    }

    static String texts(View v) {
        // Hidden views add nothing, so text in gone or invisible rows never matches.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            // Each text ends with "|", so two labels "编号：12" and "描述：照片打印墙" read
            // "编号：12|描述：照片打印墙|".
            return ((TextView) v).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        // Groups are walked depth first in child order; views that are neither text nor groups add
        // nothing.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
