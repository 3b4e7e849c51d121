package com.zallaro.group.util;

import com.zallaro.base.utils.DensityUtils;

/**
 * The older screens' name for DensityUtils.
 */
public class DensityUtil2 extends DensityUtils {
}
