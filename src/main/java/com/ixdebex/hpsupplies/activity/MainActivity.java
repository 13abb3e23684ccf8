/*
 * Hosts five tab pages in one content frame and switches between them when a tab in the radio
 * group is clicked. Each tab's view id does double duty: it is the adapter position, the fragment
 * cache key and the value saved as the primary position. The startup tab is chosen in order from
 * saved state, then the launch intent, then the discover tab. The chosen tab is shown by
 * simulating a click on it, so the listeners must be wired before that happens. Other screens can
 * switch tabs through event-bus messages or a new intent that carries a position.
 */
package com.ixdebex.hpsupplies.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.base.BaseActivity;
import com.ixdebex.hpsupplies.base.BaseApp;
import com.ixdebex.hpsupplies.base.BaseFragment;
import com.ixdebex.hpsupplies.db.UserDataManager;
import com.ixdebex.hpsupplies.entity.UserEntity;
import com.ixdebex.hpsupplies.eventbus.EventBusUtils;
import com.ixdebex.hpsupplies.eventbus.EventMsg;
import com.ixdebex.hpsupplies.eventbus.EventType;
import com.ixdebex.hpsupplies.fragment.DiscernFragment;
import com.ixdebex.hpsupplies.fragment.HomeFragment;
import com.ixdebex.hpsupplies.fragment.MoreFragment;
import com.ixdebex.hpsupplies.fragment.PrinterQueryFragment;
import com.ixdebex.hpsupplies.fragment.SupplyQueryFragment;
import com.ixdebex.hpsupplies.util.ActivityUtils;
import com.ixdebex.hpsupplies.util.ToastUtils;

import de.greenrobot.event.Subscribe;

import java.util.List;

/**
 * The view id of the checked tab lives in mCheckId and is written to saved state. The time field
 * holds the last back press in milliseconds, starting at 0.
 */
public class MainActivity extends BaseActivity {
    private View mView;
    FrameLayout mContent;
    RadioGroup mRadioGroup;
    FragmentPagerAdapter mMainTabPagerAdapter;
    private static final String PRIMARY_POSITION = "primary_position";
    private int mCheckId;
    boolean mInitializeFlag = true;
    private long time;

