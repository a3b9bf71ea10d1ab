/*
 * Static storage helpers: free space on the external or data volume, the recursive size of a
 * directory, and a short label for a byte count.
 */
package com.talrivel.saas.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.Locale;

/**
 * 存储空间：目录大小、可用空间与显示用的大小文字
 */
public class StorageUtils {

    /**
     * 外部存储的可用空间(字节)
     */
    public static long checkStorage() {
        File dir = Environment.getExternalStorageDirectory();
        // Falls back to the internal data directory when external storage is missing.
        if (dir == null || !dir.exists()) {
            dir = Environment.getDataDirectory();
        }
        StatFs stat = new StatFs(dir.getPath());
        // Free bytes are available blocks times block size, both taken as long so large volumes do
        // not overflow.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    /**
     * 目录(含子目录)中所有文件的大小之和，目录不存在时为 0
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // A directory that cannot be read adds 0.
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 字节数转成 B/KB/MB/GB，例如 1536 为 "1.5KB"
     */
    public static String convertFileSize(long size) {
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        if (size >= gb) {
            return String.format(Locale.CHINA, "%.1fGB", (float) size / gb);
        } else if (size >= mb) {
            float f = (float) size / mb;
            // Above 100 units the decimal is dropped, so 150.4 MB shows as "150MB" and 1.5 MB as
            // "1.5MB"; gigabytes always keep one decimal.
            return String.format(Locale.CHINA, f > 100 ? "%.0fMB" : "%.1fMB", f);
        } else if (size >= kb) {
            float f = (float) size / kb;
            return String.format(Locale.CHINA, f > 100 ? "%.0fKB" : "%.1fKB", f);
        } else {
            return String.format(Locale.CHINA, "%dB", size);
        }
    }
}
