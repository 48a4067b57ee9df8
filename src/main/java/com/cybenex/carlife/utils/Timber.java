/*
 * Writes log lines under one tag. format falls back to the raw message followed by its arguments
 * when they do not fit the format string, so a bad format does not throw.
 */
package com.cybenex.carlife.utils;

import android.util.Log;

import com.cybenex.carlife.BuildConfig;

import java.util.Arrays;

/**
 * 日志: d/i 只在 BuildConfig.LOG_DEBUG 时输出, e 总是输出; 有参数时 msg 作为 String.format 的格式
 */
public class Timber {
    private static final String TAG = "carlife";

    public static void d(String msg, Object... args) {
        if (BuildConfig.LOG_DEBUG) {
            Log.d(TAG, format(msg, args));
        }
    }

    public static void i(String msg, Object... args) {
        if (BuildConfig.LOG_DEBUG) {
            Log.i(TAG, format(msg, args));
        }
    }

    public static void e(String msg, Object... args) {
        Log.e(TAG, format(msg, args));
    }

    private static String format(String msg, Object... args) {
        if (args == null || args.length == 0) {
            // Without arguments, msg is not used as a format, so a literal % prints as it is and
            // null prints as null.
            return String.valueOf(msg);
        }
        try {
            return String.format(msg, args);
        } catch (RuntimeException e) {
            // e.g. format("%d", "x") gives %d [x].
            return msg + " " + Arrays.toString(args);
        }
    }
}
