package com.zallaro.group.statistics.view;

/**
 * Redraws the chart once its points are computed.
 */
class RefreshTask implements Runnable {
    private final TrendChartView view;

    RefreshTask(TrendChartView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.invalidate();
    }
}
