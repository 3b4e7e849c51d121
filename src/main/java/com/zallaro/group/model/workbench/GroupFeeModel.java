/*
 * Margin strings for the group and the organ, plus a list of ChainFeeModel entries, all read-only
 * through getters.
 */
package com.zallaro.group.model.workbench;

import java.util.ArrayList;

public class GroupFeeModel {
    String groupMargin;
    String organMargin;
    ArrayList<ChainFeeModel> feeItems;

    public ArrayList<ChainFeeModel> getFeeItems() {
        return feeItems;
    }

    public String getGroupMargin() {
        return groupMargin;
    }

    public String getOrganMargin() {
        return organMargin;
    }
}
