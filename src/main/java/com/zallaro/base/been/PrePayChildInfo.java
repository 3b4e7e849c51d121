/*
 * Carries the parameters of a prepaid payment order as public string fields. toString joins every
 * field as name:value pairs separated by hyphens.
 */
package com.zallaro.base.been;

import com.google.gson.annotations.SerializedName;

public class PrePayChildInfo {
    public String appid;
    public String noncestr;
    /**
     * The JSON key is package, which is a Java keyword, so the field is renamed and mapped back
     * through the Gson annotation.
     */
    @SerializedName("package")
    public String _package;
    public String partnerid;
    public String prepayid;
    public String timestamp;
    public String sign;
    /**
     * AlipayChannel hands this to PayTask.payV2 as the order string. When it is null or empty, it
     * reports failure code 2 instead.
     */
    public String mobileContent;

    @Override
    public String toString() {
        return "appid:" + appid + "-noncestr:" + noncestr + "-_package:" + _package + "-partnerid:" + partnerid
                + "-prepayid:" + prepayid + "-timestamp:" + timestamp + "-sign:" + sign + "-mobileContent:" + mobileContent;
    }
}
