/*
 * Builds the user tab: it shows the signed-in user's avatar, name, dealer id and authority list,
 * or a login prompt when signed out. Each menu row leads to a screen, a web page, a dial intent,
 * an email prompt or the logout prompt. updateUserView is the one place that switches the views
 * between the two states; it runs on resume and on USER_LOGOUT or USER_UPDATE events, which the
 * fragment registers for when its view is built and unregisters from in onDestroy. Tapping the
 * avatar opens the shared AddPictureUtils picker, and the picked image comes back through
 * onActivityResult, where it is shown at once and uploaded.
 */
package com.ixdebex.hpsupplies.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.activity.AccountManagerActivity;
import com.ixdebex.hpsupplies.activity.ElectionWorksActivity;
import com.ixdebex.hpsupplies.activity.IdeaFeedbackActivity;
import com.ixdebex.hpsupplies.activity.LoginActivity;
import com.ixdebex.hpsupplies.activity.MyCollectActivity;
import com.ixdebex.hpsupplies.activity.WebActivity;
import com.ixdebex.hpsupplies.adapter.AuthorityListAdapter;
import com.ixdebex.hpsupplies.api.UserApi;
import com.ixdebex.hpsupplies.base.BaseApp;
import com.ixdebex.hpsupplies.base.BaseFragment;
import com.ixdebex.hpsupplies.db.UserDataManager;
import com.ixdebex.hpsupplies.entity.BaseEntity;
import com.ixdebex.hpsupplies.entity.UserEntity;
import com.ixdebex.hpsupplies.eventbus.EventBusUtils;
import com.ixdebex.hpsupplies.eventbus.EventMsg;
import com.ixdebex.hpsupplies.eventbus.EventType;
import com.ixdebex.hpsupplies.image.AddPicturePopup;
import com.ixdebex.hpsupplies.image.AddPictureUtils;
import com.ixdebex.hpsupplies.image.NetworkImageView;
import com.ixdebex.hpsupplies.net.ResponseCallback;
import com.ixdebex.hpsupplies.net.ResponseError;
import com.ixdebex.hpsupplies.net.ResponseUtils;
import com.ixdebex.hpsupplies.util.ActivityUtils;
import com.ixdebex.hpsupplies.util.DensityUtils;
import com.ixdebex.hpsupplies.util.IntentUtils;
import com.ixdebex.hpsupplies.util.ToastUtils;
import com.ixdebex.hpsupplies.view.CallServicePopup;
import com.ixdebex.hpsupplies.widget.NoScrollListView;
import com.ixdebex.hpsupplies.widget.PromptDialog;
import com.ixdebex.hpsupplies.widget.TitleBar;

import de.greenrobot.event.Subscribe;

import java.io.File;

public class MoreFragment extends BaseFragment {

    private TitleBar title_bar;

    private NetworkImageView civ_user_header;
    private TextView tv_user_title;
    private TextView tv_user_sub_title;

    private TextView tv_item_my_collect;

    private NoScrollListView no_lv_authority_list;

    private TextView tv_item_account_manager;

    private Button btn_exit_account;

    /**
     * Built on the first call-service tap and reused after that, so its listener is attached only
     * once.
     */
    private CallServicePopup mCallServicePopup;
    /**
     * Kept so that the avatar tap can attach this fragment's picker listener to the shared helper
     * again before the popup opens.
     */
    private AddPicturePopup.OnMenuClickListener mMenuClickListener;

