/*
 * One row of an order trend with paid and prepaid amounts, paid and prepaid student counts, the
 * average paid amount and a statDate text, but no rate fields; OrderStatisModel holds a list of
 * these. Each field has a matching plain getter and setter.
 */
package com.zallaro.group.model.statistics;

public class OrderTrendStatisModel {

    /**
     * payAmountAvg is stored as given and never recomputed from payAmountPrice and payStudentNum,
     * so setting either of those leaves it unchanged.
     */
    double payAmountAvg;
    double payAmountPrice;
    int payStudentNum;
    double prepayAmountPrice;
    int prepayStudentNum;
    String statDate;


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
