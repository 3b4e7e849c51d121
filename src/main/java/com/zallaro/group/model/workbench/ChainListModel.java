/*
 * A ChainModel list plus a chainCount field that is stored apart from the list's size.
 */
package com.zallaro.group.model.workbench;

import java.util.ArrayList;

public class ChainListModel {
    int chainCount;
    ArrayList<ChainModel> chains;

    public ArrayList<ChainModel> getChains() {
        return chains;
    }

    public int getChainCount() {
        return chainCount;
    }
}
