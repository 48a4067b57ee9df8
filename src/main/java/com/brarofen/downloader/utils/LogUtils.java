/*
 * Holds a logging switch constant and a tag-and-message debug method.
 */
package com.brarofen.downloader.utils;

public class LogUtils {
    private static final boolean LOG_SWITCH = true; //日志文件总开关

    public static void d(String tag, String msg) {
    }

}
