package com.zallaro.group.ui.order.fragment;

/**
 * Names of the String events the order screens post on EventBus when an order changed.
 * UserOrderListFragment listens for the update* names; the detail screens post the REFRESH_* ones,
 * which share their values.
 */
public class OrderEvents {
    public static String updatePriceEvent = "order_update_price";
    public static String updateFillinDateNumEvent = "order_update_fillin_date";
    public static String updateModefyDateEvent = "order_update_modify_date";
    public static String updateDropYesNumEvent = "order_update_drop_yes";
    public static String updateDropNoNumEvent = "order_update_drop_no";
    public static String updateOrderDeleteEvent = "order_update_delete";
    public static String updateOrderRemarkEvent = "order_update_remark";

    public static String REFRESH_CLASSTIME_ADDED = updateFillinDateNumEvent;
    public static String REFRESH_CLASSTIME_MODIFIED = updateModefyDateEvent;
    public static String REFRESH_DELETED = updateOrderDeleteEvent;
    public static String REFRESH_DROPPED = updateDropYesNumEvent;
    public static String REFRESH_DROP_REFUSED = updateDropNoNumEvent;
    public static String REFRESH_REFUND = updateDropNoNumEvent;
    public static String REFRESH_REMARK = updateOrderRemarkEvent;
}
