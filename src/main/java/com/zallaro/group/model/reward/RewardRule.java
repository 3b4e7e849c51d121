/*
 * Holds a content string, exposed read-only through getContent.
 */
package com.zallaro.group.model.reward;

public class RewardRule {
    String content;

    public String getContent() {
        return content;
    }
}
