/*
 * Fresco image view whose public setters all go through load. load sets the scale type and
 * placeholder on the shared hierarchy, then installs a new controller for the uri. setHeadImageUrl
 * adds circular rounding and a default avatar, and setImageDrawable switches to a local resource
 * by dropping the controller.
 */
package com.ixdebex.hpsupplies.image;

import android.content.Context;
import android.util.AttributeSet;

import com.ixdebex.hpsupplies.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * @Description 网络图片控件
 */
public class NetworkImageView extends SimpleDraweeView {

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageUrl(String url) {
        load(url, 0, null, null);
    }

    public void setImageUrl(String url, int placeholderResId, ScalingUtils.ScaleType scaleType) {
        load(url, placeholderResId, scaleType, null);
    }

    public void setImageUrl(String url, ScalingUtils.ScaleType scaleType, ImageDownloadListener listener) {
        load(url, 0, scaleType, listener);
    }

    /**
     * 圆形头像; url 可以是网络地址, 也可以是本地文件路径
     */
    public void setHeadImageUrl(String url) {
        if (url != null && url.startsWith("/")) {
            url = "file://" + url;
        }
        // The rounding stays on the hierarchy, so later setImageUrl calls on this view are also
        // drawn as a circle.
        getHierarchy().setRoundingParams(RoundingParams.asCircle());
        load(url, R.drawable.user_defaul_100, null, null);
    }

    /**
     * 显示本地图片资源, 并停止正在加载的网络图片
     */
    public void setImageDrawable(int resId) {
        // Dropping the controller keeps a pending network load from replacing the resource when it
        // finishes.
        setController(null);
        setImageResource(resId);
    }

    private void load(String url, int placeholderResId, ScalingUtils.ScaleType scaleType,
                      ControllerListener<ImageInfo> listener) {
        // A null scale type keeps whatever scale type the hierarchy already had.
        if (scaleType != null) {
            getHierarchy().setActualImageScaleType(scaleType);
        }
        getHierarchy().setPlaceholderImage(placeholderResId);
        // Each call builds a new controller that replaces the previous one; a null listener means
        // no callbacks.
        setController(Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setControllerListener(listener)
                .build());
    }

    /**
     * 图片下载结果, 在主线程回调
     */
    public static class ImageDownloadListener extends BaseControllerListener<ImageInfo> {
    }
}
