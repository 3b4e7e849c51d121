package com.zallaro.group.util;

import java.io.File;

/**
 * The settings screen's names for the cache folder operations of base FileUtils.
 */
public class FileUtils extends com.zallaro.base.utils.FileUtils {

    public static void delete(File file) {
        deleteRecursively(file);
    }

    public static long getFolderSize(File file) throws Exception {
        return calculateSize(file);
    }

    public static String formatFileSize(long size) {
        return formatSize(size);
    }
}
