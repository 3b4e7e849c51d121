package com.zallaro.group.util;

import com.zallaro.base.utils.GsonUtils;

/**
 * The older screens' name for GsonUtils.
 */
public class JsonUtils extends GsonUtils {
}
