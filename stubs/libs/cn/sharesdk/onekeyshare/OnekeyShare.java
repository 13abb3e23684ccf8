// Stand-in for ShareSDK's OneKeyShare (not served): show() completes the share it was given and reports onComplete on the main thread; no network.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class OnekeyShare {

    private String mPlatform;
    private String mTitle;
    private String mText;
    private String mTitleUrl;
    private String mImagePath;
    private String mImageUrl;
    private String mUrl;
    private boolean mDisableSSO;
    private OnekeyShareTheme mTheme;
    private PlatformActionListener mCallback;
    private ShareContentCustomizeCallback mCustomizeCallback;

    public void setPlatform(String platform) {
        mPlatform = platform;
    }

    public void disableSSOWhenAuthorize() {
        mDisableSSO = true;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setTitleUrl(String titleUrl) {
        mTitleUrl = titleUrl;
    }

    public void setImagePath(String imagePath) {
        mImagePath = imagePath;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setTheme(OnekeyShareTheme theme) {
        mTheme = theme;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        mCustomizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        mCallback = callback;
    }

    public void show(Context context) {
        final Platform platform = Wechat.NAME.equals(mPlatform) ? new Wechat()
                : WechatMoments.NAME.equals(mPlatform) ? new WechatMoments()
                : QQ.NAME.equals(mPlatform) ? new QQ()
                : QZone.NAME.equals(mPlatform) ? new QZone() : null;
        // The real OneKeyShare shows its panel when no platform is set; this stub returns for any
        // name but these four.
        if (platform == null) {
            return;
        }
        if (mCustomizeCallback != null) {
            mCustomizeCallback.onShare(platform, new Platform.ShareParams());
        }
        // Nothing is sent: the stored content is ignored and success is always reported, with
        // action 0 and an empty map.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onComplete(platform, 0, new HashMap<String, Object>());
                }
            }
        });
    }
}
