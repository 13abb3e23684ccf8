package com.ixdebex.hpsupplies;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdebex.hpsupplies.base.BaseCompatActivity;
import com.ixdebex.hpsupplies.db.UserDataManager;
import com.ixdebex.hpsupplies.entity.UserEntity;
import com.ixdebex.hpsupplies.util.ViewUtils;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Shared test set-up: the backend replacement on a free port, reached through Java's proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        useProxy(server);
        // The singleton keeps the context of the first application; each test has a new one.
        Field f = UserDataManager.class.getDeclaredField("mInstance");
        f.setAccessible(true);
        f.set(null, null);
        // The click guard keeps the last click time across tests, while each test's clock starts anew.
        f = ViewUtils.class.getDeclaredField("sLastClickTime");
        f.setAccessible(true);
        f.setLong(null, 0);
        // Screens of earlier tests are never destroyed: a fresh bus keeps them from answering events.
        f = EventBus.class.getDeclaredField("defaultInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Plain HTTP goes to the server's port, HTTPS through its tunnel, trusting its certificate. */
    static void useProxy(BackendServer server) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getHttpsPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(BackendServer.sslContext().getSocketFactory());
    }

    /** Sends plain HTTP to a port nothing listens on, so only what travels over TLS still works. */
    static void cutPlainHttp() {
        System.setProperty("http.proxyPort", "1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; requests answer from their own threads. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(10);
        }
    }

    /** Waits until a toast with this text shows. */
    public static void waitForToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Clicks like a user: after a pause, so the app's fast-click guard lets it through. */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The title the screen's title bar shows. */
    public static String title(Activity screen) {
        return ((BaseCompatActivity) screen).getTitleBar().getText();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Stores user {@code id} as logged in, filled in by the app's own refresh from the server. */
    public static UserEntity login(int id) throws Exception {
        UserEntity user = new UserEntity();
        user.id = id;
        UserDataManager.getInstance().write(user);
        UserDataManager.getInstance().refreshData();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserDataManager.getInstance().read().username != null;
            }
        });
        return UserDataManager.getInstance().read();
    }

    public static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity the given one started last. */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
