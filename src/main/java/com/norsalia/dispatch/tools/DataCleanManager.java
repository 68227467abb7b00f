/*
 * Empties the app's cache directories and measures and formats sizes. clearAllCache hands the
 * internal cache directory, and the external one when storage is mounted, to the recursive
 * deleteContent. getFolderSize walks a tree the same way to sum bytes, and getFormatSizeInMB turns
 * that sum into megabyte text.
 */
package com.norsalia.dispatch.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存清理工具
 */
public class DataCleanManager {

    /**
     * 清除内部缓存目录的内容，存储已挂载时也清除外部缓存目录的内容
     */
    public static void clearAllCache(Context context) {
        deleteContent(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // getExternalCacheDir can return null, which deleteContent accepts and ignores.
            deleteContent(context.getExternalCacheDir());
        }
    }

    private static void deleteContent(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children are emptied first because File.delete fails on a non-empty directory; the
            // cache directories themselves stay, only their contents go.
            deleteContent(file);
            file.delete();
        }
    }

    /**
     * 文件或目录（含子目录）的字节数
     */
    public static long getFolderSize(File file) throws Exception {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 字节数转为兆字节文字，保留两位小数，如 1572864 得 "1.50MB"
     */
    public static String getFormatSizeInMB(long size) {
        // Small sizes round down to zero: 0 bytes and 5000 bytes both give "0.00MB".
        return new BigDecimal(size).divide(new BigDecimal(1024 * 1024), 2, RoundingMode.HALF_UP).toPlainString() + "MB";
    }
}
