/*
 * Mutable bean holding an upload expiry, object key, upload token and upload URL, each with a
 * plain setter and getter.
 */
package com.zallaro.group.model.home;

/**
 * upload Token model
 */
public class UploadTokenModel {

    /**
     * expire : 604800000
     * key : 20160101/1466565589599.jpeg
     * uploadToken : <UPLOAD_TOKEN>
     * uploadUrl : http://upload.qiniu.com/
     */

    private int expire;
    private String key;
    private String uploadToken;
    private String uploadUrl;

    /**
     * Setters store values exactly as given with no checks, so null strings and negative or zero
     * expire values are kept.
     */
    public void setExpire(int expire) {
        this.expire = expire;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public int getExpire() {
        return expire;
    }

    public String getKey() {
        return key;
    }

    public String getUploadToken() {
        return uploadToken;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }
}
