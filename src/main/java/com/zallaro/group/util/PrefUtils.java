package com.zallaro.group.util;

/**
 * The name the older screens use for PrefUtil.
 */
public class PrefUtils extends PrefUtil {
}
