package com.zallaro.group.util;

/**
 * The older screens' second name for ImageLoader.
 */
public class ImageLoader2 extends ImageLoader {
}
