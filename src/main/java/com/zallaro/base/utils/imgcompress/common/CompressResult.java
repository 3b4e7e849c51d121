package com.zallaro.base.utils.imgcompress.common;

/**
 * The outcome of compressing one image: the path of the compressed file.
 */
public class CompressResult {
    public String filePath;

    public CompressResult(String filePath) {
        this.filePath = filePath;
    }
}
