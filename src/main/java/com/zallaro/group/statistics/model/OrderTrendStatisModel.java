/*
 * One day's point in the order trend: prepaid and final sign-up counts and amounts plus the
 * average, under a statDate, with none of the summary's growth rates. OrderTrendActivity cuts
 * lists of these to the last 7, 30 or 60 entries by position, so list order, not statDate, decides
 * which days are kept.
 */
package com.zallaro.group.statistics.model;

public class OrderTrendStatisModel {
	String statDate;
	int prepayStudentNum;
	double prepayAmountPrice;
	int payStudentNum;
	double payAmountPrice;
	
	double payAmountAvg;
	
	public double getPayAmountAvg() {
		return payAmountAvg;
	}
	public double getPayAmountPrice() {
		return payAmountPrice;
	}
	public int getPayStudentNum() {
		return payStudentNum;
	}
	public double getPrepayAmountPrice() {
		return prepayAmountPrice;
	}
	public int getPrepayStudentNum() {
		return prepayStudentNum;
	}
	public String getStatDate() {
		return statDate;
	}
	public void setPayAmountAvg(double payAmountAvg) {
		this.payAmountAvg = payAmountAvg;
	}
	public void setPayAmountPrice(double payAmountPrice) {
		this.payAmountPrice = payAmountPrice;
	}
	public void setPayStudentNum(int payStudentNum) {
		this.payStudentNum = payStudentNum;
	}
	public void setPrepayAmountPrice(double prepayAmountPrice) {
		this.prepayAmountPrice = prepayAmountPrice;
	}
	public void setPrepayStudentNum(int prepayStudentNum) {
		this.prepayStudentNum = prepayStudentNum;
	}
	public void setStatDate(String statDate) {
		this.statDate = statDate;
	}
}
