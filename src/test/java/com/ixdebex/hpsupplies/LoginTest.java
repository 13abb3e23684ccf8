/*
 * Covers `LoginActivity`: the user-type popup that decides what the name field means, field
 * checks, refused and failed logins, and routing to profile completion or e-mail verification. It
 * also covers WeChat login, including relating a WeChat login to an existing account through a web
 * form. `submit` always picks the type through `chooseType`, then types the name and password and
 * taps login; `waitFinishing` polls until the screen closes. `wechatLogin` plays the WeChat round
 * trip by running `WXEntryActivity` from the intent the logo tap starts. Success is read from
 * `UserDataManager`'s stored user and from the JPush alias, which is the user id as text.
 */
package com.ixdebex.hpsupplies;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdebex.hpsupplies.activity.AccountManagerActivity;
import com.ixdebex.hpsupplies.activity.AccountWebActivity;
import com.ixdebex.hpsupplies.activity.LoginActivity;
import com.ixdebex.hpsupplies.activity.MainActivity;
import com.ixdebex.hpsupplies.activity.PerfectInfoActivity;
import com.ixdebex.hpsupplies.activity.WebActivity;
import com.ixdebex.hpsupplies.db.UserDataManager;
import com.ixdebex.hpsupplies.entity.UserEntity;
import com.ixdebex.hpsupplies.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in by user type, with WeChat, relating a WeChat login to an account. */
public class LoginTest extends AppCase {

