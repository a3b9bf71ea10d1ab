/*
 * Static helpers for showing the cache size. getFolderSize sums file lengths recursively,
 * FormetFileSize turns the byte count into a label, and deleteFolderFile removes entries depth
 * first.
 */
package com.talrivel.saas.util;

import android.text.TextUtils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 文件工具：缓存目录的大小、格式化显示、删除。
 */
public class FileUtil {

    private FileUtil() {
    }

    /**
     * 目录（含子目录）中所有文件的字节数；传入的是文件时就是它的大小，不存在时为0。
     */
    public static long getFolderSize(File file) {
        long size = 0;
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        File[] children = file.listFiles();
        // listFiles returns null for a directory that cannot be read, and such a directory then
        // counts as 0 bytes.
        if (children == null) {
            return 0;
        }
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * 把字节数格式化为 B / KB / MB / GB，保留两位小数，例如 1536 → "1.50KB"。
     */
    public static String FormetFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        // Each unit is the previous one divided by 1024, so 1536 gives "1.50KB" and 3145728 gives
        // "3.00MB".
        double kb = size / 1024d;
        if (kb < 1024) {
            return scale(kb) + "KB";
        }
        double mb = kb / 1024d;
        if (mb < 1024) {
            return scale(mb) + "MB";
        }
        return scale(mb / 1024d) + "GB";
    }

    private static String scale(double value) {
        // Rounds half up to exactly two decimals. new BigDecimal(double) keeps the exact binary
        // value of the double, and toPlainString avoids exponent notation.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 删除路径下的全部文件和子目录。deleteThisPath 为 true 时连这个路径本身也删除，
     * 为 false 时只清空它的内容。
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Children are removed before their parent because File.delete only removes
                    // empty directories.
                    deleteFolderFile(child.getAbsolutePath(), true);
                }
            }
        }
        // With false only the contents are removed, so the directory itself stays in place.
        if (deleteThisPath) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }
    }
}
