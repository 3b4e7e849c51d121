package com.zallaro.group.widget.pullrefresh;

/**
 * A handler that refreshes whenever the content is at its top.
 */
public abstract class PtrDefaultHandler extends PtrHandler {
}
