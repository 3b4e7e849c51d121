package com.zallaro.group.util;

/**
 * The older screens' third name for ImageLoader.
 */
public class ImageLoaderUtil extends ImageLoader {
}
