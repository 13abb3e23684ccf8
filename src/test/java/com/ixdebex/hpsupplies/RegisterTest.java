/*
 * Drives the registration screen end to end. Each test reaches it from the login screen through
 * open, chooses a user type with pick, then fills and submits the form with submit. It then reads
 * the toast or the users the backend stored. The visible fields change with the chosen popup row,
 * so pick must run before typing into type-specific fields such as the dealer id or the sale
 * fields. Field checks stop at the first failing field and send nothing, while a backend refusal
 * or a stopped server leaves the screen open.
 */
package com.ixdebex.hpsupplies;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixdebex.hpsupplies.activity.LoginActivity;
import com.ixdebex.hpsupplies.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register by user type from the login screen. */
public class RegisterTest extends AppCase {

    /** Opens the user type popup from its anchor view and taps the row at this position. */
    static void pick(Activity activity, int anchor, int position) {
        // The click shows the popup, which is then taken as the latest popup window; the first
        // child of its content view is the list of types.
        click(activity.findViewById(anchor));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) ((ViewGroup) popup.getContentView()).getChildAt(0);
        // A fresh row view is built from the adapter for this position, and the position also
        // serves as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Reads a field's hint, which shows which e-mail format the chosen type asks for.
     */
    static String hint(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getHint().toString();
    }

