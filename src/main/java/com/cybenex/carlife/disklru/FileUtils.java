/*
 * Reads a cache file's last-modified time in milliseconds through java.io.File.
 */
package com.cybenex.carlife.disklru;

import java.io.File;

/**
 * 缓存文件工具
 */
public class FileUtils {

    /**
     * 文件最后修改时间(毫秒), 文件不存在时为 0
     */
    public static long getLastMofifyDate(String path) {
        return new File(path).lastModified();
    }
}
