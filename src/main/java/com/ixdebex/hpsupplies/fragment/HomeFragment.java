/*
 * Home screen that loads banners, a recommendation block, a menu list and the service phone in one
 * request, and shows a login or logout button. A menu tap either opens a web page or, by matching
 * the item title, asks the main screen to switch its bottom tab through a MAIN_TAB_CHECK_CHANGED
 * event. The fragment registers on the event bus when its view is created and unregisters in
 * onDestroy. It listens for USER_LOGOUT so the button refreshes after logout. The banner scrolls
 * only while the fragment is visible to the user.
 */
package com.ixdebex.hpsupplies.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.activity.LoginActivity;
import com.ixdebex.hpsupplies.activity.MarketNewsActivity;
import com.ixdebex.hpsupplies.activity.RecommendActivity;
import com.ixdebex.hpsupplies.activity.WebActivity;
import com.ixdebex.hpsupplies.adapter.HomeMenuListAdapter;
import com.ixdebex.hpsupplies.api.HomeApi;
import com.ixdebex.hpsupplies.base.BaseApp;
import com.ixdebex.hpsupplies.base.BaseFragment;
import com.ixdebex.hpsupplies.db.UserDataManager;
import com.ixdebex.hpsupplies.entity.BannerEntity;
import com.ixdebex.hpsupplies.entity.BaseEntity;
import com.ixdebex.hpsupplies.entity.HomeEntity;
import com.ixdebex.hpsupplies.entity.MenuEntity;
import com.ixdebex.hpsupplies.eventbus.EventBusUtils;
import com.ixdebex.hpsupplies.eventbus.EventMsg;
import com.ixdebex.hpsupplies.eventbus.EventType;
import com.ixdebex.hpsupplies.image.NetworkImageView;
import com.ixdebex.hpsupplies.net.ResponseCallback;
import com.ixdebex.hpsupplies.net.ResponseError;
import com.ixdebex.hpsupplies.net.ResponseUtils;
import com.ixdebex.hpsupplies.util.ActivityUtils;
import com.ixdebex.hpsupplies.util.ResourceUtils;
import com.ixdebex.hpsupplies.view.Banner;
import com.ixdebex.hpsupplies.widget.NoScrollListView;
import com.ixdebex.hpsupplies.widget.PromptDialog;

import de.greenrobot.event.Subscribe;

import java.util.List;

