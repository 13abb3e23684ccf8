/*
 * Tests for the forgotten-password path (login screen, then account look-up, then reset by code)
 * and for changing the password from account management. The helpers chain screens by taking the
 * intent the current screen started and starting its target with it. `submit` catches only toasts
 * raised at once by local field checks; backend replies are awaited with `waitForToast`. The
 * backend's user records and issued codes (`server.users`, `lastCode`, `codeMillis`) show whether
 * a password really changed or stayed.
 */
package com.ixdebex.hpsupplies;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ixdebex.hpsupplies.activity.AccountManagerActivity;
import com.ixdebex.hpsupplies.activity.FindPasswordActivity;
import com.ixdebex.hpsupplies.activity.ForgetPasswordActivity;
import com.ixdebex.hpsupplies.activity.LoginActivity;
import com.ixdebex.hpsupplies.activity.ModifyPasswordActivity;
import com.ixdebex.hpsupplies.db.UserDataManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Find the account and reset the password by code; change the password. */
public class PasswordTest extends AppCase {

    /** Waits until the activity has started another one and returns its intent. */
    static Intent started(Activity a) throws Exception {
        // A one-element array lets the lambda store the intent it fetched, since a lambda cannot
        // assign a local variable.
        Intent[] intent = new Intent[1];
        waitUntil(() -> (intent[0] = next(a)) != null);
        return intent[0];
    }

