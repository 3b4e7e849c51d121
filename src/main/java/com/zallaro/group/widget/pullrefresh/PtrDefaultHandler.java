package com.zallaro.group.widget.pullrefresh;

/**
 * The older screens' name for DefaultPtrHandler.
 */
public abstract class PtrDefaultHandler extends PtrHandler {
}
