/*
 * One day's point in the traffic trend: the summary's four metrics under a statDate, without
 * growth rates; FlowTrendActivity keeps lists of these and cuts them to the last 7, 30 or 60
 * entries.
 */
package com.zallaro.group.statistics.model;

public class FlowTrendStatisModel {
	String statDate;
	int visitorNum;
	int pageView;
	double leaveOut;
	int pageViewAvg;
	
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
