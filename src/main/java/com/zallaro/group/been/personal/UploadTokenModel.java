package com.zallaro.group.been.personal;

import java.util.List;

/**
 * The upload token answer (token, access URL, one key per file), and per file what the upload
 * needs and gives: its compressed file, its key and, once uploaded, its URL.
 */
public class UploadTokenModel {
    private String uploadToken;
    private String accessUrl;
    private List<String> keys;
    private String uploadKey;
    private String compressFilePath;
    private String uploadUrl;
    private boolean uploadSuccess;

    public List<String> getKeys() {
        return keys;
    }

    public String getUploadToken() {
        return uploadToken;
    }

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }

    public String getAccessUrl() {
        return accessUrl;
    }

    public void setAccessUrl(String accessUrl) {
        this.accessUrl = accessUrl;
    }

    public String getUploadKey() {
        return uploadKey;
    }

    public void setUploadKey(String uploadKey) {
        this.uploadKey = uploadKey;
    }

    public String getCompressFilePath() {
        return compressFilePath;
    }

    public void setCompressFilePath(String compressFilePath) {
        this.compressFilePath = compressFilePath;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public boolean isUploadSuccess() {
        return uploadSuccess;
    }

    public void setUploadSuccess(boolean uploadSuccess) {
        this.uploadSuccess = uploadSuccess;
    }
}
