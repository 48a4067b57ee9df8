/*
 * Checks input strings against fixed formats. The ID check adds a weighted checksum for 18-digit
 * numbers and a strict check of the embedded birth date.
 */
package com.cybenex.carlife.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 输入校验: 身份证号、手机号、金额、正整数
 */
public class IdCardUtil {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 18 位(末位校验码按 GB 11643 计算, 可为 X)或 15 位身份证号, 出生日期须为有效且不晚于今天的日期
     */
    public static boolean isIdCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        // The input is trimmed and upper-cased first, so a lowercase x check digit and surrounding
        // spaces are accepted.
        String id = idCard.trim().toUpperCase(Locale.US);
        String birthday;
        if (id.matches("[1-9]\\d{16}[0-9X]")) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // Each of the first 17 digits is multiplied by its weight and summed. sum % 11
                // picks the expected check character, e.g. a remainder of 2 requires X.
                sum += (id.charAt(i) - '0') * WEIGHTS[i];
            }
            if (CHECK_CODES[sum % 11] != id.charAt(17)) {
                return false;
            }
            birthday = id.substring(6, 14);
        } else if (id.matches("[1-9]\\d{14}")) {
            // The 15-digit form holds a six-digit birthday without a century, which is taken as
            // 19yy.
            birthday = "19" + id.substring(6, 12);
        } else {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Strict parsing rejects dates such as 19990230 instead of rolling them into March.
        format.setLenient(false);
        try {
            Date date = format.parse(birthday);
            // A birthday of today still passes, because the parsed date is midnight; a future date
            // fails.
            return !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 11 位手机号, 1 开头, 第二位 3-9
     */
    public static boolean isPhoneNo(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 金额: 非负数, 整数部分无多余的前导 0, 最多两位小数
     */
    public static boolean isMoney(String money) {
        // e.g. 0.5 and 12.30 pass, while 012, .5 and 1. fail.
        return money != null && money.matches("(0|[1-9]\\d*)(\\.\\d{1,2})?");
    }

    /**
     * 正整数
     */
    public static boolean isDigital(String str) {
        return str != null && str.matches("[1-9]\\d*");
    }
}
