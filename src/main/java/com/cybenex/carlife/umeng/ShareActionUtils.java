/*
 * Builds Umeng share requests for a link, a title, a text and an icon, and first adds the current
 * user id as a "uid" parameter to the link. requestShared opens a chooser limited to five
 * platforms, and requestSharedTarget shares straight to one given platform. Both attach the same
 * static listener, which logs each outcome and turns success or failure into a toast named after
 * the platform.
 */
package com.cybenex.carlife.umeng;

import android.app.Activity;

import com.google.common.collect.Maps;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.net.HttpURLAPI;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.Timber;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.Map;

/**
 * 友盟分享工具类
 */

public class ShareActionUtils {

    /**
     * 分享
     */
    public static final void requestShared(Activity mContext, String shareUrl, String shareTitle, String shareText, String shareIcon) {
        // The chooser shows only these five platforms, in this order; getPlatformName below has a
        // label for each of them.
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};
        Map<String, String> map = Maps.newHashMap();
        // The id comes from the application object at call time, so a share reflects whoever is
        // signed in when the method runs.
        map.put("uid", MyApplication.getApplication().getUserId_2());
        // The caller's URL is replaced by the one buildGetURL returns for the uid map, so the
        // shared link is the built one.
        shareUrl = HttpURLAPI.buildGetURL(shareUrl, map);
        UMImage image = new UMImage(mContext, shareIcon);
        // open() only shows the chooser; the share happens after the user picks a platform, and
        // the result then reaches umShareListener.
        new ShareAction(mContext).setDisplayList(displaylist)
                .withText(shareText)
                .withTitle(shareTitle)
                .withMedia(image)
                .withTargetUrl(shareUrl)
                .setCallback(umShareListener)
                .open();
    }

    /**
     * 分享
     */
    public static final void requestSharedTarget(SHARE_MEDIA media, Activity mContext, String shareUrl, String shareTitle, String shareText, String shareIcon) {
        Map<String, String> map = Maps.newHashMap();
        map.put("uid", MyApplication.getApplication().getUserId_2());
        shareUrl = HttpURLAPI.buildGetURL(shareUrl, map);
        UMImage image = new UMImage(mContext, shareIcon);
        // setPlatform with share() skips the chooser and sends to the given media at once.
        new ShareAction(mContext).setPlatform(media)
                .withText(shareText)
                .withTitle(shareTitle)
                .withMedia(image)
                .withTargetUrl(shareUrl)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * A single static listener serves every share request, so it keeps no per-request state and
     * identifies the target only by the platform argument.
     */
    public static UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Timber.d("UMShareListener.onResult: platform = %s", platform);
            String platformName = getPlatformName(platform);
            MyToast.showToast(platformName + " 分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Timber.d("UMShareListener.onError: platform = %s", platform);
            String platformName = getPlatformName(platform);
            MyToast.showToast(platformName + " 分享失败啦");
        }

        // A cancel is only logged and shows no toast.
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Timber.d("UMShareListener.onCancel: platform = %s", platform);
            String platformName = getPlatformName(platform);
        }

        // Maps the five chooser platforms to their Chinese display names and gives "@" for any
        // other platform; a null platform throws NullPointerException at the enum switch.
        private String getPlatformName(SHARE_MEDIA platform) {
            switch (platform) {
                case WEIXIN: {
                    return "微信";
                }
                case WEIXIN_CIRCLE: {
                    return "朋友圈";
                }
                case QQ: {
                    return "QQ";
                }
                case QZONE: {
                    return "QQ空间";
                }
                case SINA: {
                    return "微博";
                }
                default: {
                    return "@";
                }
            }
        }
    };
}
