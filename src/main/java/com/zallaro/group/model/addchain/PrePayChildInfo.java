/*
 * Public-field holder for the parameters returned with a prepaid payment order, filled by Gson and
 * flattened into one line by toString.
 */
package com.zallaro.group.model.addchain;

import com.google.gson.annotations.SerializedName;

public class PrePayChildInfo {

    public String appid;
    public String noncestr;
    /**
     * "package" is a Java keyword, so Gson maps the JSON key of that name onto _package through
     * this annotation.
     */
    @SerializedName(value = "package")
    public String _package;
    public String partnerid;
    public String prepayid;
    public String timestamp;
    public String sign;
    public String mobileContent;


    @Override
    public String toString() {
        // Joins every field as label:value pairs separated by "-", printing null fields as "null".
        return "appid:" + appid + "-noncestr:" + noncestr + "-_package:" + _package + "-partnerid:" + partnerid +"-prepayid:" + prepayid
                +"-timestamp:" + timestamp+"-sign:" + sign+"-mobileContent:" + mobileContent;
    }
}
