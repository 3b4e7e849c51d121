/*
 * Holds one day's order summary as a mutable bean: student counts and amounts for prepaid and
 * final sign-ups and an average per order, each with a growth rate, plus an optional list of
 * per-day trend entries. There is no constructor, so unset numbers read as 0 and references as
 * null.
 */
package com.zallaro.group.statistics.model;

import java.util.ArrayList;

public class OrderStatisModel {
	/**
	 * Date string of this summary; OrderTrendActivity.requestTrend sends it as endDate and offsets
	 * it by -60 through DateUtils.offsetDate to get startDate.
	 */
	String statDate;
	int prepayStudentNum;
	double prepayAmountPrice;
	int payStudentNum;
	double payAmountPrice;
	/**
	 * Stored as given and never derived here from payAmountPrice and payStudentNum, so a caller
	 * changing either of those must also set this value if the three should agree.
	 */
	double payAmountAvg;
	
	/**
	 * The rate fields are plain doubles with no range or scale enforced here; every setter stores
	 * its argument unchanged.
	 */
	double prepayStudentNumRate; // 预收报名_学生数
	double prepayAmountPriceRate;// 预收报名_收款金额
	double payStudentNumRate;	 // 最终报名_学生数
	double payAmountPriceRate;	 // 最终报名_收款金额
	double payAmountAvgRate;	 // 客单价
	
	/**
	 * Null until set. OrderTrendActivity.requestTrend puts in an empty list when it finds
	 * null, before it requests the trend.
	 */
	ArrayList<OrderTrendStatisModel> orderTrend;
	
	public ArrayList<OrderTrendStatisModel> getOrderTrend() {
		return orderTrend;
	}
	public double getPayAmountAvg() {
		return payAmountAvg;
	}
	public double getPayAmountAvgRate() {
		return payAmountAvgRate;
	}
	public double getPayAmountPrice() {
		return payAmountPrice;
	}
	public double getPayAmountPriceRate() {
		return payAmountPriceRate;
	}
	public int getPayStudentNum() {
		return payStudentNum;
	}
	public double getPayStudentNumRate() {
		return payStudentNumRate;
	}
	public double getPrepayAmountPrice() {
		return prepayAmountPrice;
	}
	public double getPrepayAmountPriceRate() {
		return prepayAmountPriceRate;
	}
	public int getPrepayStudentNum() {
		return prepayStudentNum;
	}
	public double getPrepayStudentNumRate() {
		return prepayStudentNumRate;
	}
	public String getStatDate() {
		return statDate;
	}
	public void setOrderTrend(ArrayList<OrderTrendStatisModel> orderTrend) {
		this.orderTrend = orderTrend;
	}
	public void setPayAmountAvg(double payAmountAvg) {
		this.payAmountAvg = payAmountAvg;
	}
	public void setPayAmountAvgRate(double payAmountAvgRate) {
		this.payAmountAvgRate = payAmountAvgRate;
	}
	public void setPayAmountPrice(double payAmountPrice) {
		this.payAmountPrice = payAmountPrice;
	}
	public void setPayAmountPriceRate(double payAmountPriceRate) {
		this.payAmountPriceRate = payAmountPriceRate;
	}
	public void setPayStudentNum(int payStudentNum) {
		this.payStudentNum = payStudentNum;
	}
	public void setPayStudentNumRate(double payStudentNumRate) {
		this.payStudentNumRate = payStudentNumRate;
	}
	public void setPrepayAmountPrice(double prepayAmountPrice) {
		this.prepayAmountPrice = prepayAmountPrice;
	}
	public void setPrepayAmountPriceRate(double prepayAmountPriceRate) {
		this.prepayAmountPriceRate = prepayAmountPriceRate;
	}
	public void setPrepayStudentNum(int prepayStudentNum) {
		this.prepayStudentNum = prepayStudentNum;
	}
	public void setPrepayStudentNumRate(double prepayStudentNumRate) {
		this.prepayStudentNumRate = prepayStudentNumRate;
	}
	public void setStatDate(String statDate) {
		this.statDate = statDate;
	}
}
