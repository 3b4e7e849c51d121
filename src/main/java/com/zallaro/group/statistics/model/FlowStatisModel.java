/*
 * Holds one day's traffic summary as a mutable bean: visitor count, page views, leave rate and the
 * per-store visit figure, each with a growth rate, plus an optional list of per-day trend entries.
 * There is no constructor, so unset numbers read as 0 and unset references as null.
 * FlowTrendActivity uses statDate to bound its trend request and fills flowTrend lazily.
 */
package com.zallaro.group.statistics.model;

import java.util.ArrayList;

public class FlowStatisModel {
	/**
	 * Date string this summary refers to; FlowTrendActivity.requestTrend sends it unchanged as
	 * endDate and also passes it to DateUtils.offsetDate to get startDate.
	 */
	String statDate;
	int visitorNum;			// 访客数
	int pageView;			// 浏览量
	double leaveOut;		// 离开率
	int pageViewAvg;		// 店铺访问类
	
	double visitorNumRate;	// 访客数增长率
	double pageViewRate;	// 浏览量增长率
	double leaveOutRate;	// 离开率增长率
	double pageViewAvgRate;	// 店铺访问增长率
	
	/**
	 * Null until set. FlowTrendActivity.requestTrend puts in an empty list when it finds null,
	 * before it requests the trend.
	 */
	ArrayList<FlowTrendStatisModel> flowTrend;
	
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
