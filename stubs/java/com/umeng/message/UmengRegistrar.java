// Stand-in for the Umeng push SDK (com.umeng.message): the device's push registration. There is no push server
// here, so the device never gets registered and its registration id stays empty.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

    public static String getRegistrationId(Context context) {
        return "";
    }
}
