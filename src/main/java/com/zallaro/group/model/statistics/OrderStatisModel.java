/*
 * Mutable holder for one order summary: paid and prepaid amounts and student counts and an average
 * paid amount, each with a ...Rate companion, plus a statDate text and a list of
 * OrderTrendStatisModel rows. Fields are filled through the plain setters, same-package code or
 * reflection. No field is derived from another, so the average and the totals agree only if
 * whoever fills them makes them agree.
 */
package com.zallaro.group.model.statistics;

import java.util.ArrayList;

public class OrderStatisModel {

    /**
     * setOrderTrend stores the list by reference, so getOrderTrend returns the caller's own list
     * object, and it is null until set.
     */
    ArrayList<OrderTrendStatisModel> orderTrend;
    /**
     * Amounts are doubles, so sums of prices can carry binary rounding, for example 0.1 + 0.2
     * gives 0.30000000000000004; round before display.
     */
    double payAmountAvg;
    double payAmountAvgRate;
    double payAmountPrice;
    double payAmountPriceRate;
    /**
     * Student counts are ints that default to 0, which reads the same as a real zero count.
     */
    int payStudentNum;
    double payStudentNumRate;
    double prepayAmountPrice;
    double prepayAmountPriceRate;
    int prepayStudentNum;
    double prepayStudentNumRate;
    String statDate;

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