    private static RegisterActivity open() {
        // The register screen is reached as a user reaches it: by following the login screen's
        // register link, then starting RegisterActivity from the intent that click produced.
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.login_tv_locate_register));
        return start(RegisterActivity.class, next(login));
    }

    /** Fills name (or dealer id), e-mail, passwords and mobile, submits and returns the toast then showing. */
    private static String submit(Activity a, int nameField, String name, String email, String password, String confirm, String mobile) {
        type(a, nameField, name);
        type(a, R.id.edit_email, email);
        type(a, R.id.edit_password, password);
        type(a, R.id.edit_confirm_password, confirm);
        type(a, R.id.edit_mobile, mobile);
        click(a.findViewById(R.id.btn_submit));
        // Returns the toast shown right after the click, which suits checks that fail before any
        // request; a backend answer arrives later and is awaited with waitForToast instead.
        return toast();
    }

    private static void expect(Activity a, int message) {
        // Compares the toast the same way the inline assertions do, but takes a string resource id
        // for the expected text.
        assertEquals(a.getString(message), toast());
    }

    @Test
    public void resellerRegistersAndTheScreenCloses() throws Exception {
        RegisterActivity a = open();
        // Plain HTTP is cut after the screen opens, so a registration that still succeeds shows
        // the submit did not go over plain HTTP.
        cutPlainHttp(); // the form travels over TLS
        pick(a, R.id.tv_user_type, 1);
        // The chosen row's title replaces the type label.
        assertEquals(a.getString(R.string.title_hp_reseller), ((TextView) a.findViewById(R.id.tv_user_type)).getText().toString());
        // The name is typed with surrounding spaces and read back below without them, so the form
        // trims it.
        submit(a, R.id.edit_user_name, " 新用户01 ", "new01@example.com", "pw5678", "pw5678", "13800000101");
        waitForToast(a.getString(R.string.msg_apply_has_been_submitted_prompt));
        assertTrue(a.isFinishing());
        // The new user is read back under 5, with status 1 matching popup row 1; the trailing
        // space in the expected text means uid is stored empty for this type.
        BackendServer.User u = server.users.get(5);
        assertEquals("1 新用户01 new01@example.com 13800000101 ", u.status + " " + u.username + " " + u.email + " " + u.mobilenumber + " " + u.uid);
        // the type chosen at the start: an end user
        a = open();
        submit(a, R.id.edit_user_name, "终端用户01", "end01@example.com", "pw5678", "pw5678", "13800000105");
        waitForToast(a.getString(R.string.msg_apply_has_been_submitted_prompt));
        assertEquals(0, server.users.get(6).status);
    }

    @Test
    public void channelPartnerRegistersWithDealerIdAsName() throws Exception {
        RegisterActivity a = open();
        pick(a, R.id.tv_user_type, 2);
        // Choosing row 2 hides the user name field and shows the sale fields, so the name is given
        // through the dealer id field.
        assertEquals(View.GONE, a.findViewById(R.id.edit_user_name).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.edit_sale_email).getVisibility());
        type(a, R.id.edit_company_name, "示例商贸有限公司");
        type(a, R.id.edit_sale_name, "林示例");
        type(a, R.id.edit_sale_email, "sales02@example.com");
        submit(a, R.id.edit_dealer_id, "D20002", "partner02@example.com", "pw5678", "pw5678", "13800000102");
        waitForToast(a.getString(R.string.msg_apply_has_been_submitted_prompt));
        BackendServer.User u = server.users.get(5);
        // The dealer id becomes both the username and the uid, and row 2 gives status 2; the
        // company and sale fields are stored as typed.
        assertEquals("2 D20002 D20002 示例商贸有限公司 林示例 sales02@example.com",
                u.status + " " + u.username + " " + u.uid + " " + u.companyname + " " + u.salename + " " + u.hpsaleemail);
    }

    /** Each check in order with its toast, nothing reaches the backend; type 6 has its own e-mail hint. */
    @Test
    public void fieldChecksStopAtTheFirstFault() throws Exception {
        RegisterActivity a = open();
        // Row 4 shows the short e-mail hint and row 1 the full one, so the hint follows whichever
        // type was chosen last.
        pick(a, R.id.tv_user_type, 4);
        assertEquals(a.getString(R.string.hint_simple_email), hint(a, R.id.edit_email));
        pick(a, R.id.tv_user_type, 1);
        assertEquals(a.getString(R.string.hint_email), hint(a, R.id.edit_email));
        // Each submit clears the previous fault and leaves the later fields empty, so the toast
        // names the next check in order: name, length, e-mail, password, confirmation, match,
        // mobile, mobile format.
        assertEquals(a.getString(R.string.msg_name_can_not_be_empty_prompt), submit(a, R.id.edit_user_name, "", "", "", "", ""));
        // Sixteen of these characters are refused and the fifteen on the next line pass, which
        // fits each counting as two: 32 is over the 30 limit, 30 is not.
        assertEquals(a.getString(R.string.length_can_not_more_than_30_prompt), submit(a, R.id.edit_user_name, "名字名字名字名字名字名字名字名字", "", "", "", ""));
        assertEquals(a.getString(R.string.msg_email_can_not_be_empty_prompt), submit(a, R.id.edit_user_name, "名字名字名字名字名字名字名字名", "", "", "", ""));
        // A password of only spaces counts as empty.
        assertEquals(a.getString(R.string.msg_password_can_not_be_empty_prompt), submit(a, R.id.edit_user_name, "newuser", "n@example.com", "  ", "", ""));
        assertEquals(a.getString(R.string.msg_confirm_password_can_not_be_empty_prompt), submit(a, R.id.edit_user_name, "newuser", "n@example.com", "pw", "", ""));
        assertEquals(a.getString(R.string.msg_confirm_password_not_equals_prompt), submit(a, R.id.edit_user_name, "newuser", "n@example.com", "pw", "pw2", ""));
        // The confirmation "pw " passes the match check against "pw", so its trailing space is
        // ignored in the comparison.
        assertEquals(a.getString(R.string.msg_mobile_can_not_be_empty_prompt), submit(a, R.id.edit_user_name, "newuser", "n@example.com", "pw", "pw ", ""));
        // A mobile starting 128 is refused, while the 138 numbers used elsewhere pass.
        assertEquals(a.getString(R.string.msg_mobile_not_correct_prompt), submit(a, R.id.edit_user_name, "newuser", "n@example.com", "pw", "pw", "12800000103"));

        // Row 3 switches to the dealer id form, whose own fields are checked after the shared
        // ones: dealer id, company, then sale name and sale e-mail.
        pick(a, R.id.tv_user_type, 3);
        assertEquals(a.getString(R.string.msg_partner_can_not_be_empty_prompt), submit(a, R.id.edit_dealer_id, "", "n@example.com", "pw", "pw", "13800000103"));
        assertEquals(a.getString(R.string.msg_company_can_not_be_empty_prompt), submit(a, R.id.edit_dealer_id, "D30003", "n@example.com", "pw", "pw", "13800000103"));
        type(a, R.id.edit_company_name, "示例服务有限公司");
        // The other fields keep their values from the last submit, so a bare click moves on to the
        // next check.
        click(a.findViewById(R.id.btn_submit));
        expect(a, R.string.msg_sale_name_can_not_be_empty_prompt);
        type(a, R.id.edit_sale_name, "周示例");
        click(a.findViewById(R.id.btn_submit));
        expect(a, R.string.msg_sale_email_can_not_be_empty_prompt);
        // The backend still holds its 4 starting users, so none of the refused submits reached it.
        assertEquals(4, server.users.size());
    }

    /** A refusal shows the server's message and the form stays; so does a lost connection. */
    @Test
    public void takenEmailOrNameIsRefusedWithTheServersMessage() throws Exception {
        RegisterActivity a = open();
        pick(a, R.id.tv_user_type, 1);
        // This e-mail already exists in the backend, so the refusal shows the server's own text,
        // which is awaited because it arrives after the request.
        submit(a, R.id.edit_user_name, "newuser", "Reseller01@example.com", "pw", "pw", "13800000104");
        waitForToast("该邮箱已注册");
        // A fresh e-mail with a taken name is refused with a different message, so the name and
        // the e-mail are checked on their own.
        submit(a, R.id.edit_user_name, "pro01", "new04@example.com", "pw", "pw", "13800000104");
        waitForToast("该用户名已存在");
        assertEquals(4, server.users.size());
        // With the server stopped, resubmitting the same filled form fails at the connection,
        // shows the network error and leaves the screen open.
        server.stop();
        click(a.findViewById(R.id.btn_submit));
        waitForToast("加载失败，请检查网络连接");
        assertFalse(a.isFinishing());
    }
}
