/*
 * Pairs a fee order id with its nested PrePayChildInfo payment parameters.
 */
package com.zallaro.group.model.addchain;

public class PrePayInfo {

    /**
     * 加盟费用订单id
     */
    public String feeOrderId;


    /**
     * 预付单信息
     */
    public PrePayChildInfo payParams;

}
