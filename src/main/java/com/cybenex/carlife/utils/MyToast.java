/*
 * Shows toasts from any thread by reposting the call onto the main looper. A single Toast is kept,
 * so a new message replaces the one on screen instead of queuing after it.
 */
package com.cybenex.carlife.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.cybenex.carlife.app.MyApplication;

/**
 * 全局 Toast: 复用同一个 Toast, 可在任意线程调用
 */
public class MyToast {
    /**
     * Touched only on the main thread, since a call from any other thread is reposted there first.
     */
    private static Toast mToast;
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    public static void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(String msg, int duration) {
        showToast(msg, duration, -1);
    }

    /**
     * @param gravity 如 Gravity.CENTER, 小于 0 时用默认位置
     */
    public static void showToast(final String msg, final int duration, final int gravity) {
        // Off the main thread, the call is reposted with the same arguments and runs later, after
        // this method has already returned.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(msg, duration, gravity);
                }
            });
            return;
        }
        if (mToast != null) {
            // Cancelled first so the previous message disappears at once.
            mToast.cancel();
        }
        mToast = Toast.makeText(MyApplication.getApplication(), msg, duration);
        if (gravity >= 0) {
            mToast.setGravity(gravity, 0, 0);
        }
        mToast.show();
    }
}
