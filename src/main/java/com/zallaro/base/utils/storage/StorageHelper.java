package com.zallaro.base.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zallaro.base.BaseApplication;

/**
 * Keeps values of any type in the app's preferences, each as its class name and its JSON, so a
 * value reads back as the type it was stored with (Integer, Long, String, a model...).
 */
public class StorageHelper {
    private static final Gson GSON = new Gson();

    private static SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences("storage", Context.MODE_PRIVATE);
    }

    public static <T> boolean put(String key, T data) {
        if (data == null) {
            return remove(key);
        }
        return prefs().edit().putString(key, data.getClass().getName() + "\n" + GSON.toJson(data)).commit();
    }

    public static <T> boolean save(String key, T data) {
        return put(key, data);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key) {
        String stored = prefs().getString(key, null);
        if (stored == null) {
            return null;
        }
        int split = stored.indexOf('\n');
        try {
            return (T) GSON.fromJson(stored.substring(split + 1), Class.forName(stored.substring(0, split)));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static <T> T load(String key) {
        return get(key);
    }

    public static boolean remove(String key) {
        return prefs().edit().remove(key).commit();
    }
}
