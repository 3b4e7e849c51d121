package com.zallaro.group.event;

import com.zallaro.group.model.studentmanage.LabelChildMode;

import java.util.List;

/**
 * The student labels after some were added or deleted.
 */
public class LabelUpdateEvent {
    private final List<LabelChildMode> labels;

    public LabelUpdateEvent(List<LabelChildMode> labels) {
        this.labels = labels;
    }

    public List<LabelChildMode> getLabels() {
        return labels;
    }
}
