/*
 * Shows one image at full screen width under a title, and offers to save it when the image is
 * long-pressed. newIntent puts the title and URL into intent extras, and onTitleCreated and
 * onViewCreated read them back. The load callback resizes the view to the image's aspect ratio and
 * stores the loaded ImageInfo in mImageInfo. The long-press handler checks that field, so the save
 * dialog appears only after a final image has been set.
 */
package com.ixdebex.hpsupplies.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.base.BaseApp;
import com.ixdebex.hpsupplies.base.BaseCompatActivity;
import com.ixdebex.hpsupplies.image.ImageLoader;
import com.ixdebex.hpsupplies.image.NetworkImageView;
import com.ixdebex.hpsupplies.util.DensityUtils;
import com.ixdebex.hpsupplies.widget.PromptDialog;
import com.ixdebex.hpsupplies.widget.TitleBar;
import com.facebook.imagepipeline.image.ImageInfo;

public class ImagePreviewActivity extends BaseCompatActivity {

    /**
     * Assigned only in onFinalImageSet when the loader supplies image info, so it stays null while
     * the image is loading or after a failure.
     */
    ImageInfo mImageInfo;
    String mImageUrl;

    /**
     * The extra keys "_title" and "_url" must match the keys read in onTitleCreated and
     * onViewCreated, or the title and image will come back null.
     */
    public static Intent newIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("_title", title);
        intent.putExtra("_url", url);
        return intent;
    }

    /**
     * The positive button only dismisses the dialog and the negative button does the saving, so
     * the button roles do not match their usual meaning. Back press can close the dialog but an
     * outside tap cannot.
     */
    final void showSaveDialog(final String imageUrl) {

        PromptDialog.getInstance(this)
                .setMessage(R.string.image_preview_alert_msg)
                .setPositiveButton(R.string.prompt_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.image_preview_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog is dismissed first, then the URL is handed to ImageLoader,
                        // which handles the download and file write.
                        ImageLoader.getInstance().saveImageFile(imageUrl);
                    }
                })
                .setMode(PromptDialog.MODE_DOUBLE)
                .isCancelable(true)
                .isOutsideCancelable(false)
                .show();
    }

    @Override
    public void onTitleCreated(TitleBar titleBar) {
        Intent intent = getIntent();
        titleBar.setText(intent.getStringExtra("_title"));
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        setContentView(R.layout.activity_image_preview);

        final NetworkImageView imageView = (NetworkImageView) findViewById(R.id.image_preview);

        Intent intent = getIntent();
        // The URL is also kept in a field so the long-click listener can pass it to
        // showSaveDialog.
        String imageUrl = mImageUrl = intent.getStringExtra("_url");

        ImageLoader.getInstance().loadImage(imageView, imageUrl, new ImageLoader.ImageControllerListener() {
            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);

                if (null != imageInfo) {

                    int w = imageInfo.getWidth();
                    int h = imageInfo.getHeight();

                    // 修正控件高度
                    if (imageView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                        // Height is scaled so the view spans the screen width while keeping the
                        // image's aspect ratio. For example, an 800x600 image on a 1080 px wide
                        // screen gives 600/800*1080 = 810 px. Only RelativeLayout params are
                        // adjusted; any other parent leaves the height unchanged.
                        params.height = (int) ((float) h / (float) w
                                * DensityUtils.getScreenWidth(BaseApp.getContext()));
                        imageView.setLayoutParams(params);
                    }

                    mImageInfo = imageInfo;
                }
            }
        });

        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if (mImageInfo != null) {
                    showSaveDialog(mImageUrl);
                }

                // Returning true consumes the long press even when no image has loaded yet.
                return true;
            }
        });
    }
}
