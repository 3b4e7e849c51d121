/*
 * One row of a traffic trend, tagged by statDate, with the same leave-out, page view, average and
 * visitor figures as FlowStatisModel but no rates; FlowStatisModel keeps a list of these rows.
 */
package com.zallaro.group.model.statistics;

public class FlowTrendStatisModel {

    double leaveOut;
    int pageView;
    int pageViewAvg;
    /**
     * statDate is kept as unparsed text, so any ordering of rows by date is left to the caller.
     */
    String statDate;
    int visitorNum;

    public double getLeaveOut() {
        return leaveOut;
    }

    public int getPageView() {
        return pageView;
    }

    public int getPageViewAvg() {
        return pageViewAvg;
    }

    public String getStatDate() {
        return statDate;
    }

    public int getVisitorNum() {
        return visitorNum;
    }

    public void setLeaveOut(double leaveOut) {
        this.leaveOut = leaveOut;
    }

    public void setPageView(int pageView) {
        this.pageView = pageView;
    }

    public void setPageViewAvg(int pageViewAvg) {
        this.pageViewAvg = pageViewAvg;
    }

    public void setStatDate(String statDate) {
        this.statDate = statDate;
    }

    public void setVisitorNum(int visitorNum) {
        this.visitorNum = visitorNum;
    }
}
