/*
 * Opens an action sheet for each of the chart's two choices, writes the picked position into the
 * activity's shared fields, then redraws. The range choice also re-trims the loaded trend; the
 * figure choice only changes the index.
 */
package com.zallaro.group.statistics.ui;

import com.zallaro.group.R;
import com.zallaro.group.ui.statistics.adapter.FlowTrendAdapter;
import com.zallaro.group.widget.ConfirmDialog;

import java.util.Arrays;

/**
 * The chart's choices: the range of days (7, 30 or 60, cut from the loaded trend) and the figure.
 */
class FlowIndexChangeListener implements FlowTrendAdapter.FlowIndexChangeListener {
    private final FlowTrendActivity activity;

    FlowIndexChangeListener(FlowTrendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnDaysStatisSel(int index) {
        final String[] days = activity.getResources().getStringArray(R.array.statis_days);
        ConfirmDialog.showActionSheet(activity, "", days, new ConfirmDialog.OnActionSheetListener() {
            @Override
            public void confirm(String item) {
                // The pick is found by indexOf in the same array the sheet shows, so the second
                // entry gives 1. A duplicate label resolves to its first position.
                activity.rangeIndex = Arrays.asList(days).indexOf(item);
                // Trimmed again after rangeIndex changes and before the adapter is told, so the
                // redraw sees the new range.
                activity.trimTrendList(activity.trendList, activity.flowStatis.getFlowTrend());
                activity.adapter.setStatisIndex(activity.tabIndex, activity.rangeIndex);
                activity.recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    public void OnTypeStatisSel(int index) {
        final String[] types = activity.getResources().getStringArray(R.array.statis_flow_trend_items);
        ConfirmDialog.showActionSheet(activity, "", types, new ConfirmDialog.OnActionSheetListener() {
            @Override
            public void confirm(String item) {
                // No trim here, since the range is unchanged and only the figure differs.
                activity.tabIndex = Arrays.asList(types).indexOf(item);
                activity.adapter.setStatisIndex(activity.tabIndex, activity.rangeIndex);
                activity.recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }
}
