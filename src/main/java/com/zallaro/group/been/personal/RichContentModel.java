/*
 * Holds a single content string, exposed through getContent.
 */
package com.zallaro.group.been.personal;

public class RichContentModel {

    String content;

    public String getContent() {
        return content;
    }
}
