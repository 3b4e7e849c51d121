/*
 * Mutable holder of one traffic summary: page views, visitors, average views and leave-out
 * figures, each paired with a ...Rate value, plus a statDate text and a list of per-entry trend
 * rows. Every field has a plain getter and setter, and nothing is computed or checked. Rates and
 * totals stay consistent only if the caller sets them together.
 */
package com.zallaro.group.model.statistics;

import java.util.ArrayList;

public class FlowStatisModel {

    /**
     * setFlowTrend stores the caller's list itself, not a copy, so later changes to that list show
     * through getFlowTrend; it stays null until set.
     */
    ArrayList<FlowTrendStatisModel> flowTrend;
    double leaveOut;
    /**
     * Each ...Rate is a separate double with no link in code to its base value, and its default of
     * 0.0 looks the same as a real zero rate.
     */
    double leaveOutRate;
    int pageView;
    int pageViewAvg;
    double pageViewAvgRate;
    double pageViewRate;
    String statDate;
    int visitorNum;
    double visitorNumRate;

    public ArrayList<FlowTrendStatisModel> getFlowTrend() {
        return flowTrend;
    }

    public double getLeaveOut() {
        return leaveOut;
    }

    public double getLeaveOutRate() {
        return leaveOutRate;
    }

    public int getPageView() {
        return pageView;
    }

    public int getPageViewAvg() {
        return pageViewAvg;
    }

    public double getPageViewAvgRate() {
        return pageViewAvgRate;
    }

    public double getPageViewRate() {
        return pageViewRate;
    }

    public String getStatDate() {
        return statDate;
    }

    public int getVisitorNum() {
        return visitorNum;
    }

    public double getVisitorNumRate() {
        return visitorNumRate;
    }

    public void setFlowTrend(ArrayList<FlowTrendStatisModel> flowTrend) {
        this.flowTrend = flowTrend;
    }

    public void setLeaveOut(double leaveOut) {
        this.leaveOut = leaveOut;
    }

    public void setLeaveOutRate(double leaveOutRate) {
        this.leaveOutRate = leaveOutRate;
    }

    public void setPageView(int pageView) {
        this.pageView = pageView;
    }

    public void setPageViewAvg(int pageViewAvg) {
        this.pageViewAvg = pageViewAvg;
    }

    public void setPageViewAvgRate(double pageViewAvgRate) {
        this.pageViewAvgRate = pageViewAvgRate;
    }

    public void setPageViewRate(double pageViewRate) {
        this.pageViewRate = pageViewRate;
    }

    public void setStatDate(String statDate) {
        this.statDate = statDate;
    }

    public void setVisitorNum(int visitorNum) {
        this.visitorNum = visitorNum;
    }

    public void setVisitorNumRate(double visitorNumRate) {
        this.visitorNumRate = visitorNumRate;
    }
}
