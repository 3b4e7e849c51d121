package com.zallaro.group.widget.pullrefresh;

/**
 * DefaultPtrHandler under the name some screens use.
 */
public abstract class PtrDefaultHandler extends PtrHandler {
}
