/*
 * Both public methods cover the internal cache directory and the external one. The external one is
 * null when there is no external storage, and the helpers treat null as empty.
 */
package com.cybenex.carlife.disklru;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存(内部与外部缓存目录)的大小统计与清除
 */
public class DataClearUtil {

    public static String getAllCacheSize(Context context) {
        return getFormatSize(getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir()));
    }

    public static void cleanApplicationData(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * Sums file lengths depth-first. A missing path counts 0, and a directory whose listFiles
     * returns null counts as empty.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Each child is emptied before it is deleted, because File.delete fails on a
                // non-empty directory. The cache directory itself is kept.
                deleteContents(child);
                child.delete();
            }
        }
    }

    /**
     * 如 0.00KB、12.35MB
     */
    private static String getFormatSize(long size) {
        String[] units = {"KB", "MB", "GB", "TB"};
        // Sizes start in KB and are divided by 1024 while at least 1024, up to TB: 500 bytes gives
        // 0.49KB, and 5242880 bytes gives 5.00MB.
        double value = size / 1024d;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
