/*
 * Wraps one DiskLruCache that must be opened with open first. Until then, read returns null and
 * write returns false. Each url maps to one entry holding a single string value, and the cache
 * evicts entries once their total passes 10 MB.
 */
package com.cybenex.carlife.disklru;

import android.content.Context;
import android.os.Environment;

import com.cybenex.carlife.utils.MD5Utils;
import com.cybenex.carlife.utils.Timber;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

/**
 * 以 url 为 key 把接口返回的 JSON 缓存到磁盘(DiskLruCache), key 取 url 的 MD5
 */
public class DiskLruCacheManager {
    private static final String JSON_CACHE_DIR = "json";
    private static final long MAX_SIZE = 10 * 1024 * 1024;

    private DiskLruCache mDiskLruCache;

    /**
     * 缓存目录: 有外部存储时用外部缓存目录, 否则用内部缓存目录; 目录不存在则创建
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File cacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        File dir = new File(cacheDir, uniqueName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public void open(Context context) {
        if (mDiskLruCache == null || mDiskLruCache.isClosed()) {
            try {
                // App version 1 and one value per entry. If opening fails, the field keeps its old
                // value, and reads and writes go on failing quietly.
                mDiskLruCache = DiskLruCache.open(getDiskCacheDir(context, JSON_CACHE_DIR), 1, 1, MAX_SIZE);
            } catch (IOException e) {
                Timber.e("DiskLruCacheManager.open: %s", e);
            }
        }
    }

    public void close() {
        if (mDiskLruCache != null && !mDiskLruCache.isClosed()) {
            try {
                mDiskLruCache.close();
            } catch (IOException e) {
                Timber.e("DiskLruCacheManager.close: %s", e);
            }
        }
    }

    public String read(String url) {
        if (mDiskLruCache == null) {
            return null;
        }
        try {
            DiskLruCache.Snapshot snapshot = mDiskLruCache.get(hashKey(url));
            if (snapshot != null) {
                // Value index 0 is the only one. The snapshot is closed right after reading to
                // release its stream.
                String json = snapshot.getString(0);
                snapshot.close();
                return json;
            }
        } catch (IOException e) {
            Timber.e("DiskLruCacheManager.read: %s", e);
        }
        return null;
    }

    public boolean write(String url, String json) {
        if (mDiskLruCache == null || json == null) {
            return false;
        }
        try {
            DiskLruCache.Editor editor = mDiskLruCache.edit(hashKey(url));
            // edit returns null while another edit of the same key is open, and that counts as a
            // failed write.
            if (editor == null) {
                return false;
            }
            editor.set(0, json);
            editor.commit();
            // flush writes the journal, so the new entry is recorded on disk straight away.
            mDiskLruCache.flush();
            return true;
        } catch (IOException e) {
            Timber.e("DiskLruCacheManager.write: %s", e);
            return false;
        }
    }

    /**
     * url 对应的缓存文件路径(DiskLruCache 的文件名为 key.0)
     */
    public String getJsonFilePath(Context context, String url) {
        return new File(getDiskCacheDir(context, JSON_CACHE_DIR), hashKey(url) + ".0").getAbsolutePath();
    }

    private static String hashKey(String url) {
        try {
            // MD5 of the url's UTF-8 bytes gives one key per url, whatever its length or
            // characters. UTF-8 is always supported, so the catch cannot run.
            return MD5Utils.MD5EncodeString(url.getBytes("UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