    /** Picks row {@code row} of the user-type popup (0 mobile, 1 e-mail, 2 name/ID). */
    static void chooseType(LoginActivity login, int row) {
        // The popup's list is child 0 of the latest popup window's content view.
        click(login.findViewById(R.id.login_popup_user_type));
        Application app = RuntimeEnvironment.getApplication();
        ListView list = (ListView) ((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(0);
        // The click is performed with a freshly built row view, so the row need not be on screen.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    static void submit(LoginActivity login, int row, String name, String password) {
        chooseType(login, row);
        type(login, R.id.login_edit_user_name, name);
        type(login, R.id.login_edit_user_password, password);
        click(login.findViewById(R.id.login_tv_login));
    }

    static void waitFinishing(final LoginActivity login) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }

    @Test
    public void loginByEmailFromMoreTab() throws Exception {
        // Clearing the alias first ensures the later alias check reflects this login.
        JPushInterface.deleteAlias(null, 0);
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.tab_more));
        click(main.findViewById(R.id.rl_info_layout));
        LoginActivity login = start(LoginActivity.class, next(main));
        cutPlainHttp(); // the credentials travel over TLS
        submit(login, 1, "reseller01@example.com", "pass1234");
        // Choosing row 1 sets the type label to e-mail login.
        assertEquals("邮箱登录", ((TextView) login.findViewById(R.id.login_popup_user_type)).getText().toString());
        waitForToast("登录成功");
        assertTrue(login.isFinishing());
        assertEquals(1, UserDataManager.getInstance().getUserId());
        // The JPush alias is set to the user's id.
        assertEquals("1", JPushInterface.getAlias());
        // The More tab shows the logged-in user's name.
        assertEquals("reseller01", ((TextView) main.findViewById(R.id.tv_user_title)).getText().toString());
    }

    @Test
    public void fieldChecksShowTheirToasts() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        EditText name = (EditText) login.findViewById(R.id.login_edit_user_name);
        // A name of spaces counts as empty, so blanks are trimmed before the check.
        submit(login, 2, "  ", "pass1234");
        // Each type sets its own hint; row 1's hint mentions mobile or e-mail, while its toast
        // asks for an e-mail.
        assertEquals("请输入用户名或工号", name.getHint().toString());
        assertEquals("请输入用户名或工号", toast());
        submit(login, 1, "", "pass1234");
        assertEquals("请输入手机号或邮箱", name.getHint().toString());
        assertEquals("请输入邮箱", toast());
        submit(login, 1, "reseller01@example.com", " ");
        assertEquals("请输入密码", toast());
        // the first row, chosen at the start, logs in by mobile number
        submit(login, 0, "13800000001", "pass1234");
        // Row 0 logs in by mobile number.
        waitForToast("登录成功");
        assertEquals(1, UserDataManager.getInstance().getUserId());
    }

    @Test
    public void refusedAndFailedLoginKeepUserOut() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        submit(login, 2, "D10001", "wrong-pass");
        // A wrong password and an unknown e-mail are each refused with the server's own message.
        waitForToast("密码错误");
        submit(login, 1, "nobody@example.com", "pass1234");
        waitForToast("用户不存在");
        server.stop();
        // With the server stopped and no active network, the app reports a network failure and
        // stays open without storing a user.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        submit(login, 2, "D10001", "pass1234");
        waitForToast("加载失败，请检查网络连接");
        assertFalse(login.isFinishing());
        assertFalse(UserDataManager.getInstance().isLogin());
    }

    /** A user who must complete the profile is not stored yet; one whose e-mail is unverified is stored and sent to verify it. */
    @Test
    public void loginLeadsToProfileOrEmailCheck() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // User 3 must complete the profile: the screen closes and passes the user as the `_data`
        // parcelable, but nothing is stored.
        submit(login, 2, "staff01", "pass1234");
        waitFinishing(login);
        Intent perfect = next(login);
        assertEquals(PerfectInfoActivity.class.getName(), perfect.getComponent().getClassName());
        assertEquals(3, ((UserEntity) perfect.getParcelableExtra("_data")).id);
        assertFalse(UserDataManager.getInstance().isLogin());

        login = start(LoginActivity.class);
        // User 4's e-mail is unverified: the user is stored, the alias is set, and the verify page
        // URL carries user id 4 and deviceType 3.
        submit(login, 1, "pro01@example.com", "pass1234");
        waitFinishing(login);
        Intent check = next(login);
        assertEquals(AccountWebActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("https://hphc.example/index.php/home/login/validateemailapp/userid/4/deviceType/3", check.getStringExtra("_url"));
        assertEquals(4, UserDataManager.getInstance().getUserId());
        assertEquals("4", JPushInterface.getAlias());
    }

    /** Taps the WeChat logo and plays the WeChat client's call back into the app. */
    static LoginActivity wechatLogin() {
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.login_iv_wechat_logo));
        // The logo tap starts `WXEntryActivity`; running that intent through `setup` delivers the
        // login back to the app.
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), back.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, back).setup();
        return login;
    }

    /** WeChat login needs the client; a new WeChat user completes the profile, relates the login to an account, then logs in as it. */
    @Test
    public void wechatLoginAndRelatedAccount() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.login_iv_wechat_logo));
        // Without the WeChat package installed, the tap only toasts and starts nothing.
        assertEquals("未安装微信客户端", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        PackageInfo client = new PackageInfo();
        // Installing a package with this name makes the client appear present to the app.
        client.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(client);

        login = wechatLogin();
        waitFinishing(login);
        Intent perfect = next(login);
        UserEntity fresh = perfect.getParcelableExtra("_data");
        assertEquals(PerfectInfoActivity.class.getName(), perfect.getComponent().getClassName());
        // The server stored an openid for the new WeChat user, and the parcel marks it as a WeChat
        // login.
        String openid = server.users.get(fresh.id).openid;
        assertTrue(openid != null && fresh.isWechatLogin());
        PerfectInfoActivity info = start(PerfectInfoActivity.class, perfect);
        type(info, R.id.edit_password, "wx123456");
        type(info, R.id.edit_confirm_password, "wx123456");
        type(info, R.id.edit_mobile, "13800000105");
        type(info, R.id.edit_email, "wx105@example.com");
        click(info.findViewById(R.id.btn_perfect));
        // Completing the profile shows the success string resource.
        waitForToast(info.getString(R.string.str_success_perfect_info));

        AccountManagerActivity account = start(AccountManagerActivity.class);
        click(account.findViewById(R.id.tv_item_relate_account));
        final WebActivity web = start(WebActivity.class, next(account));
        WebView view = (WebView) web.findViewById(R.id.web_view);
        String page = shadowOf(view).getLastLoadedUrl();
        // The relate page is loaded with `userid` and `deviceType` in the path and `deviceType`
        // again in the query.
        assertEquals("https://app.example/index.php/home/userinfoapp/bindaccound/userid/" + fresh.id + "/deviceType/3?deviceType=3", page);
        // the page's form: the account to relate and its password; on success it goes to the user centre
        Matcher to = Pattern.compile("http://usercenter\\.example/\\?userid=\\d+")
                .matcher(post(page, "account=reseller01%40example.com&password=pass1234"));
        // The form's response must contain a user-centre address with a numeric `userid`.
        assertTrue(to.find());
        // Handing that address to the page's `WebViewClient` triggers the app's success handling.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, to.group());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return web.isFinishing();
            }
        });
        // Relating logs in as account 1, closes the web and account screens, and moves the WeChat
        // openid to user 1.
        assertEquals(1, UserDataManager.getInstance().getUserId());
        assertEquals("1", JPushInterface.getAlias());
        assertTrue(account.isFinishing());
        assertEquals(openid, server.users.get(1).openid);

        login = wechatLogin();
        // A second WeChat login now goes straight to user 1.
        waitForToast("登录成功");
        assertTrue(login.isFinishing());
        UserEntity user = UserDataManager.getInstance().read();
        assertEquals(1, user.id);
        assertTrue(user.isWechatLogin());
    }

    static String post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // `setDoOutput` turns the request into a POST with the form as its body.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = c.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        InputStream in = c.getInputStream();
        // The `\A` delimiter makes `next` return the whole body as one token; an empty body would
        // make `next` throw `NoSuchElementException`.
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }
}
