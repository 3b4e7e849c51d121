package com.zallaro.group.event;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Asks the prize-wheel page to open a page of a campaign (its detail or its winners).
 */
public class RewardEvent {
    public SupportFragment fragment;

    public RewardEvent(SupportFragment fragment) {
        this.fragment = fragment;
    }
}
