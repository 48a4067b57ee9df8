// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): its log, switched by YWAPI.enableSDKLogOutput.
package com.alibaba.mobileim.channel.util;

import android.util.Log;

public class YWLog {

    private static boolean enabled = true;

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    /** Stand-in plumbing for YWAPI.enableSDKLogOutput. */
    public static void setEnabled(boolean enable) {
        enabled = enable;
    }
}
