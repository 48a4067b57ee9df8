/*
 * Strips every character outside U+4E00 to U+9FA5; null stays null.
 */
package com.cybenex.carlife.utils;

/**
 * 正则工具
 */
public class RegexpUtils {

    /**
     * 只保留汉字
     */
    public static String filterChinese(String str) {
        return str == null ? null : str.replaceAll("[^\\u4e00-\\u9fa5]", "");
    }
}
