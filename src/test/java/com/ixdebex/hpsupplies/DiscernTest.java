/*
 * Drives the Discern tab of the main screen against the local backend `server`. It checks the
 * verify and anti-fake web pages, the dial and mail intents, and the QR scanner round trip.
 * `discernTab` launches the app and selects the tab, and each test then clicks views and reads the
 * intents the app starts through `next`. `waitForQueries` polls the server's `query.total`
 * counter, so assertions on per-user counts wait for the app's asynchronous query report. The
 * scanner tests start `CaptureActivity` themselves from the intent `MainActivity` asked for, then
 * pass its result back with `receiveResult`.
 */
package com.ixdebex.hpsupplies;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixdebex.hpsupplies.activity.MainActivity;
import com.ixdebex.hpsupplies.activity.WebActivity;
import com.ixdebex.hpsupplies.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Discern tab. */
public class DiscernTest extends AppCase {

    /**
     * Static so other test classes can reach the same starting point: the app launched by
     * `StartApp.launch` with the Discern tab tapped.
     */
    static MainActivity discernTab() throws Exception {
        MainActivity main = StartApp.launch();
        click(main.findViewById(R.id.tab_discern));
        return main;
    }

    /**
     * Polls with `waitUntil` until the server has counted exactly `n` queries in all; a stricter
     * count than `n` also keeps waiting.
     */
    void waitForQueries(final int n) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Reads the stats map while holding the server object's monitor, the same lock any
                // code synchronizing on `server` uses.
                synchronized (server) {
                    // `equals` on a boxed `Integer` means a missing key (`null`) simply reads as
                    // not yet, with no unboxing failure.
                    return Integer.valueOf(n).equals(server.stats.get("query.total"));
                }
            }
        });
    }

    /** Verify and anti-fake pages open and are counted for the user; dial; e-mail after asking. */
    @Test
    public void verifyInfoDialAndMail() throws Exception {
        // Logged in as user 1, so the query report is credited to the key `query.user.1` checked
        // below.
        login(1);
        MainActivity main = discernTab();
        click(main.findViewById(R.id.tv_verify_code));
        // `next` yields the intent the tap started, here the `WebActivity` page whose address
        // travels in the `_url` extra.
        Intent web = next(main);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://verify.example/auth/ok", web.getStringExtra("_url"));
        // The query is reported after the page opens, so the test waits for the total before
        // reading the per-user count.
        waitForQueries(1);
        assertEquals(Integer.valueOf(1), server.stats.get("query.user.1"));

        click(main.findViewById(R.id.tv_anti_fake_info));
        web = next(main);
        assertEquals("http://news.example/index.php/Home/Index/NewsInfoapp/id/6.html", web.getStringExtra("_url"));
        assertEquals("防伪知识", web.getStringExtra("_title"));
        // The anti-fake page reports a query of its own, taking the total from 1 to 2.
        waitForQueries(2);

        TextView tel = (TextView) main.findViewById(R.id.tv_tel);
        // Only the ending is checked because the label may carry text before the number; the dial
        // intent must hold the bare number.
        assertTrue(tel.getText().toString().endsWith("4001234567"));
        click(tel);
        Intent dial = next(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());

        click(main.findViewById(R.id.tv_email));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否发送邮件", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        // The mail intent is started only after the positive button of the confirm dialog, never
        // by the first tap.
        click(dialog.findViewById(R.id.btn_positive));
        Intent mail = next(main);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:service@support.example", mail.getDataString());
        // Confirming also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    /** The scanner decodes a QR code from a camera frame; the code's address opens in the web page. */
    @Test
    public void scanCodeOpensIt() throws Exception {
        // With camera permission granted up front, the scanner opens the camera instead of asking
        // first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = discernTab();
        click(main.findViewById(R.id.tv_scanner));
        assertEquals(CaptureActivity.class.getName(), next(main).getComponent().getClassName());
        // Keeps the for-result request, so its intent can later be paired with the scanner's
        // result through `receiveResult`.
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        // Opening the scanner counts as one query too.
        waitForQueries(1);

        CaptureActivity capture = start(CaptureActivity.class, scan.intent);
        // The scanner's `mCamera` field is private, so it is read by reflection to reach the
        // camera whose shadow can deliver preview frames.
        Field f = CaptureActivity.class.getDeclaredField("mCamera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(capture);
        // Frames are sized from the camera's own preview size, so the scanner reads them with the
        // geometry it expects.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A frame without a code: the scanner keeps looking.
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        // The all-zero frame holds no code, so the scanner stays open and keeps taking frames.
        assertFalse(capture.isFinishing());

        String code = "http://app.example/index.php/Home/Index/share.html";
        // Encoding at the full preview size lets each matrix cell map straight onto one pixel of
        // the frame.
        BitMatrix m = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size.width, size.height);
        // A YUV 4:2:0 frame holds width×height luma bytes plus half as many chroma bytes; for
        // 640×480 that is 307200 + 153600 = 460800.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Only the luma rows are filled, dark modules as 0 and light ones as 255; the chroma half
        // stays zero.
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                frame[y * size.width + x] = (byte) (m.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        // One readable frame is enough: the scanner finishes with `RESULT_OK` at once.
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // Plays the system's delivery of the scanner result back to `MainActivity`, using the
        // request's own intent.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        Intent web = next(main);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The decoded text opens unchanged as the page address.
        assertEquals(code, web.getStringExtra("_url"));
    }

    /** Scanner faults: no camera permission closes the scanner with nothing opened; an empty result toasts. */
    @Test
    public void scanRefusedOrEmpty() throws Exception {
        // No permission is granted here, so the scanner must request the camera itself.
        MainActivity main = discernTab();
        click(main.findViewById(R.id.tv_scanner));
        next(main); // the scanner
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        CaptureActivity capture = start(CaptureActivity.class, scan.intent);
        // The permission request is checked on the scanner activity, and the camera is its first
        // and only entry.
        assertEquals(Manifest.permission.CAMERA, shadowOf(capture).getLastRequestedPermission().requestedPermissions[0]);
        next(main); // the permission request
        // Request code 1 with a denial plays the user refusing the system prompt.
        capture.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        // Refusing closes the scanner with `RESULT_CANCELED`.
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(capture).getResultCode());
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_CANCELED, shadowOf(capture).getResultIntent());
        // A cancelled scan starts nothing and shows no toast.
        assertNull(next(main));
        assertNull(toast());

        click(main.findViewById(R.id.tv_scanner));
        next(main);
        scan = shadowOf(main).getNextStartedActivityForResult();
        // An OK result whose `result` extra is empty opens no page and only shows the
        // unreadable-code toast.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", ""));
        assertNull(next(main));
        assertEquals("无法识别的二维码", toast());
    }
}
