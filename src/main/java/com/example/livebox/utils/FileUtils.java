/*
 * Measures and empties the app's internal and external cache folders by walking them recursively;
 * the folders themselves are kept.
 */
package com.example.livebox.utils;

import android.content.Context;

import java.io.File;

/**
 * Size and clearing of the app's internal and external cache folders.
 */
public class FileUtils {

    public static long getAllCacheSize(Context context) {
        // A missing external cache folder counts as 0, so the sum is then just the internal size.
        return getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
    }

    public static void cleanInternalCache(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
    }

    public static void cleanExternalCache(Context context) {
        deleteFilesByDirectory(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        // A file gives its length, and a folder gives the sum over its children, to any depth.
        if (file.isFile()) return file.length();
        long size = 0;
        for (File child : file.listFiles()) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * Deletes what the folder holds; the folder itself stays.
     */
    private static void deleteFilesByDirectory(File directory) {
        if (directory == null || !directory.isDirectory()) return;
        for (File child : directory.listFiles()) {
            // Children are emptied before their own delete, since a folder that still holds files
            // is not deleted.
            deleteFilesByDirectory(child);
            child.delete();
        }
    }
}
