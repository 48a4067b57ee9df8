/*
 * Locates the app's external files directory, and colors every occurrence of a substring within a
 * text.
 */
package com.cybenex.carlife.utils;

import android.content.Context;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.io.File;

/**
 * 字符串与存储路径工具
 */
public class StringUtils {

    /**
     * 外部存储上的应用目录, type 0 为录音目录; 没有外部存储时为 null
     */
    public static String getSDPath(Context context, int type) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        // type 0 gives the record subdirectory; any other value gives the root of the external
        // files directory. A directory that cannot be provided gives null.
        File dir = context.getExternalFilesDir(type == 0 ? "record" : null);
        return dir == null ? null : dir.getAbsolutePath();
    }

    /**
     * 把 text 中所有的 part 设为 color 色
     */
    public static SpannableStringBuilder setSpecifiedTextsColor(String text, String part, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // An empty part would match at the same index forever, so an empty text or part returns
        // the text uncolored.
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(part)) {
            int start = text.indexOf(part);
            while (start >= 0) {
                builder.setSpan(new ForegroundColorSpan(color), start, start + part.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after each match, so matches never overlap, e.g. part aa in
                // aaaa colors two spans, at 0 and 2.
                start = text.indexOf(part, start + part.length());
            }
        }
        return builder;
    }
}
