/*
 * Small helpers: a shared double-click guard, cent/yuan money conversion through BigDecimal so no
 * floating-point rounding enters, date formatting, and the start of today.
 */
package com.cybenex.carlife.utils;

import android.content.Context;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 通用工具: 防重复点击、金额分/元换算、时间格式化
 */
public class CommonUtils {
    private static final long DOUBLE_CLICK_INTERVAL = 500;
    /**
     * Shared by every caller in the process, so a click on one button blocks a click on another
     * within the interval. Access is guarded by the class lock.
     */
    private static long lastClickTime;

    /**
     * 距上次点击不到 500 毫秒时为 true
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long interval = time - lastClickTime;
        // An interval of 0 or less (the clock moved back, or two calls in the same millisecond)
        // counts as a new click and resets the time. A true result leaves lastClickTime unchanged,
        // so a run of fast clicks is measured from the last accepted one.
        if (interval > 0 && interval < DOUBLE_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 分 -> 带 ￥ 的元, 保留两位小数, 如 1234 -> ￥12.34
     */
    public static String cent2YuanStr(long cent) {
        // movePointLeft is exact, so the HALF_UP scale never rounds here and only pads, e.g. 5
        // gives 0.05 and 100 gives 1.00. A negative amount gives a minus sign after the currency
        // sign.
        return "\uffe5" + BigDecimal.valueOf(cent).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 元 -> 分, 如 "12.3" -> 1230
     */
    public static long yuanStr2Cent(String yuan) {
        // Extra decimals are rounded half up, e.g. "12.345" gives 1235. A malformed string throws
        // NumberFormatException, and null throws NullPointerException.
        return new BigDecimal(yuan.trim()).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
    }

    public static String getFormatTimeStr(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMillis));
    }

    /**
     * 今天零点的毫秒时间
     */
    public static long getStartTime() {
        // Uses the default time zone, so the result is local midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static int dip2px(Context context, int dp) {
        return DensityUtils.dp2px(context, dp);
    }
}
