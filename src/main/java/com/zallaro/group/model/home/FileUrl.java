/*
 * Gson maps the JSON key "url" onto the public url field, which stays null when the key is absent.
 */
package com.zallaro.group.model.home;

import com.google.gson.annotations.SerializedName;

/**
 * 获取文件URL
 */

public class FileUrl {
    @SerializedName(value = "url")
    public String url;
}
