package com.zallaro.group.util;

/**
 * The older screens' second name for Logger.
 */
public class DebugUtil extends Logger {
}
