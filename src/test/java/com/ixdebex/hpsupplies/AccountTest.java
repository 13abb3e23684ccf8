/*
 * Robolectric tests that run the account screens against the server object of AppCase. Each logs a
 * user in by index, starts screens, types and clicks, then checks the toast shown, the next intent
 * started, the server's user records and the user stored on the device. Checks that answer on the
 * click are read at once through toast(), while results that need a server reply are awaited with
 * waitForToast and waitUntil. Intents started by one screen are handed to start() to open the next
 * screen.
 */
package com.ixdebex.hpsupplies;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.ixdebex.hpsupplies.activity.AccountManagerActivity;
import com.ixdebex.hpsupplies.activity.AccountWebActivity;
import com.ixdebex.hpsupplies.activity.BindEmailActivity;
import com.ixdebex.hpsupplies.activity.BindMobileActivity;
import com.ixdebex.hpsupplies.activity.LoginActivity;
import com.ixdebex.hpsupplies.activity.ElectionWorksAddActivity;
import com.ixdebex.hpsupplies.activity.MainActivity;
import com.ixdebex.hpsupplies.activity.PerfectInfoActivity;
import com.ixdebex.hpsupplies.db.UserDataManager;
import com.ixdebex.hpsupplies.entity.UserEntity;
import com.ixdebex.hpsupplies.eventbus.EventBusUtils;
import com.ixdebex.hpsupplies.image.AddPictureUtils;
import com.ixdebex.hpsupplies.widget.webview.DefaultWebLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account management, binding an e-mail or a mobile, completing the profile, verifying the e-mail, the avatar. */
public class AccountTest extends AppCase {

    /**
     * The user as stored on the device, compared with the server's record to show both sides took
     * a change.
     */
    private static UserEntity stored() {
        return UserDataManager.getInstance().read();
    }

    /** Clicks the view and starts the activity of this type that it opened. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        // Fails unless the click started exactly this activity; the started intent, not a fresh
        // one, opens it.
        click(from.findViewById(id));
        Intent intent = next(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Types the values into the fields, clicks the button and returns the toast then showing. */
    private static String fill(Activity a, int button, int[] fields, String... values) {
        // Fields and values pair by index, so values needs at least as many entries as fields;
        // extra values are ignored.
        for (int i = 0; i < fields.length; i++) {
            type(a, fields[i], values[i]);
        }
        click(a.findViewById(button));
        // Only the toast shown at click time, which covers the checks made before any request;
        // server answers come later and are awaited elsewhere.
        return toast();
    }

    /**
     * Each array lists fields in the order fill() takes its values: code, new value and its
     * confirmation.
     */
    private static final int[] EMAIL = {R.id.edit_validate_code, R.id.edit_new_email, R.id.edit_confirm_email};
    private static final int[] MOBILE = {R.id.edit_validate_code, R.id.edit_new_mobile, R.id.edit_confirm_mobile};
    /**
     * Password, its confirmation, e-mail, mobile: the order in which the completion checks run.
     */
    private static final int[] PROFILE = {R.id.edit_password, R.id.edit_confirm_password, R.id.edit_email, R.id.edit_mobile};

