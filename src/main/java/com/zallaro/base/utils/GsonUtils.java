package com.zallaro.base.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * description: Gson 工具类，用来反序列化json字符串到对象。
 */
public class GsonUtils {

    /**
     * One shared Gson instance, reused across calls and threads.
     */
    private final static Gson gson = new Gson();

    /**
     * 反序列化json字符串到对象
     *
     * @param json  json字符串
     * @param clazz 对象的反射
     * @param <T>   对象的泛型
     * @return 反序列化后的对象
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        // Any parse failure is printed and returns null, just like null input or the JSON literal
        // null.
        T result = null;
        try {
            result = gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 特殊情况下使用，比如List<T>
     *
     * @param json      json
     * @param typeToken new TypeToken<List<T>>(){}
     * @param <T>       对象的泛型
     * @return 反序列化带有泛型的集合
     */
    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        // A TypeToken keeps generic arguments such as List<T> that a Class object loses to
        // erasure.
        T result = null;
        try {
            result = gson.fromJson(json, typeToken.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
