package com.zallaro.group.widget.pullrefresh;

/**
 * The name some screens use for PtrDefaultHandler.
 */
public abstract class DefaultPtrHandler extends PtrDefaultHandler {
}
