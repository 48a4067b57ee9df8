/*
 * Gives the systembartint library's tint manager a name in this package, adding nothing to it.
 */
package com.cybenex.carlife.utils;

import android.app.Activity;

/**
 * 状态栏着色, 即 systembartint 库的 SystemBarTintManager
 */
public class SystemBarTintManager extends com.readystatesoftware.systembartint.SystemBarTintManager {

    public SystemBarTintManager(Activity activity) {
        super(activity);
    }
}
