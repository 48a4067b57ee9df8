// Stand-in for the old WeChat SDK (com.tencent.mm.sdk): makes the handle on the WeChat app. It asks the package
// manager whether WeChat is installed; a request starts WeChat when it is, and fails (false) when it is not.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    private static final String WECHAT = "com.tencent.mm";

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WECHAT, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // req is ignored, unlike the WeChat SDK, which hands the request to WeChat; here
                // WeChat only opens at its launch screen.
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(WECHAT);
                if (launch == null) return false;
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launch);
                return true;
            }
        };
    }
}
