/*
 * Pairs a free-order flag with the payment parameters that AlipayChannel reads.
 */
package com.zallaro.base.been;

public class PrePayInfo {
    public boolean freeOrder; // false:需要支付，true：无需支付
    public PrePayChildInfo payParams;
}
