/*
 * Holds a single public award count, which is 0 until assigned.
 */
package com.zallaro.group.model.reward;

public class RewardResult {
    public int awardNum;
}
