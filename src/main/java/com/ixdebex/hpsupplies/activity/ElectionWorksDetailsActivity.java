/*
 * Shows one competition entry passed in through the Intent and, on a single button, either deletes
 * it when it belongs to the current user or casts a vote for it, depending on the voting phase.
 * onViewCreated reads the item and phase, hides the description and button, and starts the image
 * load. Whichever image callback fires, onLoadView then reveals the text and labels the button for
 * owner or phase. onViewClick repeats the owner and phase checks before confirming a delete or
 * sending a vote, and each successful request shows a message and closes the screen.
 */
package com.ixdebex.hpsupplies.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.api.ElectionApi;
import com.ixdebex.hpsupplies.base.BaseApp;
import com.ixdebex.hpsupplies.base.BaseCompatActivity;
import com.ixdebex.hpsupplies.db.UserDataManager;
import com.ixdebex.hpsupplies.entity.BaseEntity;
import com.ixdebex.hpsupplies.entity.DataWrapperEntity;
import com.ixdebex.hpsupplies.entity.election.ElectionWorksEntity;
import com.ixdebex.hpsupplies.eventbus.EventBusUtils;
import com.ixdebex.hpsupplies.eventbus.EventType;
import com.ixdebex.hpsupplies.image.NetworkImageView;
import com.ixdebex.hpsupplies.net.ResponseCallback;
import com.ixdebex.hpsupplies.net.ResponseError;
import com.ixdebex.hpsupplies.net.ResponseUtils;
import com.ixdebex.hpsupplies.util.ActivityUtils;
import com.ixdebex.hpsupplies.util.DensityUtils;
import com.ixdebex.hpsupplies.util.ToastUtils;
import com.ixdebex.hpsupplies.widget.PromptDialog;
import com.ixdebex.hpsupplies.widget.TitleBar;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * 大赛-参赛作品详情
 */
public class ElectionWorksDetailsActivity extends BaseCompatActivity {
    private TextView tv_works_desc;
    private Button btn_submit;
    /**
     * Voting phase from the Intent: 1 not started, 2 in progress, 3 ended; any other value,
     * including the default 0, takes the fallback branches.
     */
    private int mVoteValue;
    NetworkImageView iv_works_image;
    /**
     * Entry read from the Intent in onViewCreated; onViewClick does nothing while it is null.
     */
    private ElectionWorksEntity.ElectionWorksItem mElectionWorksItem;

