/*
 * Launches the app as a user would and turns the main screen into text. launch runs the splash and
 * waits for the home menu to fill, and other tests reuse it as their entry point. describe then
 * reads the tabs, the banner titles, the menu rows and the recommend text, in that order.
 */
package com.ixdebex.hpsupplies;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixdebex.hpsupplies.activity.MainActivity;
import com.ixdebex.hpsupplies.activity.SplashActivity;
import com.ixdebex.hpsupplies.view.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** The start: the host launches the app's launcher activity and prints the main screen (README). */
public class StartApp extends AppCase {

    /** Launches the splash, lets its animation end and returns the main screen once the home page has loaded. */
    static MainActivity launch() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds of main-looper time lets the splash's delayed step run, after which the
        // splash has fired the intent for the main screen.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        final MainActivity main = start(MainActivity.class, next(splash));
        // The home menu fills only after loading, so the wait holds until its adapter has at least
        // one row.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView menu = (ListView) main.findViewById(R.id.lv_home_menu);
                return menu != null && menu.getAdapter().getCount() > 0;
            }
        });
        return main;
    }

    static String describe(MainActivity main) {
        StringBuilder out = new StringBuilder("tabs:");
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.tab_title);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            out.append(' ').append(((TextView) tabs.getChildAt(i)).getText());
        }
        out.append("\nbanner:");
        ViewPager pager = (ViewPager) ((Banner) main.findViewById(R.id.banner)).getChildAt(0);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Each page is made current without smooth scrolling so the pager creates it; its
            // children can include neighbouring pages too, so a title is added only if the output
            // does not already contain it.
            pager.setCurrentItem(i, false);
            for (int j = 0; j < pager.getChildCount(); j++) {
                CharSequence title = pager.getChildAt(j).getContentDescription();
                if (out.indexOf(" " + title + " |") < 0) {
                    out.append(' ').append(title).append(" |");
                }
            }
        }
        out.append("\nmenu:");
        ListView menu = (ListView) main.findViewById(R.id.lv_home_menu);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Rows are built from the adapter instead of read from the list, so rows off screen
            // are included as well.
            View row = menu.getAdapter().getView(i, null, menu);
            out.append(' ').append(((TextView) row.findViewById(R.id.tv_album_name)).getText()).append(" |");
        }
        out.append("\nrecommend: ").append(((TextView) main.findViewById(R.id.tv_recommend_top_desc)).getText());
        return out.toString();
    }

    @Test
    public void start() throws Exception {
        // Prints the description instead of asserting it.
        System.out.println(describe(launch()));
    }
}
