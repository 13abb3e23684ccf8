/*
 * Lets a logged-in user submit a competition entry made of one picture and a text description.
 * Tapping the picture opens the shared AddPictureUtils popup, and the camera or album choice comes
 * back through onActivityResult, where a decoded bitmap is shown and the picture path is kept in
 * mWorksFile. The submit button needs both a picture and a non-blank description, then either
 * uploads through ElectionApi or sends a user who is not logged in to LoginActivity. The cached
 * picture is cleared when the activity is destroyed.
 */
package com.ixdebex.hpsupplies.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.api.ElectionApi;
import com.ixdebex.hpsupplies.base.BaseApp;
import com.ixdebex.hpsupplies.base.BaseCompatActivity;
import com.ixdebex.hpsupplies.db.UserDataManager;
import com.ixdebex.hpsupplies.entity.BaseEntity;
import com.ixdebex.hpsupplies.eventbus.EventBusUtils;
import com.ixdebex.hpsupplies.eventbus.EventType;
import com.ixdebex.hpsupplies.image.AddPicturePopup;
import com.ixdebex.hpsupplies.image.AddPictureUtils;
import com.ixdebex.hpsupplies.net.ResponseCallback;
import com.ixdebex.hpsupplies.net.ResponseError;
import com.ixdebex.hpsupplies.net.ResponseUtils;
import com.ixdebex.hpsupplies.util.ActivityUtils;
import com.ixdebex.hpsupplies.util.DensityUtils;
import com.ixdebex.hpsupplies.util.ToastUtils;
import com.ixdebex.hpsupplies.widget.TitleBar;

import java.io.File;

/**
 * 投稿参赛（添加参赛作品）
 */
public class ElectionWorksAddActivity extends BaseCompatActivity {
    private ImageView iv_add_photo;
    private EditText edit_desc;
    // 参赛作品
    private File mWorksFile;

    /**
     * 投稿参赛
     */
    private void addWorks(int userId, String desc, File workePic) {
        // The loading dialog stays up until one of the two callbacks hides it, and both callbacks
        // first check isActivityDestroyed so that a late reply after the screen closed touches no
        // views.
        showLoadingDialog();
        ElectionApi.getInstance().addWorks(userId, desc, workePic, new ResponseCallback<BaseEntity>() {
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
                    // On success the list-update event is posted before finish, and a blank server
                    // message falls back to the local success string.
                    if (response.isSuccess()) {
                        // 通知刷新“我的大赛”参赛作品
                        EventBusUtils.post(EventType.ELECTION_WORKS_LIST_UPDATE);
                        // 显示添加成功的消息
                        String message = response.getMessage();
                        if (TextUtils.isEmpty(message)) {
                            message = BaseApp.getContext().getString(R.string.election_works_addsuc);
                        }
                        ToastUtils.showShort(BaseApp.getContext(), message);
                        finish();
                    } else {
                        // A reply that arrives but is not a success is handled by its code and
                        // message, apart from transport errors, which go through onErrorResponse.
                        ResponseUtils.handle(response.getCode(), response.getMessage());
                    }
                }
            }
        });
    }

    private void initialize() {
        // Both menu choices start their picking activity from this activity, so their results
        // return to onActivityResult here.
        AddPictureUtils.getInstance().initialize(BaseApp.getContext());
        AddPictureUtils.getInstance().setOnMenuClickListener(new AddPicturePopup.OnMenuClickListener() {
            @Override
            public void takePhoto(PopupWindow window) {
                AddPictureUtils.getInstance().takePhoto(ElectionWorksAddActivity.this);
            }

            @Override
            public void openPhotoAlbum(PopupWindow window) {
                AddPictureUtils.getInstance().openPhotoAlbum(ElectionWorksAddActivity.this);
            }
        });
    }

    private void updateImageView(Bitmap bitmap) {
        // A null bitmap leaves both the preview and mWorksFile unchanged, so submit still asks for
        // a picture if none was set before.
        if (bitmap != null) {
            iv_add_photo.setImageBitmap(bitmap);
            // The file uploaded later is the path AddPictureUtils reports after decoding, not the
            // bitmap shown in the preview.
            mWorksFile = new File(AddPictureUtils.getInstance().getPicturePath());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Screen width and height are the bounds handed to the decoder for the preview bitmap.
        int width = DensityUtils.getWidthPixels(BaseApp.getContext());
        int height = DensityUtils.getHeightPixels(BaseApp.getContext());
        Bitmap bitmap;
        switch (requestCode) {
            // 拍照
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    bitmap = AddPictureUtils.getInstance().getBitmap(width, height);
                    updateImageView(bitmap);
                }
                break;
            // 选择本地图片
            case 8:
                // The album branch also needs a non-null Intent because the picked image is read
                // from it, while the camera branch decodes from the path AddPictureUtils already
                // holds.
                if (data != null && resultCode == Activity.RESULT_OK) {
                    bitmap = AddPictureUtils.getInstance().getBitmap(data, width, height);
                    updateImageView(bitmap);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 确保删除缓存文件
        AddPictureUtils.getInstance().delete();
    }

    @Override
    public void onTitleCreated(TitleBar titleBar) {
        titleBar.setText(R.string.election_works_add);
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            // 添加参赛作品图片
            case R.id.iv_add_photo:
                AddPictureUtils.getInstance().showPopup(view);
                break;
            case R.id.btn_submit:
                // Checks run in the order picture, description, login, so the user is prompted
                // only for the first missing piece.
                if (mWorksFile == null) {
                    ToastUtils.showShort(BaseApp.getContext(), R.string.election_works_hint_addworks);
                    return;
                }
                // Trimming makes a description of only spaces count as empty, which refocuses the
                // field instead of submitting.
                String desc = edit_desc.getText().toString().trim();
                if (TextUtils.isEmpty(desc)) {
                    edit_desc.requestFocus();
                    ToastUtils.showShort(BaseApp.getContext(), R.string.election_works_hint_addworksdesc);
                    return;
                }
                if (UserDataManager.getInstance().isLogin()) {
                    int userId = UserDataManager.getInstance().getUserId();
                    addWorks(userId, desc, mWorksFile);
                } else {
                    // Nothing is uploaded without a login; the user is sent to the login screen
                    // instead.
                    ActivityUtils.jumpActivity(this, LoginActivity.class);
                }
                break;
        }
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        setContentView(R.layout.activity_election_works_add);
        iv_add_photo = (ImageView) findViewById(R.id.iv_add_photo);
        edit_desc = (EditText) findViewById(R.id.edit_desc);
        Button btn_submit = (Button) findViewById(R.id.btn_submit);
        // The picture menu listener is set up here, before the click listeners, so the popup can
        // act on its first tap.
        initialize();
        iv_add_photo.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }
}