    /**
     * 删除参赛作品
     */
    final void deleteWorks(int userId, String productionId) {
        // Same callback pattern as voting: the dialog is hidden and the reply handled only while
        // the activity is alive.
        showLoadingDialog();
        ElectionApi.getInstance().deleteWorks(userId, productionId, new ResponseCallback<BaseEntity>() {
            @Override
            public void onErrorResponse(ResponseError error) {
                if (!isActivityDestroyed()) {
                    hideLoadingDialog();
                    ResponseUtils.handle(error);
                }
            }

            @Override
            public void onResponse(BaseEntity response) {
                if (!isActivityDestroyed()) {
                    hideLoadingDialog();
                    if (response.isSuccess()) {
                        // 通知更新我的大赛参赛作品
                        EventBusUtils.post(EventType.ELECTION_WORKS_LIST_UPDATE);
                        // A blank server message falls back to the local delete-success string.
                        String message = response.getMessage();
                        if (TextUtils.isEmpty(message)) {
                            message = BaseApp.getContext().getString(R.string.election_works_delsuc);
                        }
                        ToastUtils.showShort(BaseApp.getContext(), message);
                        finish();
                    } else {
                        ResponseUtils.handle(response.getCode(), response.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 投票
     */
    private void voteWorks(int voterId, String productionId) {
        showLoadingDialog();
        ElectionApi.getInstance().voteWorks(voterId, productionId, new ResponseCallback<BaseEntity>() {
            @Override
            public void onErrorResponse(ResponseError error) {
                if (!isActivityDestroyed()) {
                    hideLoadingDialog();
                    ResponseUtils.handle(error);
                }
            }

            @Override
            public void onResponse(BaseEntity response) {
                if (!isActivityDestroyed()) {
                    hideLoadingDialog();
                    if (response.isSuccess()) {
                        // The locally stored count is what onViewClick checks before the next
                        // vote: a payload with voteTimes 2 stores 2, and no payload turns a stored
                        // 3 into 2.
                        DataWrapperEntity entity = (DataWrapperEntity) response.data;
                        if (entity != null) {
                            // 更新参赛的剩余票数
                            UserDataManager.getInstance().updateVoteTimes(entity.voteTimes);
                        } else {
                            // 默认减1票
                            UserDataManager.getInstance().minusVoteTimes();
                        }
                        String message = response.getMessage();
                        if (TextUtils.isEmpty(message)) {
                            message = BaseApp.getContext().getString(R.string.election_works_voteworks_suc);
                        }
                        ToastUtils.showShort(BaseApp.getContext(), message);
                        // The screen closes after a successful vote, just as after a delete.
                        finish();
                    } else {
                        ResponseUtils.handle(response.getCode(), response.getMessage());
                    }
                }
            }
        });
    }

    /**
     * The keys "item" and "vote_value" must match the ones read in onViewCreated; the item travels
     * as a Serializable extra.
     */
    public static Intent newIntent(Context context, ElectionWorksEntity.ElectionWorksItem item, int voteValue) {
        Intent intent = new Intent(context, ElectionWorksDetailsActivity.class);
        intent.putExtra("item", item);
        intent.putExtra("vote_value", voteValue);
        return intent;
    }

    final void onLoadView(ElectionWorksEntity.ElectionWorksItem workesItem, int voteValue) {
        // Called from both image callbacks, so the loading dialog shown in onViewCreated is
        // dismissed whether or not the picture loaded.
        hideLoadingDialog();
        tv_works_desc.setVisibility(View.VISIBLE);
        btn_submit.setVisibility(View.VISIBLE);
        tv_works_desc.setText(workesItem.getDescription());
        // The owner gets the delete label and the button keeps its enabled state; other users get
        // a phase label, with the button enabled only for phase 2, and any other phase shows the
        // in-progress label on a disabled button.
        if (workesItem.getUserId() == UserDataManager.getInstance().getUserId()) {
            btn_submit.setText(R.string.election_works_officially);
        } else {
            // 非投票期间置灰投票按钮
            btn_submit.setEnabled(false);
            // 1：未开始；2：投票中；3：结束
            if(voteValue == 1){
                btn_submit.setText(R.string.election_works_vote_didnot);
            }else if(voteValue == 2){
                // 投票中, 激活投票按钮
                btn_submit.setEnabled(true);
                btn_submit.setText(R.string.election_works_vote_ing);
            }else if(voteValue == 3){
                btn_submit.setText(R.string.election_works_vote_fin);
            }else{
                btn_submit.setText(R.string.election_works_vote_ing);
            }

        }
    }

    /**
     * 删除作品时, 显示确认提示弹出框
     */
    private void showDeleteWorksDialog(final int userId, final String productionId) {
        // Deletion starts only from the positive button; cancel or back closes the dialog, and a
        // touch outside does nothing because outside cancel is off.
        PromptDialog.getInstance(this).setMessage(R.string.election_works_actionsure_delworks).setPositiveButton(R.string.action_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteWorks(userId, productionId);
            }
        }).setNegativeButton(R.string.action_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setMode(PromptDialog.MODE_DOUBLE).isCancelable(true).isOutsideCancelable(false).show();
    }

    @SuppressWarnings("all")
    private void updateView(final ElectionWorksEntity.ElectionWorksItem item, final int voteValue) {
        // FIT_XY stretches the image to the view bounds, so the success callback resizes the view
        // to the picture's aspect ratio.
        iv_works_image.setImageUrl(item.getImageUrl(), ScalingUtils.ScaleType.FIT_XY, new NetworkImageView.ImageDownloadListener() {
            @Override
            public void onFailure(String id, Throwable throwable) {
                onLoadView(item, voteValue);
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                // Resizing is skipped when the info is missing or a dimension is zero, since the
                // ratio below divides by the width.
                if (imageInfo != null && imageInfo.getWidth() > 0 && imageInfo.getHeight() > 0) {
                    int imageWidth = imageInfo.getWidth();
                    int imageHeight = imageInfo.getHeight();
                    int width = DensityUtils.getWidthPixels(BaseApp.getContext());
                    // The height keeps the picture's ratio at full screen width: a 540×720 picture
                    // on a screen 1080 pixels wide gives 1080 / 540 × 720 = 1440, and the float
                    // factor stops the division from truncating first.
                    int height = (int) (1f * width / imageWidth * imageHeight);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                    // 80 dp of bottom margin, converted to pixels, leaves space below the picture.
                    layoutParams.bottomMargin = DensityUtils.dip2px(BaseApp.getContext(), 80);
                    iv_works_image.setLayoutParams(layoutParams);
                }
                onLoadView(item, voteValue);
            }
        });
    }

    @Override
    public void onTitleCreated(TitleBar titleBar) {
        titleBar.setText(R.string.election_works_details);
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.btn_submit:
                if (mElectionWorksItem != null) {
                    if (UserDataManager.getInstance().isLogin()) {
                        int voterId = UserDataManager.getInstance().getUserId();
                        // 删除作品
                        if (mElectionWorksItem.getUserId() == voterId) {
                            // Ownership decides the action: the owner's tap offers deletion
                            // whatever the voting phase.
                            showDeleteWorksDialog(mElectionWorksItem.getUserId(), mElectionWorksItem.getProductionId());
                        } else {
                            if (mVoteValue == 1) { // 未开始
                                ToastUtils.showShort(BaseApp.getContext(), R.string.election_works_vote_didnot_tags);
                            } else if(mVoteValue == 2){ // 投票中
                                // 判断当前用户还有没有票数
                                if (UserDataManager.getInstance().read().voteTimes > 0) {
                                    // The remaining count comes from the locally stored user data
                                    // that voteWorks refreshes after each successful vote; at 0 no
                                    // vote request is sent.
                                    voteWorks(voterId, mElectionWorksItem.getProductionId());
                                } else {
                                    ToastUtils.showShort(BaseApp.getContext(), R.string.election_works_vote_didnot_count);
                                }
                            } else if (mVoteValue == 3) { // 已结束
                                ToastUtils.showShort(BaseApp.getContext(), R.string.election_works_vote_fin_tags);
                            } else {
                                // A phase outside 1 to 3, such as the default 0, shows the
                                // non-member message.
                                ToastUtils.showShort(BaseApp.getContext(), R.string.election_works_nonmember);
                            }
                        }
                    } else {
                        // Login comes before ownership because both branches need the current user
                        // id.
                        ActivityUtils.jumpActivity(this, LoginActivity.class);
                    }
                }
                break;
        }
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        setContentView(R.layout.activity_election_works_details);
        iv_works_image = (NetworkImageView) findViewById(R.id.iv_works_image);
        tv_works_desc = (TextView) findViewById(R.id.tv_works_desc);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        // The description and button stay hidden until onLoadView runs after the image load
        // settles, so the button never shows before its label is set.
        tv_works_desc.setVisibility(View.GONE);
        btn_submit.setVisibility(View.GONE);
        mElectionWorksItem = (ElectionWorksEntity.ElectionWorksItem) getIntent().getSerializableExtra("item");
        // 0 is used when the extra is missing, which routes to the fallback branches in onLoadView
        // and onViewClick.
        mVoteValue = getIntent().getIntExtra("vote_value", 0);
        showLoadingDialog();
        updateView(mElectionWorksItem, mVoteValue);
        btn_submit.setOnClickListener(this);
    }
}
