package com.zallaro.group.chat.ui;

import com.zallaro.group.model.OrderModel;

import java.util.List;

/**
 * A page of a student's orders, as /order/list sends it.
 */
public class OrderStatusResultModel {
    private List<OrderModel> list;

    public List<OrderModel> getList() {
        return list;
    }

    public void setList(List<OrderModel> list) {
        this.list = list;
    }
}
