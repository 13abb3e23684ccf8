/*
 * Exercises the More tab, reached through the full launch in moreTab: the customer service popup,
 * the share and privacy web pages, and the feedback screen. Popup rows are checked by the intents
 * they hand on to the next activity. The popup closes through an exit animation, so frames must
 * run after each click before its dismissal can be asserted. The feedback tests read what the
 * backend stored, then stop the backend to check the failure path.
 */
package com.ixdebex.hpsupplies;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixdebex.hpsupplies.activity.IdeaFeedbackActivity;
import com.ixdebex.hpsupplies.activity.MainActivity;
import com.ixdebex.hpsupplies.activity.WebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The More tab's share page, privacy clause, customer service and feedback. */
public class ServiceTest extends AppCase {

    static MainActivity moreTab() throws Exception {
        // Goes through the splash and waits for the home page, so the tab bar is fully set up
        // before the tab click.
        MainActivity main = StartApp.launch();
        click(main.findViewById(R.id.tab_more));
        return main;
    }

    /** What the host's frames do to the popup's exit animation: run it to its end. */
    static void frames(PopupWindow popup) {
        View menu = ((ViewGroup) popup.getContentView()).getChildAt(0);
        // Advancing the main looper 300 ms moves the animation clock past the exit animation, so
        // the transformation taken at the current time ends it; the last idle then runs what the
        // ending posted, and the popup is dismissed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        menu.getAnimation().getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each hotline row dials the number it shows; the mail row asks, then mails. */
    @Test
    public void servicePopupDialsWhatItShows() throws Exception {
        MainActivity main = moreTab();
        String[] shown = new String[3];
        int[] rows = {R.id.tv_mohe, R.id.tv_xigu, R.id.tv_supply_phone};
        // The popup dismisses itself after each row click, so it is opened afresh for every row.
        for (int i = 0; i < rows.length; i++) {
            click(main.findViewById(R.id.tv_item_call_service));
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            TextView row = (TextView) popup.getContentView().findViewById(rows[i]);
            // Non-digits are stripped from the shown text, so the digits alone must match the
            // dialled number one for one.
            shown[i] = row.getText().toString().replaceAll("\\D", "");
            click(row);
            frames(popup);
            assertFalse(popup.isShowing());
            Intent dial = next(main);
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:" + shown[i], dial.getDataString());
        }
        // The three numbers are also pinned, so a row showing the wrong hotline fails here even
        // when it dials what it shows.
        assertEquals("4000000001 4000000002 4000000003", shown[0] + " " + shown[1] + " " + shown[2]);

        click(main.findViewById(R.id.tv_item_call_service));
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Only the end of the row's text is checked, which leaves room for a label before the
        // address.
        assertTrue(((TextView) content.findViewById(R.id.tv_supply_email)).getText().toString().endsWith("service@mail.example"));
        click(content.findViewById(R.id.tv_supply_email));
        // The mail row opens a confirmation dialog instead of mailing at once, and its positive
        // button sends the mailto intent.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否发送邮件", text(dialog.getWindow().getDecorView(), R.id.tv_message));
        click(dialog.findViewById(R.id.btn_positive));
        Intent mail = next(main);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:service@mail.example", mail.getDataString());

        click(main.findViewById(R.id.tv_item_call_service));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The close button goes through the same exit animation as a row click.
        click(popup.getContentView().findViewById(R.id.btn_close));
        frames(popup);
        assertFalse(popup.isShowing());
    }

    /** The share-the-app page and the privacy clause open in the web page with their titles. */
    @Test
    public void sharePageAndPrivacyClause() throws Exception {
        MainActivity main = moreTab();
        click(main.findViewById(R.id.tv_item_share));
        // Each item starts WebActivity through the intent the tab hands over, and is checked by
        // its title and by the URL its web view loaded last.
        WebActivity web = start(WebActivity.class, next(main));
        assertEquals("分享应用", title(web));
        // The share URL has no query, so deviceType is joined with '?'; a URL that already has a
        // query gets '&', as WebPagesTest checks.
        assertEquals("http://app.example/index.php/Home/Index/share.html?deviceType=3",
                shadowOf(WebPagesTest.webView(web, R.id.web_layout)).getLastLoadedUrl());
        click(main.findViewById(R.id.tv_item_privacy));
        web = start(WebActivity.class, next(main));
        assertEquals("隐私条款", title(web));
        assertEquals("http://app.example/index.php/Home/index/privateCategory?deviceType=3",
                shadowOf(WebPagesTest.webView(web, R.id.web_layout)).getLastLoadedUrl());
    }

    /** The feedback from the More tab is stored by the backend, thanked for, and the screen closes. */
    @Test
    public void sendFeedback() throws Exception {
        MainActivity main = moreTab();
        click(main.findViewById(R.id.tv_item_feedback));
        final IdeaFeedbackActivity feedback = start(IdeaFeedbackActivity.class, next(main));
        assertEquals("意见反馈", title(feedback));
        // The mobile is typed with spaces around it and is checked below as stored without them.
        type(feedback, R.id.edit_mobile, " 13800001234 ");
        type(feedback, R.id.edit_idea_feedback, "希望增加耗材比价功能");
        click(feedback.findViewById(R.id.btn_next));
        waitForToast("提交成功，感谢您的反馈");
        // Each stored feedback entry is a pair: the mobile first, then the text.
        assertEquals("13800001234", server.feedback.get(0)[0]);
        assertEquals("希望增加耗材比价功能", server.feedback.get(0)[1]);
        assertTrue(feedback.isFinishing());
    }

    /** Feedback faults: empty or blank fields are refused before sending; a failed send keeps the screen and text. */
    @Test
    public void feedbackChecksAndFailedSend() throws Exception {
        // The screen is started directly, without the main screen, because these checks run before
        // any request.
        IdeaFeedbackActivity feedback = start(IdeaFeedbackActivity.class);
        type(feedback, R.id.edit_idea_feedback, "内容");
        click(feedback.findViewById(R.id.btn_next));
        assertEquals("请输入您的手机号码", toast());
        // A failed check also moves focus to the field at fault.
        assertTrue(feedback.findViewById(R.id.edit_mobile).hasFocus());
        type(feedback, R.id.edit_mobile, "13800001234");
        // A text of only spaces is refused like an empty one.
        type(feedback, R.id.edit_idea_feedback, "   ");
        click(feedback.findViewById(R.id.btn_next));
        assertEquals("请输入您的意见或建议", toast());
        assertTrue(feedback.findViewById(R.id.edit_idea_feedback).hasFocus());

        // The mobile and the text now pass the checks, so only the stopped server stands in the
        // way; the typed text must survive the failure and nothing may be stored.
        server.stop();
        type(feedback, R.id.edit_idea_feedback, "内容");
        click(feedback.findViewById(R.id.btn_next));
        waitForToast("加载失败，请检查网络连接");
        assertFalse(feedback.isFinishing());
        assertEquals("内容", ((TextView) feedback.findViewById(R.id.edit_idea_feedback)).getText().toString());
        assertTrue(server.feedback.isEmpty());
    }
}