    @Test
    public void accountScreenShowsBindings() throws Exception {
        // User 1 has both a mobile and an e-mail, so both rows carry the value after the label.
        login(1);
        AccountManagerActivity a = start(AccountManagerActivity.class);
        assertEquals(a.getString(R.string.text_bind_mobile_phone) + "：13800000001", text(a, R.id.tv_item_bind_mobile));
        assertEquals(a.getString(R.string.text_bind_email) + "：reseller01@example.com", text(a, R.id.tv_item_bind_email));
        assertEquals(View.GONE, a.findViewById(R.id.tv_item_relate_account).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.linear_content).getVisibility());
    }

    /** Enabled staff keep their e-mail; WeChat logins get the relate row; event 4 and logging out close the screen. */
    @Test
    public void accountScreenRules() throws Exception {
        UserEntity user = login(3);
        AccountManagerActivity a = start(AccountManagerActivity.class);
        // The label alone shows user 3 has no mobile bound.
        assertEquals(a.getString(R.string.text_bind_mobile_phone), text(a, R.id.tv_item_bind_mobile));
        click(a.findViewById(R.id.tv_item_bind_email));
        assertEquals(a.getString(R.string.hint_account_enabled), toast());
        // The refused click starts no screen, while the mobile row still opens its binding screen.
        assertNull(next(a));
        open(a, R.id.tv_item_bind_mobile, BindMobileActivity.class);

        // Written to local storage and read by a freshly started screen, which then shows the
        // other layout.
        user.loginType = "wechat";
        user.accountValue = "";
        UserDataManager.getInstance().write(user);
        a = start(AccountManagerActivity.class);
        assertEquals(a.getString(R.string.text_wechat_related), text(a, R.id.tv_item_relate_account));
        assertEquals(View.GONE, a.findViewById(R.id.linear_content).getVisibility());

        // Posting this event finishes the open screen without starting anything else.
        EventBusUtils.post(4);
        assertTrue(a.isFinishing());
        assertNull(next(a));
        UserDataManager.getInstance().logout();
        // Logged out, the screen finishes at once and sends the user to the login screen.
        a = start(AccountManagerActivity.class);
        assertTrue(a.isFinishing());
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
    }

    /** Both screens (numeric layout and title ids) send the code to the e-mail and bind by it. */
    @Test
    public void bindNewEmailThenMobileWithTheMailedCode() throws Exception {
        login(1);
        BindEmailActivity e = open(start(AccountManagerActivity.class), R.id.tv_item_bind_email, BindEmailActivity.class);
        assertEquals(e.getString(R.string.item_bind_email), e.getTitleBar().getText());
        assertEquals("reseller01@example.com", text(e, R.id.tv_bind_method));
        click(e.findViewById(R.id.button_get_code));
        // The code goes out only after this toast; lastCode then reads what the server mailed to
        // the current e-mail.
        waitForToast(e.getString(R.string.validate_code_send_success));
        fill(e, R.id.button_bind, EMAIL, server.lastCode("reseller01@example.com"), "r01@mail.example", "r01@mail.example");
        waitForToast(e.getString(R.string.email_bind_success));
        assertTrue(e.isFinishing());
        assertEquals("r01@mail.example", server.users.get(1).email);
        // The local copy follows the server's answer, so it is polled rather than read once.
        waitUntil(() -> "r01@mail.example".equals(stored().email));

        BindMobileActivity m = open(start(AccountManagerActivity.class), R.id.tv_item_bind_mobile, BindMobileActivity.class);
        assertEquals(m.getString(R.string.item_bind_mobile), m.getTitleBar().getText());
        // The mobile screen now names the new e-mail, and its code is read from that address.
        assertEquals("r01@mail.example", text(m, R.id.tv_bind_method));
        click(m.findViewById(R.id.button_get_code));
        waitForToast(m.getString(R.string.validate_code_send_success));
        fill(m, R.id.button_bind, MOBILE, server.lastCode("r01@mail.example"), "13800000111", "13800000111");
        waitForToast(m.getString(R.string.mobile_bind_success));
        assertTrue(m.isFinishing());
        assertEquals("13800000111", server.users.get(1).mobilenumber);
        waitUntil(() -> "13800000111".equals(stored().mobilenumber));
    }

    /** The numbered toasts of both screens in check order, then a wrong code and taken values refused. */
    @Test
    public void bindChecksAndRefusals() throws Exception {
        login(1);
        BindEmailActivity e = start(BindEmailActivity.class);
        // A code of one space still trips the first check, so it counts as no code.
        assertEquals(e.getString(R.string.input_validate_code_hint), fill(e, R.id.button_bind, EMAIL, " ", "", ""));
        assertEquals(e.getString(R.string.input_new_email_hint), fill(e, R.id.button_bind, EMAIL, "123456", "", ""));
        assertEquals(e.getString(R.string.input_confirm_email_hint), fill(e, R.id.button_bind, EMAIL, "123456", "a@mail.example", ""));
        assertEquals(e.getString(R.string.email_not_match_hint), fill(e, R.id.button_bind, EMAIL, "123456", "a@mail.example", "b@mail.example"));
        // No code was requested here, so the server refuses 123456 and the screen shows its
        // message.
        fill(e, R.id.button_bind, EMAIL, "123456", "a@mail.example", "a@mail.example");
        waitForToast("验证码错误");
        fill(e, R.id.button_bind, EMAIL, "123456", "dealer01@example.com", "dealer01@example.com");
        waitForToast("该邮箱已被绑定");
        // Refusals leave the screen open for another try.
        assertFalse(e.isFinishing());

        BindMobileActivity m = start(BindMobileActivity.class);
        assertEquals(m.getString(R.string.input_validate_code_hint), fill(m, R.id.button_bind, MOBILE, "", "", ""));
        assertEquals(m.getString(R.string.input_new_mobile_hint), fill(m, R.id.button_bind, MOBILE, "123456", "", ""));
        assertEquals(m.getString(R.string.input_confirm_mobile_hint), fill(m, R.id.button_bind, MOBILE, "123456", "13800000112", ""));
        assertEquals(m.getString(R.string.mobile_not_match_hint), fill(m, R.id.button_bind, MOBILE, "123456", "13800000112", "13800000113"));
        fill(m, R.id.button_bind, MOBILE, "123456", "13800000002", "13800000002");
        waitForToast("该手机号已被绑定");
        // Neither refusal changed the server's record of user 1.
        assertEquals("13800000001", server.users.get(1).mobilenumber);
        assertEquals("reseller01@example.com", server.users.get(1).email);
    }

    /** Without an e-mail neither screen can send a code or bind; the mobile screen says to bind one first. */
    @Test
    public void bindNeedsAnEmailFirst() throws Exception {
        // Cleared on the server before login, so the logged-in user has no e-mail to send a code
        // to.
        server.users.get(1).email = "";
        login(1);
        BindMobileActivity m = start(BindMobileActivity.class);
        // The mobile screen both toasts and shows the hint as soon as it starts.
        assertEquals("请先绑定邮箱", toast());
        assertEquals("请先绑定邮箱", text(m, R.id.tv_bind_method));
        for (Activity a : new Activity[]{m, start(BindEmailActivity.class)}) {
            assertFalse(a.findViewById(R.id.button_get_code).isEnabled());
            assertFalse(a.findViewById(R.id.button_bind).isEnabled());
        }
    }

    /** Logs in on the login screen by login name; returns the screen it opened next. */
    private static Intent loginByName(String name) throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // Passes the login through LoginTest's helper and returns the intent the login screen
        // started, via PasswordTest.
        LoginTest.submit(login, 2, name, "pass1234");
        return PasswordTest.started(login);
    }

    @Test
    public void completeProfileAfterLogin() throws Exception {
        PerfectInfoActivity a = start(PerfectInfoActivity.class, loginByName("staff01"));
        // The device holds no login yet while the profile is incomplete.
        assertFalse(UserDataManager.getInstance().isLogin());
        EditText email = (EditText) a.findViewById(R.id.edit_email);
        assertEquals("staff01@example.com", email.getText().toString());
        // The e-mail the server already has is filled in and locked.
        assertFalse(email.isEnabled());
        fill(a, R.id.btn_perfect, PROFILE, "newpass3", "newpass3", "staff01@example.com", "13800000103");
        waitForToast(a.getString(R.string.str_success_perfect_info));
        assertTrue(a.isFinishing());
        assertEquals("13800000103", stored().mobilenumber);
        // Both the device copy and the server record carry the new mobile.
        assertEquals("13800000103", server.users.get(3).mobilenumber);
    }

    /** Checks in order for an editable e-mail, a refusal by the server, no way back; cancel logs out. */
    @Test
    public void completeProfileChecksAndCancel() throws Exception {
        UserEntity user = login(1);
        // Blanking the e-mail on the user handed to the screen leaves the field editable, so the
        // e-mail check can be reached.
        user.email = "";
        PerfectInfoActivity a = start(PerfectInfoActivity.class, PerfectInfoActivity.newIntent(RuntimeEnvironment.getApplication(), user));
        assertEquals(a.getString(R.string.str_login_input_pwd), fill(a, R.id.btn_perfect, PROFILE, "", "", "", ""));
        assertEquals(a.getString(R.string.str_login_re_input_pwd), fill(a, R.id.btn_perfect, PROFILE, "pw", "", "", ""));
        assertEquals(a.getString(R.string.str_pwd_confirm), fill(a, R.id.btn_perfect, PROFILE, "pw", "pw2", "", ""));
        // An empty e-mail is reported even with a mobile typed, and an empty mobile only once the
        // e-mail is filled.
        assertEquals(a.getString(R.string.str_email_confirm), fill(a, R.id.btn_perfect, PROFILE, "pw", "pw", "", "13800000001"));
        assertEquals(a.getString(R.string.str_phone_confirm), fill(a, R.id.btn_perfect, PROFILE, "pw", "pw", "reseller01@example.com", ""));
        // The taken e-mail is refused by the server, not by the screen's own checks.
        fill(a, R.id.btn_perfect, PROFILE, "pw", "pw", "dealer01@example.com", "13800000001");
        waitForToast("该邮箱已被使用");
        // Back is consumed without closing the screen; only cancel leaves, and it clears the
        // login.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(a.isFinishing());
        click(a.findViewById(R.id.tv_cancel));
        assertTrue(a.isFinishing());
        assertFalse(UserDataManager.getInstance().isLogin());
    }

    /** Reads a page as the web view would, through the proxy setting. */
    private static String fetch(String url) throws Exception {
        // The start-of-input delimiter makes the whole stream one token, so next() returns the
        // full page; an empty page makes it throw.
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private static WebView web(Activity a) {
        return ((DefaultWebLayout) a.findViewById(R.id.web_layout)).getWebView();
    }

    /** Loads the page, the mailed link verifies; back does nothing; "continue" keeps the login, "log out" ends it. */
    @Test
    public void verifyEmailPageAfterLogin() throws Exception {
        Intent intent = loginByName("pro01");
        assertTrue(UserDataManager.getInstance().isLogin());
        AccountWebActivity a = start(AccountWebActivity.class, intent);
        String url = shadowOf(web(a)).getLastLoadedUrl();
        // The page address carries the logged-in user's id, 4.
        assertEquals("https://hphc.example/index.php/home/login/validateemailapp/userid/4/deviceType/3?deviceType=3", url);
        assertTrue(fetch(url).contains("验证邮件已发送至 pro01@example.com"));
        String mail = server.outbox.get(server.outbox.size() - 1);
        fetch(mail.substring(mail.indexOf("https://")));
        assertTrue(server.users.get(4).emailVerified);
        // Back is ignored here; the page's own links are the only way out.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        // Hands the link to the WebViewClient as a tap in the page would; this address closes the
        // screen and keeps the login.
        shadowOf(web(a)).getWebViewClient().shouldOverrideUrlLoading(web(a), "https://hphc.example/index.php/home/login/goback");
        assertTrue(a.isFinishing());
        assertTrue(UserDataManager.getInstance().isLogin());

        a = start(AccountWebActivity.class, intent);
        // This address closes the screen and ends the login.
        shadowOf(web(a)).getWebViewClient().shouldOverrideUrlLoading(web(a), "http://www.logout.com/");
        assertTrue(a.isFinishing());
        assertFalse(UserDataManager.getInstance().isLogin());
    }

    /** A solid-colour JPEG made by the test, as the camera or gallery app hands it over. */
    private static byte[] picture(int rgb) throws Exception {
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        // One loop covers all 90000 pixels: i % 300 is the column and i / 300 the row, so i = 301
        // paints (1, 1).
        for (int i = 0; i < 300 * 300; i++) {
            image.setRGB(i % 300, i / 300, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG is lossy, which is why the colour checks below allow a difference of 8 per channel.
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /** On the More tab, taps the header and the menu row; returns the request it made. */
    private static ShadowActivity.IntentForResult choose(MainActivity main, int row) {
        click(main.findViewById(R.id.civ_user_header));
        // The header tap opens a popup menu; the row is found in the latest popup shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(row));
        return shadowOf(main).getNextStartedActivityForResult();
    }

    @Test
    public void avatarFromCameraIsUploadedAndShown() throws Exception {
        login(1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main.findViewById(R.id.tab_more));
        ShadowActivity.IntentForResult request = choose(main, R.id.tv_take_photo);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        // The test writes the picture to the file the capture request named, where a camera app
        // would put it.
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(output.getPath()).toPath(), picture(0x3366CC));
        // Pausing and stopping the screen around the result follows it leaving for the camera app
        // and coming back.
        controller.pause().stop();
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        controller.restart().resume();
        waitForToast(main.getString(R.string.upload_user_avatar_success));
        String headimage = server.users.get(1).headimage;
        // The uploaded path starts with the user's id, 1.
        assertTrue(headimage.startsWith("/Uploads/avatar/1_"));
        waitUntil(() -> headimage.equals(stored().headimage));
        // Next time the tab resumes it shows the server's copy: the local file is gone by then.
        assertTrue(new File(AddPictureUtils.getInstance().getPicturePath()).delete());
        controller.pause().resume();
        ImageView header = (ImageView) main.findViewById(R.id.civ_user_header);
        // The header image loads asynchronously; a RoundedBitmapDrawable appears once the server's
        // copy has loaded.
        waitUntil(() -> header.getDrawable() instanceof RoundedBitmapDrawable);
        Bitmap shown = ((RoundedBitmapDrawable) header.getDrawable()).getBitmap();
        int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        // Channels are shifted out of the ARGB int: 0xFF3366CC >> 16 & 0xff is 0x33.
        assertEquals(0x33, (pixel >> 16) & 0xff, 8);
        assertEquals(0x66, (pixel >> 8) & 0xff, 8);
        assertEquals(0xCC, pixel & 0xff, 8);
    }

    /** The picture helper is shared: after the works upload screen set its menu, the avatar still asks for the More tab. */
    @Test
    public void avatarAfterWorksUploadScreen() throws Exception {
        login(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_more));
        // The works screen is created and destroyed first, so its use of the shared helper comes
        // before the tab's request.
        Robolectric.buildActivity(ElectionWorksAddActivity.class).setup().pause().stop().destroy();
        // 65540 is 1 in the upper 16 bits and request code 4 in the lower; the upper bits are set
        // only for a request made from a fragment.
        assertEquals((1 << 16) + 4, choose(main, R.id.tv_take_photo).requestCode); // started by the tab's fragment
    }

    /** A cancelled pick uploads nothing; a picture picked in the gallery is uploaded. */
    @Test
    public void avatarFromAlbum() throws Exception {
        login(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_more));
        ShadowActivity.IntentForResult request = choose(main, R.id.tv_photo_album);
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        // The menu still works after the cancel.
        request = choose(main, R.id.tv_photo_album);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        byte[] bytes = picture(0xCC6633);
        // The gallery URI is backed by the test's JPEG through the shadow content resolver, so
        // reading it returns these bytes.
        shadowOf(main.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
        waitForToast(main.getString(R.string.upload_user_avatar_success));
        String path = server.users.get(1).headimage;
        assertTrue(path, path.startsWith("/Uploads/avatar/1_") && path.endsWith("_1.jpg")); // the only upload
    }
}