/**
 * 首页
 */

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    Banner banner;// 轮播图
    /**
     * Holds the banner list from the latest successful response and is assigned even when that
     * list is null.
     */
    List<BannerEntity> mBannerEntityList;
    HomeMenuListAdapter mMenuListAdapter;
    private Button btn_login_status;

    private void initialize() {
        // EventBusUtils.register ignores an already registered subscriber, so running this again
        // when the view is recreated does not fail.
        EventBusUtils.register(this);
        requestHomeData();
    }

    /**
     * Clears the stored login and broadcasts USER_LOGOUT. This fragment receives the event too and
     * updates its button in onEventMainThread.
     */
    final void logout() {
        UserDataManager.getInstance().logout();
        EventBusUtils.post(EventType.USER_LOGOUT);
    }

    // 切换到主页底部导航对应的标签页
    final void onProcessMenuClick(final MenuEntity entity) {
        // Titles are matched as exact strings, and the tab index goes as the event payload: the
        // second title posts type 1 with payload 3. A title that matches none of the four does
        // nothing.
        final String title = entity.title;
        if ("耗材查询匹配打印机".equals(title)) {
            EventBusUtils.post(EventType.MAIN_TAB_CHECK_CHANGED, 2);
        } else if ("打印机查询匹配耗材".equals(title)) {
            EventBusUtils.post(EventType.MAIN_TAB_CHECK_CHANGED, 3);
        } else if ("最新市场活动及信息公布".equals(title)) {
            ActivityUtils.jumpActivity(getActivity(), MarketNewsActivity.class);
        } else if ("耗材辨别真伪".equals(title)) {
            EventBusUtils.post(EventType.MAIN_TAB_CHECK_CHANGED, 4);
        }
    }

    private void requestHomeData() {
        showLoadingDialog();
        HomeApi.getInstance().getIndex(new ResponseCallback<BaseEntity>() {
            @Override
            public void onErrorResponse(ResponseError error) {
                // A reply that arrives after the activity is gone is dropped before it touches the
                // dialog or views.
                if (isActivityDestroyed()) {
                    return;
                }
                hideLoadingDialog();
                ResponseUtils.handle(error);
            }

            @Override
            public void onResponse(BaseEntity response) {
                if (isActivityDestroyed()) {
                    return;
                }
                hideLoadingDialog();
                // A failed status is handed to ResponseUtils by its code. A successful reply with
                // null data changes nothing.
                if (response.isSuccess()) {
                    HomeEntity data = (HomeEntity) response.data;
                    if (null != data) {
                        mBannerEntityList = data.flash;
                        /** 全局存储 服务热线 */
                        if (!TextUtils.isEmpty(data.tel)) {
                            BaseApp.setCallPhone(data.tel);
                        }
                        // An empty or missing banner list leaves the banner showing its earlier
                        // data instead of clearing it.
                        if (mBannerEntityList != null && !mBannerEntityList.isEmpty()) {
                            banner.setData(mBannerEntityList);
                        }
                        updateRecommendView(data);
                        final List<MenuEntity> menuEntityList = data.menu;
                        // The adapter keeps its previous items when the response has no menu.
                        if (null != menuEntityList && !menuEntityList.isEmpty()) {
                            mMenuListAdapter.setDataList(menuEntityList);
                            mMenuListAdapter.notifyDataSetChanged();
                        }

                    }
                } else {
                    ResponseUtils.handle(response.getCode());
                }
            }
        });
    }

    /**
     * The null check covers calls made before onCreateView has created the banner, since the
     * visibility hint can arrive earlier.
     */
    private void setBannerScroll(boolean resume) {
        if (banner != null) {
            if (resume) {
                banner.startScroll();
            } else {
                banner.pauseScroll();
            }
        }
    }

    private void showLogoutDialog() {
        // Confirming runs logout(). The dialog can be dismissed with the back key but not by
        // touching outside it.
        PromptDialog.getInstance(getActivity()).setMessage(R.string.confirm_logout)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        logout();
                    }
                }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setMode(PromptDialog.MODE_DOUBLE).isCancelable(true).isOutsideCancelable(false)
                .show();
    }

    /**
     * Called on every resume and on USER_LOGOUT, so the button follows the stored login state.
     * When logged in it shows the logout text in white on the blue image; otherwise it shows the
     * login text in the primary colour on the white image. The button is then made visible.
     */
    private void updateLoginView() {
        if (UserDataManager.getInstance().isLogin()) {
            btn_login_status.setText(R.string.logout);
            btn_login_status.setTextColor(ResourceUtils.getColor(BaseApp.getContext(), R.color.white));
            btn_login_status.setBackgroundResource(R.mipmap.ic_btn_blue);
        } else {
            btn_login_status.setText(R.string.login);
            btn_login_status.setTextColor(ResourceUtils.getColor(BaseApp.getContext(),
                    R.color.primary));
            btn_login_status.setBackgroundResource(R.mipmap.ic_btn_white);
        }
        btn_login_status.setVisibility(View.VISIBLE);
    }

    /**
     * Returns without doing anything if the view is gone. When topUrl is empty it hides the
     * recommendation block and its divider but still loads both images and the text. The click
     * handler passes topUrl to RecommendActivity under the "_url" key.
     */
    final void updateRecommendView(final HomeEntity entity) {
        final View parent = getView();
        if (null == parent) {
            return;
        }
        final View recommend = parent.findViewById(R.id.ll_container_recommend);
        final View recommendLine = parent.findViewById(R.id.view_recommend_line);
        if (TextUtils.isEmpty(entity.topUrl)) {
            recommend.setVisibility(View.GONE);
            recommendLine.setVisibility(View.GONE);
        } else {
            recommend.setVisibility(View.VISIBLE);
            recommendLine.setVisibility(View.VISIBLE);
        }
        final NetworkImageView nivLeft = (NetworkImageView) parent
                .findViewById(R.id.niv_recommend_left);
        final NetworkImageView nivTop = (NetworkImageView) parent
                .findViewById(R.id.niv_recommend_top);
        final TextView tvTopDesc = (TextView) parent.findViewById(R.id.tv_recommend_top_desc);
        nivLeft.setImageUrl(entity.leftimage);
        nivTop.setImageUrl(entity.topimage);
        tvTopDesc.setText(entity.toptext);
        recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle extras = new Bundle();
                extras.putString("_url", entity.topUrl);
                ActivityUtils.jumpActivity(getActivity(), RecommendActivity.class, extras);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_home, null);
        btn_login_status = (Button) view.findViewById(R.id.btn_login_status);
        banner = (Banner) view.findViewById(R.id.banner);
        NoScrollListView lvMenu = (NoScrollListView) view.findViewById(R.id.lv_home_menu);
        initialize();
        lvMenu.setFocusable(false);
        mMenuListAdapter = new HomeMenuListAdapter(getActivity());
        lvMenu.setAdapter(mMenuListAdapter);
        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap is ignored when the adapter is empty, the item is null or its skipkey is
                // empty. A skipkey containing "web" opens appurl in WebActivity; any other skipkey
                // goes through the title match in onProcessMenuClick.
                if (null == mMenuListAdapter || mMenuListAdapter.isEmpty()) {
                    return;
                }
                final MenuEntity entity = mMenuListAdapter.getItem(position);
                if (null == entity) {
                    return;
                }
                final String skipKey = entity.skipkey;
                if (!TextUtils.isEmpty(skipKey)) {
                    if (skipKey.contains("web")) { // web页面
                        ActivityUtils.jumpActivity(getContext(),
                                WebActivity.newIntent(getContext(), entity.appurl, ""));
                    } else {
                        onProcessMenuClick(entity);
                    }
                }
            }
        });
        btn_login_status.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initialize(). EventBusUtils ignores this call if the
        // fragment was never registered.
        EventBusUtils.unregister(this);
    }

    @Subscribe
    public void onEventMainThread(EventMsg msg) {
        if (null != msg) {
            switch (msg.getType()) {
                case EventType.USER_LOGOUT:
                    updateLoginView();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here picks up a login made in LoginActivity, which is opened from this
        // screen.
        updateLoginView();
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_login_status:
                // The button's action follows the current stored state, not its label: when logged
                // in it asks to confirm logout, otherwise it opens LoginActivity.
                if (UserDataManager.getInstance().isLogin()) {
                    showLogoutDialog();
                } else {
                    ActivityUtils.jumpActivity(getActivity(), LoginActivity.class);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pauses the banner when the fragment is hidden from the user and resumes it when the
        // fragment becomes visible again.
        setBannerScroll(isVisibleToUser);
    }
}