    /**
     * True only between a usable picture result and the next onResume, which clears it instead of
     * redrawing the user views.
     */
    private boolean mOnActivityResult = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_more, null);

        title_bar = (TitleBar) view.findViewById(R.id.title_bar);

        RelativeLayout rl_info_layout = (RelativeLayout) view.findViewById(R.id.rl_info_layout);
        civ_user_header = (NetworkImageView) view.findViewById(R.id.civ_user_header);
        tv_user_title = (TextView) view.findViewById(R.id.tv_user_title);
        tv_user_sub_title = (TextView) view.findViewById(R.id.tv_user_sub_title);

        tv_item_my_collect = (TextView) view.findViewById(R.id.tv_item_my_collect);

        no_lv_authority_list = (NoScrollListView) view.findViewById(R.id.no_lv_authority_list);

        tv_item_account_manager = (TextView) view.findViewById(R.id.tv_item_account_manager);

        TextView tv_item_share = (TextView) view.findViewById(R.id.tv_item_share);
        TextView tv_item_feedback = (TextView) view.findViewById(R.id.tv_item_feedback);
        TextView tv_item_call_service = (TextView) view.findViewById(R.id.tv_item_call_service);
        TextView tv_item_privacy = (TextView) view.findViewById(R.id.tv_item_privacy);
        TextView tv_item_election_works = (TextView) view.findViewById(R.id.tv_item_election_works);

        btn_exit_account = (Button) view.findViewById(R.id.btn_exit_account);

        // Must run after the views are found, because it writes the title into title_bar; it also
        // sets the picker listener before any click can reach it.
        initialize();

        // Each view listed here is matched by id in onViewClick, so a new row needs both a
        // listener here and a case there.
        rl_info_layout.setOnClickListener(this);
        civ_user_header.setOnClickListener(this);
        tv_item_my_collect.setOnClickListener(this);
        tv_item_account_manager.setOnClickListener(this);
        tv_item_share.setOnClickListener(this);
        tv_item_feedback.setOnClickListener(this);
        tv_item_call_service.setOnClickListener(this);
        tv_item_privacy.setOnClickListener(this);
        tv_item_election_works.setOnClickListener(this);
        btn_exit_account.setOnClickListener(this);

        return view;
    }

    private void initialize() {
        // Pairs with the unregister in onDestroy, but it is tied to building the view rather than
        // to creating the fragment.
        EventBusUtils.register(this);

        title_bar.setText(R.string.user);

        // The picker helper is a singleton, set up with the application context rather than the
        // activity.
        AddPictureUtils.getInstance().initialize(BaseApp.getContext());
        // Both menu actions pass this fragment to the helper, so the chosen picture can come back
        // to this fragment's onActivityResult.
        AddPictureUtils.getInstance().setOnMenuClickListener(mMenuClickListener = new AddPicturePopup.OnMenuClickListener() {
            @Override
            public void openPhotoAlbum(PopupWindow popup) {
                AddPictureUtils.getInstance().openPhotoAlbum(MoreFragment.this);
            }

            @Override
            public void takePhoto(PopupWindow popup) {
                AddPictureUtils.getInstance().takePhoto(MoreFragment.this);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // After a picture pick, onActivityResult runs before this and has already shown the new
        // image. Redrawing from stored data would put the old header URL back until the upload
        // refreshes it, so one resume is skipped and the flag is cleared.
        if (mOnActivityResult) {
            mOnActivityResult = false;
        } else {
            updateUserView();
        }
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);

        switch (v.getId()) {
            // The info row acts only when signed out; while signed in, taps on it do nothing.
            case R.id.rl_info_layout:
                if (!UserDataManager.getInstance().isLogin()) {
                    ActivityUtils.jumpActivity(getActivity(), LoginActivity.class);
                }
                break;
            // updateUserView shows this row only when signed in, so it needs no login check here.
            case R.id.tv_item_my_collect:
                ActivityUtils.jumpActivity(getActivity(), MyCollectActivity.class);
                break;
            // Signed in, the tap opens the picture menu; signed out, it goes to login, like the
            // info row.
            case R.id.civ_user_header:
                if (UserDataManager.getInstance().isLogin()) {
                    // The helper keeps the last screen's listener, e.g. the works upload's.
                    AddPictureUtils.getInstance().setOnMenuClickListener(mMenuClickListener);
                    AddPictureUtils.getInstance().showPopup(v);
                } else {
                    ActivityUtils.jumpActivity(getActivity(), LoginActivity.class);
                }
                break;
            case R.id.tv_item_account_manager:
                ActivityUtils.jumpActivity(getActivity(), AccountManagerActivity.class);
                break;
            // The braces scope url and intent, so the privacy case below can reuse the same names.
            case R.id.tv_item_share: {
                String url = "http://app.example/index.php/Home/Index/share.html";
                Intent intent = WebActivity.newIntent(getActivity(), url, getString(R.string.title_share));
                ActivityUtils.jumpActivity(getActivity(), intent);
            }
            break;
            case R.id.tv_item_feedback:
                ActivityUtils.jumpActivity(getActivity(), IdeaFeedbackActivity.class);
                break;
            case R.id.tv_item_call_service:
                showCallServicePopup(v);
                break;
            case R.id.tv_item_privacy: {
                String url = "http://app.example/index.php/Home/index/privateCategory";
                Intent intent = WebActivity.newIntent(getActivity(), url, getString(R.string.title_privacy_clause));
                ActivityUtils.jumpActivity(getActivity(), intent);
            }
            break;
            case R.id.tv_item_election_works:
                ActivityUtils.jumpActivity(getActivity(), ElectionWorksActivity.class);
                break;
            case R.id.btn_exit_account:
                showLogoutDialog();
                break;
        }
    }

    /**
     * The popup is shown anchored at the tapped row each time.
     */
    private void showCallServicePopup(View v) {
        if (mCallServicePopup == null) {
            mCallServicePopup = new CallServicePopup(getActivity());
            mCallServicePopup.setOnMenuClickListener(new CallServicePopup.OnMenuClickListener() {
                @Override
                public void onMoheClick(PopupWindow popup) {
                    callService("4000000001");
                }

                @Override
                public void onXiguClick(PopupWindow popup) {
                    callService("4000000002");
                }

                @Override
                public void onSupplyClick(PopupWindow popup) {
                    String email = "service@mail.example";
                    showSendEmailDialog(email);
                }

                @Override
                public void onSupplyPhoneClick(PopupWindow popup) {
                    callService("4000000003");
                }
            });
        }

        mCallServicePopup.show(v);
    }

    /**
     * ACTION_DIAL only fills the dialer with the number for the user to confirm and does not place
     * the call itself.
     */
    final void callService(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        ActivityUtils.jumpActivity(getActivity(), intent);
    }

    /**
     * Both buttons dismiss the dialog, and only the positive one passes the address to
     * IntentUtils.toEmail. Back cancels the dialog, while touches outside it do not.
     */
    final void showSendEmailDialog(final String email) {
        PromptDialog.getInstance(getActivity()).setMessage("是否发送邮件")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        IntentUtils.toEmail(getActivity(), email);
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setMode(PromptDialog.MODE_DOUBLE).isCancelable(true)
                .isOutsideCancelable(false).show();
    }

    /**
     * Set up like the email prompt; only confirm runs logout, and the dialog is dismissed before
     * the session is cleared.
     */
    private void showLogoutDialog() {
        PromptDialog.getInstance(getActivity()).setMessage(R.string.whether_to_exit_account)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        logout();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setMode(PromptDialog.MODE_DOUBLE).isCancelable(true)
                .isOutsideCancelable(false).show();
    }

    /**
     * Clears the stored session, then posts USER_LOGOUT. This fragment receives that event in
     * onEventMainThread and redraws itself as signed out, so no direct updateUserView call is made
     * here.
     */
    final void logout() {
        UserDataManager.getInstance().logout();
        EventBusUtils.post(EventType.USER_LOGOUT);
    }

    /**
     * Each branch sets every view whose visibility depends on sign-in, so either state fully
     * replaces what the other left on screen.
     */
    private void updateUserView() {
        if (UserDataManager.getInstance().isLogin()) {
            UserEntity user = UserDataManager.getInstance().read();
            civ_user_header.setHeadImageUrl(user.getHeaderUrl());
            tv_user_title.setText(user.username);
            // Dealers get a second line, built from the id_user format string with their uid; for
            // other users it is hidden.
            if (user.isDealer()) {
                tv_user_sub_title.setText(getString(R.string.id_user, user.uid));
                tv_user_sub_title.setVisibility(View.VISIBLE);
            } else {
                tv_user_sub_title.setVisibility(View.GONE);
            }

            if (user.hasAuthority()) {
                no_lv_authority_list.setVisibility(View.VISIBLE);

                // A new adapter is built on each refresh, so authority rows from an earlier user
                // or state are not carried over.
                AuthorityListAdapter adapter = new AuthorityListAdapter(getContext());
                adapter.add(user.authority);
                no_lv_authority_list.setAdapter(adapter);
            } else {
                no_lv_authority_list.setVisibility(View.GONE);
            }

            tv_item_my_collect.setVisibility(View.VISIBLE);
            tv_item_account_manager.setVisibility(View.VISIBLE);
            btn_exit_account.setVisibility(View.VISIBLE);
        } else {
            civ_user_header.setImageDrawable(R.drawable.user_defaul_100);
            tv_user_title.setText(R.string.login_or_register);
            tv_user_sub_title.setVisibility(View.GONE);

            tv_item_my_collect.setVisibility(View.GONE);
            no_lv_authority_list.setVisibility(View.GONE);
            tv_item_account_manager.setVisibility(View.GONE);
            btn_exit_account.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 72 dp is converted to pixels for the current screen, and height reuses the same number,
        // so both bounds passed to getBitmap are equal.
        int width = DensityUtils.dip2px(BaseApp.getContext(), 72);
        int height = width;
        switch (requestCode) {
            // Code 4 needs only an OK result and reads the picture through the helper's own state.
            // Code 8 also needs a non-null intent and reads the picture from it.
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    Bitmap bitmap = AddPictureUtils.getInstance().getBitmap(width, height);
                    updateUserAvatar(bitmap);
                }
                break;
            case 8:
                if (data != null && resultCode == Activity.RESULT_OK) {
                    Bitmap bitmap = AddPictureUtils.getInstance().getBitmap(data, width, height);
                    updateUserAvatar(bitmap);
                }
                break;
        }

        // Called after the handling above, so the base class still sees every result, including
        // codes not matched here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A null bitmap means nothing usable came back; the flag then stays false and the next
     * onResume redraws from stored data. The bitmap itself is not displayed: the helper's saved
     * file path is shown and uploaded instead.
     */
    private void updateUserAvatar(Bitmap bitmap) {
        if (bitmap != null) {
            mOnActivityResult = true;

            String imagePath = AddPictureUtils.getInstance().getPicturePath();
            civ_user_header.setHeadImageUrl(imagePath);
            uploadUserAvatar(imagePath);
        }
    }

    /**
     * 上传用户头像
     *
     * @param path 头像路径
     */
    private void uploadUserAvatar(String path) {
        // The upload sends the file at the helper's picture path together with the current user
        // id.
        File file = new File(path);

        UserApi.getInstance().uploadAvatar(UserDataManager.getInstance().getUserId(),
                file, new ResponseCallback<BaseEntity>() {
                    @Override
                    public void onErrorResponse(ResponseError error) {
                        // Both callbacks check the activity first, so a reply that arrives after
                        // the screen is gone is dropped.
                        if (!isActivityDestroyed()) {
                            ResponseUtils.handle(error);
                        }
                    }

                    @Override
                    public void onResponse(BaseEntity entity) {
                        if (!isActivityDestroyed()) {
                            // On failure, the code and message go to ResponseUtils instead of the
                            // success toast, and the avatar shown on screen stays as
                            // updateUserAvatar set it.
                            if (entity.isSuccess()) {
                                ToastUtils.showShort(BaseApp.getContext(), R.string.upload_user_avatar_success);
                                // 刷新用户信息
                                UserDataManager.getInstance().refreshData();
                            } else {
                                ResponseUtils.handle(entity.getCode(), entity.getMessage());
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Tears down the shared picker helper along with the event registration; initialize sets
        // the helper up again the next time a view is built.
        AddPictureUtils.getInstance().destroy();
        EventBusUtils.unregister(this);
    }

    @Subscribe
    public void onEventMainThread(EventMsg msg) {
        // Null messages are ignored, and any type other than the two user events passes through
        // the switch with no effect.
        if (msg == null) {
            return;
        }

        switch (msg.getType()) {
            case EventType.USER_LOGOUT:
            case EventType.USER_UPDATE:
                // 更新用户视图
                updateUserView();
                break;
        }
    }
}