    /**
     * Removes every fragment the manager still holds, such as fragments restored after the
     * activity is recreated, so the adapter builds fresh ones. It returns early when the list is
     * null or empty.
     */
    private void clearFragments() {
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        if (fragments == null || fragments.isEmpty()) {
            return;
        }

        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isAdded()) {
                ft.remove(fragment);
            }
        }

        // The commit runs synchronously, so the removal is finished before the layout is inflated
        // and new fragments are added.
        ft.commitNowAllowingStateLoss();
    }

    private void initialize(View view) {
        mContent = (FrameLayout) view.findViewById(R.id.content);
        mRadioGroup = (RadioGroup) view.findViewById(R.id.tab_title);

        // Pages are keyed by the tab view ids rather than by index.
        mMainTabPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            // Each tab's fragment is created once and reused, keyed by its view id; 5 is only the
            // starting capacity.
            private SparseArray<BaseFragment> mCache = new SparseArray<>(5);

            @Override
            public int getCount() {
                return 5;
            }

            @Override
            public Fragment getItem(int position) {
                // An id that matches no tab falls through to default, so null is cached and
                // returned.
                BaseFragment fragment = mCache.get(position);
                if (fragment == null) {
                    switch (position) {
                        case R.id.tab_discover:
                            fragment = (BaseFragment) Fragment.instantiate(MainActivity.this, HomeFragment.class.getName());
                            break;
                        case R.id.tab_supply_query:
                            fragment = (BaseFragment) Fragment.instantiate(MainActivity.this, SupplyQueryFragment.class.getName());
                            break;
                        case R.id.tab_printer_query:
                            fragment = (BaseFragment) Fragment.instantiate(MainActivity.this, PrinterQueryFragment.class.getName());
                            break;
                        case R.id.tab_discern:
                            fragment = (BaseFragment) Fragment.instantiate(MainActivity.this, DiscernFragment.class.getName());
                            break;
                        case R.id.tab_more:
                            fragment = (BaseFragment) Fragment.instantiate(MainActivity.this, MoreFragment.class.getName());
                            break;
                        default:
                            break;
                    }
                    mCache.put(position, fragment);
                }

                if (fragment != null) {
                    // This is set on every returned fragment, whether it is new or cached.
                    fragment.setInterceptVisibleHint(true);
                }

                return fragment;
            }
        };

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                mCheckId = id;
                mRadioGroup.check(id);
                if (mInitializeFlag) {
                    mInitializeFlag = false;
                }

                // The clicked view's id is passed as the position. With the default item id, the
                // fragment's tag is derived from it, so a second click finds and reattaches the
                // same fragment instead of calling getItem again.
                Fragment fragment = (Fragment) mMainTabPagerAdapter.instantiateItem(mContent, id);
                mMainTabPagerAdapter.setPrimaryItem(mContent, id, fragment);
                // finishUpdate commits the transaction that instantiateItem began; without it the
                // fragment would never reach the content frame.
                mMainTabPagerAdapter.finishUpdate(mContent);
            }
        };

        int[] ids = new int[]{R.id.tab_discover, R.id.tab_supply_query, R.id.tab_printer_query, R.id.tab_discern, R.id.tab_more};
        for (int i = 0; i < ids.length; i++) {
            view.findViewById(ids[i]).setOnClickListener(listener);
        }
    }

    /**
     * Treats the PRIMARY_POSITION extra as a tab view id and clicks that view, which runs the tab
     * listener. A value of 0 means no tab was requested, and nothing happens.
     */
    private void notifyFragmentByIntent(Intent intent) {
        if (intent != null) {
            int position = intent.getIntExtra(PRIMARY_POSITION, 0);
            if (position != 0) {
                View view = mView.findViewById(position);
                view.performClick();
            }
        }
    }

    // A second back press within 3 seconds exits.
    @Override
    public void onBackPressed() {
        long currentTime=System.currentTimeMillis();
        // For example, with time still 0, the first press only shows the hint and stores its
        // timestamp; a press 1500 ms later gives 1500 ≤ 3000 and closes the activity.
        if (currentTime-time>3000){
            ToastUtils.showShort(BaseApp.getContext(), R.string.exit_hint);
            time=currentTime;
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onViewCreated.
        EventBusUtils.unregister(this);
    }

    @Subscribe
    public void onEventMainThread(EventMsg msg) {
        // The message carries a 1-based tab number: 2 through 5 map to the supply, printer,
        // discern and more tabs. Any other value, or a payload that is not an Integer, changes
        // nothing.
        if (EventType.MAIN_TAB_CHECK_CHANGED == msg.getType()) {
            Object obj = msg.getMessage();
            if (obj instanceof Integer) {
                int containerId;
                int position = (Integer) obj;
                switch (position) {
                    case 2:
                        containerId = R.id.tab_supply_query;
                        mView.findViewById(containerId).performClick();
                        break;
                    case 3:
                        containerId = R.id.tab_printer_query;
                        mView.findViewById(containerId).performClick();
                        break;
                    case 4:
                        containerId = R.id.tab_discern;
                        mView.findViewById(containerId).performClick();
                        break;
                    case 5:
                        containerId = R.id.tab_more;
                        mView.findViewById(containerId).performClick();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Only a nonzero position makes the tab switch; notifyFragmentByIntent reads the
                // same extra again.
                int position = bundle.getInt(PRIMARY_POSITION, 0);
                if (position != 0) {
                    notifyFragmentByIntent(intent);
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The tab id is restored in onViewCreated, where saved state wins over the intent.
        outState.putInt(PRIMARY_POSITION, mCheckId);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        // Stale fragments are cleared before anything is inflated so the new tabs do not stack on
        // top of restored ones.
        clearFragments();

        EventBusUtils.register(this);

        mView = View.inflate(this, R.layout.a_main, null);
        setContentView(mView);
        // The click listeners must be attached here, before any performClick below, or the first
        // tab would never load.
        initialize(mView);

        int containerId = R.id.tab_discover;
        Intent intent = getIntent();
        if (savedInstanceState != null) {
            containerId = savedInstanceState.getInt(PRIMARY_POSITION, containerId);
        } else if(intent != null){
            containerId = intent.getIntExtra(PRIMARY_POSITION, containerId);
        }
        mCheckId = containerId;
        if (intent != null) {
            // The resolved id is written back into the intent so notifyFragmentByIntent clicks the
            // same tab that was restored from saved state.
            intent.putExtra(PRIMARY_POSITION, containerId);
            notifyFragmentByIntent(intent);
        }else {
            View view = mView.findViewById(containerId);
            view.performClick();
        }
        // For a stored user, completing the profile takes precedence over email verification; only
        // one of the two screens is opened.
        UserEntity u= UserDataManager.getInstance().read();
        if (u!=null){
            if (u.isNeedPerfectInfo()){
                ActivityUtils.jumpActivity(MainActivity.this,PerfectInfoActivity.newIntent(MainActivity.this,u));
            }else if (u.isNeedCheckEmail()){
                ActivityUtils.jumpActivity(MainActivity.this,AccountWebActivity.newIntent(MainActivity.this, "https://app.example/index.php/home/login/validateemailapp/userid/"+u.id+"/deviceType/"+3,"邮箱验证"));
            }
        }
    }
}
