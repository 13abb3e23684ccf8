/*
 * Wraps Fresco's image pipeline behind one shared instance, and initialize must run before the
 * other methods because each reaches the pipeline through Fresco's static factory. downloadImage
 * decodes a URL into a Bitmap for a listener, and loadImage binds a URL to a SimpleDraweeView.
 * getImageFile finds the disk-cache file for a URL by using the URL string as the cache key.
 * saveImageFile moves that cached file into the cache directory and adds it to the system gallery.
 */
package com.ixdebex.hpsupplies.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.base.BaseApp;
import com.ixdebex.hpsupplies.util.FileUtils;
import com.ixdebex.hpsupplies.util.ToastUtils;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

/**
 * @Description 图片加载管理
 */
public class ImageLoader {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final ImageLoader mInstance = new ImageLoader();

    private ImageLoader(){

    }


    public static ImageLoader getInstance(){
        return mInstance;
    }

    /**
     * 下载图片
     * @param imageUrl
     * @param listener
     */
    public void downloadImage(final String imageUrl, final OnImageDownloadListener listener){
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imageUrl))
                .build();
        // The null argument means no caller context is attached to the request.
        DataSource<CloseableReference<CloseableImage>>
                dataSource = getImagePipelineFactory().getImagePipeline().fetchDecodedImage(imageRequest, null);
        // CallerThreadExecutor runs the callbacks on whichever thread delivers the result, which
        // may not be the main thread. The Bitmap is only guaranteed valid inside onNewResultImpl
        // because the subscriber releases its reference afterwards, so a listener must copy it to
        // keep it.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                // A null listener is allowed, and the result is then dropped.
                if(listener != null){
                    listener.onSuccess(imageUrl, bitmap);
                }
            }
            @Override
            public void onFailureImpl(DataSource dataSource) {
                if(listener != null){
                    listener.onFailure();
                }
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * 获取本地图片资源
     *
     * @param imgUrl 图片url
     * @return 本地图片文件
     */
    public File getImageFile(String imgUrl) {
        File file;
        // An empty or null URL returns null without touching the cache.
        if (TextUtils.isEmpty(imgUrl)) {
            file = null;
        } else {
            //创建cacheKey
            SimpleCacheKey cacheKey = new SimpleCacheKey(imgUrl);
            // The cast assumes the main file cache hands back file-backed resources; getResource
            // gives null when the URL has not been cached on disk.
            FileBinaryResource res = (FileBinaryResource) getImagePipelineFactory().getMainFileCache().getResource(cacheKey);
            file = res == null ? null : res.getFile();
        }
        return file;
    }

    /**
     * 获取ImagePipelineFactory
     */
    public ImagePipelineFactory getImagePipelineFactory() {
        return Fresco.getImagePipelineFactory();
    }

    /**
     * 图片初始化
     * @param context
     */
    public void initialize(Context context){
        Fresco.initialize(context, ImagePipelineConfigFactory.getImagePipelineConfig(context));
    }

    /**
     * 加载图片
     * @param simpleDraweeView
     * @param imgUrl
     * @param listener
     */
    public void loadImage(SimpleDraweeView simpleDraweeView, String imgUrl, ControllerListener<ImageInfo> listener){
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(listener)
                .setUri(imgUrl)
                .build();
        // The placeholder is reset on every load and shows until the image arrives.
        simpleDraweeView.getHierarchy().setPlaceholderImage(R.mipmap.shop);
        simpleDraweeView.setController(controller);
    }

    /**
     * 保存图片
     * @param smallImageUrl
     */
    public void saveImageFile(String smallImageUrl) {
        // The file is null when the URL is empty or the image is not in the disk cache.
        File file = getInstance().getImageFile(smallImageUrl);
        if(file != null){
            String file_name = file.getName();
            String last_name = ".jpeg";
            //计算存储的文件名
            file_name = file_name.substring(0, file_name.lastIndexOf(".")) + last_name;
            String file_path = FileUtils.getCacheDir() + File.separator + file_name;
            File target_file = new File(file_path);
            // Renaming moves the file out of the disk cache, so a later lookup for the same URL
            // finds nothing until the image is fetched again.
            if(file.renameTo(target_file)){
                //重命名成功
                //插入图片到系统相册
                FileUtils.insertImage(BaseApp.getContext(), file_path, file_name, "", true);
                ToastUtils.showLong(BaseApp.getContext(),"图片已保存到"+file_path);
            }else{
                ToastUtils.showLong(BaseApp.getContext(),"图片保存失败");
            }

        }else{
            // A missing cache file, including one moved by an earlier save, produces this message.
            ToastUtils.showLong(BaseApp.getContext(),"图片已保存");
        }

    }


    /**
     * Each override only delegates to the base class, so a subclass can replace just the callbacks
     * it needs.
     */
    public static class ImageControllerListener extends BaseControllerListener<ImageInfo>{

        @Override
        public void onFailure(String id, Throwable throwable) {
            super.onFailure(id, throwable);
        }

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            super.onFinalImageSet(id, imageInfo, animatable);
        }

        @Override
        public void onIntermediateImageFailed(String id, Throwable throwable) {
            super.onIntermediateImageFailed(id, throwable);
        }

        @Override
        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
            super.onIntermediateImageSet(id, imageInfo);
        }

        @Override
        public void onRelease(String id) {
            super.onRelease(id);
        }

        @Override
        public void onSubmit(String id, Object callerContext) {
            super.onSubmit(id, callerContext);
        }
    }


    /**
     * Receives the results of downloadImage; onFailure carries no cause.
     */
    public interface OnImageDownloadListener{
        void onSuccess(String url, Bitmap bitmap);
        void onFailure();
    }
}
