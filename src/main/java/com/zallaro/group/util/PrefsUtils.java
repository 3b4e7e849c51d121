/*
 * Static pass-throughs to StorageHelper, renaming save, load and get as store, getValue and
 * getStored.
 */
package com.zallaro.group.util;

import com.zallaro.base.utils.storage.StorageHelper;

public class PrefsUtils {

    /**
     * Callers here pair put with getStored and store with getValue.
     */
    public static <T> boolean put(String key, T data) {
        return StorageHelper.put(key, data);
    }

    public static <T> boolean store(String key, T data) {
        return StorageHelper.save(key, data);
    }

    public static <T> T getValue(String key) {
        return StorageHelper.load(key);
    }

    public static <T> T getStored(String key) {
        return StorageHelper.get(key);
    }

    public static boolean remove(String key) {
        return StorageHelper.remove(key);
    }

}
