// Stand-in for the Umeng share SDK (com.umeng.socialize): a share built up and then sent. share() hands title,
// text, link and picture URL to the platform's app (WeChat for both WeChat targets, QQ for QQ and Qzone, Weibo)
// through its send screen and reports onResult; without that app installed it reports onError. open() first
// lets the user pick a platform from the display list; backing out reports nothing.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
    private SHARE_MEDIA platform;
    private String text = "";
    private String title = "";
    private UMImage media;
    private String targetUrl = "";
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = name(displayList[i]);
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setPlatform(displayList[which]).share();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void share() {
        String pkg = appPackage(platform);
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .setPackage(pkg)
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, title + "\n" + text + "\n" + targetUrl + (media == null ? "" : "\n" + media));
        if (!installed(pkg)) {
            if (callback != null) callback.onError(platform, new IllegalStateException(name(platform) + "未安装"));
            return;
        }
        activity.startActivity(send);
        // onResult is reported as soon as the send screen opens, whatever the user then does
        // there, unlike the Umeng SDK, which waits for the platform to answer and reports onCancel
        // when the user backs out; this stub never calls onCancel.
        if (callback != null) callback.onResult(platform);
    }

    private boolean installed(String pkg) {
        try {
            activity.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static String appPackage(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "com.tencent.mm";
            case QQ:
            case QZONE:
                return "com.tencent.mobileqq";
            default:
                return "com.sina.weibo";
        }
    }

    private static String name(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
                return "微信";
            case WEIXIN_CIRCLE:
                return "微信朋友圈";
            case QQ:
                return "QQ";
            case QZONE:
                return "QQ空间";
            default:
                return "新浪微博";
        }
    }
}