    private static FindPasswordActivity openFind() {
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.login_tv_forget));
        // The look-up screen is started with the intent the login screen issued for "forgot
        // password".
        return start(FindPasswordActivity.class, next(login));
    }

    /** Looks the account up by type (popup row) and key; returns the reset screen it opens. */
    private static ForgetPasswordActivity find(int row, String key) throws Exception {
        FindPasswordActivity find = openFind();
        // As used in these tests, row 0 looks the account up by mobile number, row 1 by e-mail and
        // row 2 by user name.
        RegisterTest.pick(find, R.id.tv_user_type, row);
        type(find, R.id.edit_email, key);
        click(find.findViewById(R.id.btn_next));
        Intent intent = started(find);
        // Opening the reset screen also finishes the look-up screen.
        assertTrue(find.isFinishing());
        return start(ForgetPasswordActivity.class, intent);
    }

    /** Fills the first field and the two passwords, submits and returns the toast then showing. */
    private static String submit(Activity a, int first, String value, String password, String confirm) {
        type(a, first, value);
        type(a, R.id.edit_password, password);
        type(a, R.id.edit_confirm_password, confirm);
        click(a.findViewById(R.id.btn_submit));
        return toast();
    }

    /** Sends a code to the account's address and returns it as the backend issued it. */
    private String sendCode(Activity a, String to) throws Exception {
        click(a.findViewById(R.id.btn_second_validate_code));
        // The success toast comes from the backend reply; after it, the screen shows the address
        // the code went to.
        waitForToast(a.getString(R.string.send_validate_code_success));
        assertEquals(to, ((TextView) a.findViewById(R.id.tv_validate_method)).getText().toString());
        return server.lastCode(to);
    }

    @Test
    public void findByEmailAndResetWithTheMailedCode() throws Exception {
        login(1);
        String before = server.users.get(1).password;
        ForgetPasswordActivity a = find(1, "reseller01@example.com");
        // " newpass1 " is accepted against "newpass1", so the new password is trimmed before the
        // two are compared.
        submit(a, R.id.edit_validate_code, sendCode(a, "reseller01@example.com"), " newpass1 ", "newpass1");
        waitForToast(a.getString(R.string.set_password_success));
        assertTrue(a.isFinishing());
        assertNotEquals(before, server.users.get(1).password);
        // The reset also logs out the user who was logged in before it.
        assertFalse(UserDataManager.getInstance().isLogin());
    }

    /** An account without e-mail, found by its mobile number, gets its code by SMS (mobileCode, mobileFind). */
    @Test
    public void accountWithoutEmailResetsByMobileCode() throws Exception {
        // With the e-mail cleared, the code can only go to the mobile number.
        server.users.get(4).email = "";
        String before = server.users.get(4).password;
        ForgetPasswordActivity a = find(0, "13800000004");
        submit(a, R.id.edit_validate_code, sendCode(a, "13800000004"), "newpass4", "newpass4");
        waitForToast(a.getString(R.string.set_password_success));
        assertNotEquals(before, server.users.get(4).password);
    }

    /** The look-up screen's checks and hints by type; an unknown account refused by the server. */
    @Test
    public void findChecksTypeAndKey() throws Exception {
        FindPasswordActivity a = openFind();
        RegisterTest.pick(a, R.id.tv_user_type, 2);
        assertEquals(a.getString(R.string.user_name_hint), RegisterTest.hint(a, R.id.edit_email));
        // A key of only a space counts as empty.
        type(a, R.id.edit_email, " ");
        click(a.findViewById(R.id.btn_next));
        assertEquals(a.getString(R.string.user_name_hint), toast());
        RegisterTest.pick(a, R.id.tv_user_type, 1);
        assertEquals(a.getString(R.string.name_hint), RegisterTest.hint(a, R.id.edit_email));
        click(a.findViewById(R.id.btn_next));
        // For row 1 an empty key toasts a different text from the field's hint.
        assertEquals(a.getString(R.string.input_user_name_hint), toast());
        type(a, R.id.edit_email, "nobody@example.com");
        click(a.findViewById(R.id.btn_next));
        waitForToast("账号不存在");
        assertFalse(a.isFinishing());
        assertNull(next(a));
    }

    /** The reset form's checks, then a wrong and an expired code refused; the password stays. */
    @Test
    public void wrongOrExpiredCodeIsRefused() throws Exception {
        String before = server.users.get(1).password;
        ForgetPasswordActivity a = find(1, "reseller01@example.com");
        // Each submit fills one more field, which shows the order of the checks: code, new
        // password, confirmation, then whether the two match.
        assertEquals(a.getString(R.string.input_validate_code_hint), submit(a, R.id.edit_validate_code, "", "", ""));
        assertEquals(a.getString(R.string.new_password_hint), submit(a, R.id.edit_validate_code, "123456", "", ""));
        assertEquals(a.getString(R.string.confirm_new_password_hint), submit(a, R.id.edit_validate_code, "123456", "newpass1", ""));
        assertEquals(a.getString(R.string.password_match), submit(a, R.id.edit_validate_code, "123456", "newpass1", "newpass2"));
        String code = sendCode(a, "reseller01@example.com");
        // A code that differs from the issued one is chosen either way.
        submit(a, R.id.edit_validate_code, code.equals("000000") ? "111111" : "000000", "newpass1", "newpass1");
        waitForToast("验证码错误");
        // With a lifetime of zero milliseconds, the 5 ms sleep moves the clock past the issue
        // time, so the correct code now counts as expired.
        server.codeMillis = 0;
        Thread.sleep(5);
        submit(a, R.id.edit_validate_code, code, "newpass1", "newpass1");
        waitForToast("验证码已过期");
        assertFalse(a.isFinishing());
        assertEquals(before, server.users.get(1).password);
    }

    @Test
    public void changePasswordFromAccountManagement() throws Exception {
        login(1);
        String before = server.users.get(1).password;
        AccountManagerActivity manager = start(AccountManagerActivity.class);
        click(manager.findViewById(R.id.tv_item_modify_password));
        ModifyPasswordActivity a = start(ModifyPasswordActivity.class, next(manager));
        // Plain HTTP is cut here, so the success toast can only come over TLS.
        cutPlainHttp(); // the passwords travel over TLS
        // "pass1234" is user 1's current password in the backend data.
        submit(a, R.id.edit_old_password, "pass1234", "newpass1", "newpass1");
        waitForToast(a.getString(R.string.password_modify_success));
        assertTrue(a.isFinishing());
        assertNotEquals(before, server.users.get(1).password);
    }

    /** Field checks in order, then a wrong old password refused by the server. */
    @Test
    public void changePasswordChecks() throws Exception {
        // The stored password is read before login so the final check compares against the
        // untouched value.
        String before = server.users.get(1).password;
        login(1);
        ModifyPasswordActivity a = start(ModifyPasswordActivity.class);
        // Each step fills one more field correctly, which shows the check order: old, new,
        // confirmation, match. A space-only old password counts as empty.
        assertEquals(a.getString(R.string.old_password_tips), submit(a, R.id.edit_old_password, " ", "newpass1", "newpass1"));
        assertEquals(a.getString(R.string.new_password_tips), submit(a, R.id.edit_old_password, "pass1234", "", "newpass1"));
        assertEquals(a.getString(R.string.confirm_password_tips), submit(a, R.id.edit_old_password, "pass1234", "newpass1", ""));
        assertEquals(a.getString(R.string.password_tips), submit(a, R.id.edit_old_password, "pass1234", "newpass1", "newpass2"));
        submit(a, R.id.edit_old_password, "wrongpass", "newpass1", "newpass1");
        waitForToast("原密码错误");
        assertFalse(a.isFinishing());
        assertEquals(before, server.users.get(1).password);
    }
}
