/*
 * Sets up ShareSDK and drives a share through its one-key share dialog. Two index-aligned arrays
 * of icons and platform names define the menu entries, which buildSharePlatformEntityList turns
 * into entities. share checks the platform and fills the dialog with title, text, links and an
 * image, falling back to a logo PNG cached on disk when no image URL is given. A completed share
 * is reported to StatisticApi with a numeric platform code. A first failure retries once without
 * the image URL, and a second failure shows a toast.
 */
package com.ixdebex.hpsupplies.sharesdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.api.StatisticApi;
import com.ixdebex.hpsupplies.base.BaseApp;
import com.ixdebex.hpsupplies.db.UserDataManager;
import com.ixdebex.hpsupplies.entity.BaseEntity;
import com.ixdebex.hpsupplies.net.DefaultCallback;
import com.ixdebex.hpsupplies.util.CommonUtils;
import com.ixdebex.hpsupplies.util.LogUtils;
import com.ixdebex.hpsupplies.util.ToastUtils;
import com.mob.MobSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分享工具类
 */
public class ShareUtils {

    /**
     * File name under the disk cache directory where the logo PNG is written for shares without an
     * image.
     */
    private static final String LOGO_PATH = "logo_2.png";

    private static final String LOGO_PATH_ORIGINAL = "logo.png";

    public static final String TYPE_COLLECT = "collect";

    public static final String TYPE_WECHAT = Wechat.NAME;

    public static final String TYPE_WECHAT_MOMENTS = WechatMoments.NAME;

    public static final String TYPE_QQ = QQ.NAME;

    public static final String TYPE_QZone = QZone.NAME;

    /**
     * Entry i here and in SHARE_PLATFORM_NAME_ARRAY describe the same menu item. The collect entry
     * must stay last, because MoreMenuView.removeCollect depends on it.
     */
    public static final int[] SHARE_DRAWABLE_ID_ARRAY = {
            R.drawable.icon_share_wechat,
            R.drawable.icon_share_wechat_collect,
            R.drawable.icon_share_qq,
            R.drawable.icon_share_qzone,
            R.drawable.icon_share_collect};

    public static final String[] SHARE_PLATFORM_NAME_ARRAY = {
            TYPE_WECHAT,
            TYPE_WECHAT_MOMENTS,
            TYPE_QQ,
            TYPE_QZone,
            TYPE_COLLECT};

    /**
     * Returns a new list on each call, one entity per icon index. The name array must be at least
     * as long as the icon array, or the loop throws ArrayIndexOutOfBoundsException.
     */
    public static List<SharePlatformEntity> buildSharePlatformEntityList() {
        List<SharePlatformEntity> list = new ArrayList<>();
        int length = SHARE_DRAWABLE_ID_ARRAY.length;
        for (int i = 0; i < length; i++) {
            SharePlatformEntity entity = new SharePlatformEntity();
            entity.setDrawableId(SHARE_DRAWABLE_ID_ARRAY[i]);
            entity.setTitle("");
            entity.setPlatformType(SHARE_PLATFORM_NAME_ARRAY[i]);
            entity.setPosition(i);
            list.add(entity);
        }
        return list;
    }

    /**
     * Returns the cached logo path, writing the logo_2 drawable there as a PNG at quality 100 only
     * when the file is missing. Once the file exists, later calls return the path without
     * rewriting it.
     */
    private static String getLogoPath(Context context) {
        String logoPath = CommonUtils.getDiskCacheDir(context, LOGO_PATH);

        File logoFile = new File(logoPath);
        if (!logoFile.exists()) {
            logoFile.getParentFile().mkdirs();
            try {
                logoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_2);
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(logoFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return logoPath;
    }

    public static void initialize(Context context) {
        MobSDK.init(context.getApplicationContext());
        ShareSDK.setConnTimeout(20000);
        ShareSDK.setReadTimeout(20000);
    }

    /**
     * Same as share but with retry set, so a failure here ends in a toast rather than another
     * attempt.
     */
    static void onRetryShare(final Context context, final String platform, final String title, final String description, final String image, final String url) {
        share(context, platform, title, description, image, url, true);
    }

    public static void share(Context context, String platform, String title, String description, String image, String url) {
        share(context, platform, title, description, image, url, false);
    }

    public static void share(final Context context, final String platform, final String title, final String
            description, final String image, final String url, final boolean retry) {
        // A null or empty platform does nothing: no dialog and no toast.
        if (!TextUtils.isEmpty(platform)) {
            // Both Wechat targets need a valid Wechat client; without one, only a toast is shown
            // and nothing is shared.
            if ((ShareUtils.TYPE_WECHAT.equals(platform) || ShareUtils.TYPE_WECHAT_MOMENTS.equals(platform))
                    && !new Wechat().isClientValid()) {
                ToastUtils.showShort(BaseApp.getContext(), R.string.txt_need_install_wechat);
            } else {
                final OnekeyShare share = new OnekeyShare();
                share.setPlatform(platform);
                share.disableSSOWhenAuthorize();
                share.setTitle(title);
                share.setText(description);
                share.setTitleUrl(url);
                // With no image URL, the logo file from getLogoPath is attached instead. This also
                // covers the retry, which always passes an empty image.
                if (TextUtils.isEmpty(image)) {
                    share.setImagePath(getLogoPath(context));
                } else {
                    share.setImageUrl(image);
                }
                share.setUrl(url);
                share.setTheme(OnekeyShareTheme.CLASSIC);
                share.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                    @Override
                    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                    }
                });
                // 设置分享事件回调
                share.setCallback(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                        String name = platform.getName();
                        LogUtils.e("HpSupply", "platformName:" + name);
                        // Maps the completed platform to a statistics code: Wechat 1,
                        // WechatMoments 2, QQ 3, QZone 4, and any other name 0.
                        int platformCode = 0;
                        if (ShareUtils.TYPE_WECHAT.equals(name)) {
                            platformCode = 1;
                        } else if (ShareUtils.TYPE_WECHAT_MOMENTS.equals(name)) {
                            platformCode = 2;
                        } else if (ShareUtils.TYPE_QQ.equals(name)) {
                            platformCode = 3;
                        } else if (ShareUtils.TYPE_QZone.equals(name)) {
                            platformCode = 4;
                        }
                        // Reports the share for the current user id; the anonymous DefaultCallback
                        // overrides nothing.
                        StatisticApi.getInstance().share(UserDataManager.getInstance().getUserId(),
                                platformCode,
                                new DefaultCallback<BaseEntity>() {
                                });
                    }

                    @Override
                    public void onError(Platform sharePlatform, int action, Throwable throwable) {
                        // The first failure retries once with the same text and links but an empty
                        // image, so the retry uses the local logo. If the retry also fails, only
                        // the share-failed toast appears. Here platform is the outer String,
                        // because this listener's parameter is named sharePlatform.
                        if (retry) {
                            ToastUtils.showShort(BaseApp.getContext(), R.string.txt_share_failed);
                        } else {
                            onRetryShare(context, platform, title, description, "", url);
                        }
                        LogUtils.e("HpSupply", "share error:" + throwable.getMessage());
                    }

                    // Cancelling neither retries, toasts nor reports.
                    @Override
                    public void onCancel(Platform platform, int action) {
                    }
                });
                share.show(context);
            }
        }
    }
}
