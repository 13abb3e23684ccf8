/*
 * Singleton that runs the add-picture flow. showPopup opens the menu with the stored listener, and
 * takePhoto or openPhotoAlbum start the camera or the gallery from an activity or a fragment. The
 * caller's onActivityResult then calls the matching getBitmap, and savePicture decodes the picture
 * scaled toward the requested size, writes it as JPEG, and keeps that file as the current picture
 * until delete or destroy removes it. initialize must run first, because the context backs the
 * cache directories and the content resolver.
 */
package com.ixdebex.hpsupplies.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * @Description 添加图片: 拍照(请求码 4)或从相册选择(请求码 8), 取回的图片按需要的大小解码,
 * 并保存为 getPicturePath() 所指的文件(用于上传)
 */
public class AddPictureUtils {

    private static final AddPictureUtils mInstance = new AddPictureUtils();

    private Context mContext;
    private AddPicturePopup.OnMenuClickListener mOnMenuClickListener;
    // 拍照时相机写入的文件
    private File mPhotoFile;
    // 当前保留的图片文件
    private String mPicturePath;

    private AddPictureUtils() {

    }

    public static AddPictureUtils getInstance() {
        return mInstance;
    }

    public void initialize(Context context) {
        mContext = context;
    }

    public void setOnMenuClickListener(AddPicturePopup.OnMenuClickListener l) {
        mOnMenuClickListener = l;
    }

    public void showPopup(View view) {
        AddPicturePopup popup = new AddPicturePopup(view.getContext());
        popup.setOnMenuClickListener(mOnMenuClickListener);
        popup.show(view);
    }

    public void takePhoto(Activity activity) {
        activity.startActivityForResult(getTakePhotoIntent(), 4);
    }

    public void takePhoto(Fragment fragment) {
        fragment.startActivityForResult(getTakePhotoIntent(), 4);
    }

    public void openPhotoAlbum(Activity activity) {
        activity.startActivityForResult(getPhotoAlbumIntent(), 8);
    }

    public void openPhotoAlbum(Fragment fragment) {
        fragment.startActivityForResult(getPhotoAlbumIntent(), 8);
    }

    /**
     * 拍照的图片
     */
    public Bitmap getBitmap(int width, int height) {
        // Reads the file named in the last camera intent, so it must follow getTakePhotoIntent;
        // the scaled JPEG overwrites that same file.
        return savePicture(Uri.fromFile(mPhotoFile), mPhotoFile, width, height);
    }

    /**
     * 相册选择的图片
     */
    public Bitmap getBitmap(Intent data, int width, int height) {
        // The gallery picture is written into a new cache file, and the original picture is left
        // untouched.
        return savePicture(data.getData(), newPictureFile(), width, height);
    }

    public String getPicturePath() {
        return mPicturePath;
    }

    /**
     * 删除图片文件
     */
    public void delete() {
        if (mPicturePath != null) {
            new File(mPicturePath).delete();
            // Clearing the path means a second call deletes nothing.
            mPicturePath = null;
        }
    }

    public void destroy() {
        delete();
        mOnMenuClickListener = null;
    }

    private Intent getTakePhotoIntent() {
        // Each capture gets a new timestamped file, remembered so that getBitmap(width, height)
        // can read it after the camera returns.
        mPhotoFile = newPictureFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile));
        return intent;
    }

    private Intent getPhotoAlbumIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    private File newPictureFile() {
        // Uses the external cache when one is available, and the internal cache otherwise.
        File dir = mContext.getExternalCacheDir() != null ? mContext.getExternalCacheDir() : mContext.getCacheDir();
        return new File(dir, "picture_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * 按不小于 width x height 的最大缩小倍数解码, 以 JPEG 写入 file, 它替换之前的图片文件
     */
    private Bitmap savePicture(Uri uri, File file, int width, int height) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions; with inJustDecodeBounds set, the decode
            // returns no bitmap.
            options.inJustDecodeBounds = true;
            decode(uri, options);
            options.inSampleSize = 1;
            // Doubles the sample size while the next halving still meets both sizes. For example,
            // a 4000x3000 picture asked for at 1000x750 goes 1, 2, 4 (1000x750 still fits) and
            // stops before 8 (500 < 1000), which gives a 1000x750 bitmap.
            while (options.outWidth / (options.inSampleSize * 2) >= width
                    && options.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = decode(uri, options);
            if (bitmap != null) {
                // The bitmap is fully decoded before the file is opened. For a camera photo the
                // uri and the file are the same, so truncating the file here does not lose the
                // image.
                FileOutputStream out = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } finally {
                    out.close();
                }
                // When the same file is written again its path is kept. Otherwise the previous
                // picture is deleted first; with equal paths, that delete would remove the file
                // just written.
                if (!file.getPath().equals(mPicturePath)) {
                    delete();
                    mPicturePath = file.getPath();
                }
            }
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = mContext.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
