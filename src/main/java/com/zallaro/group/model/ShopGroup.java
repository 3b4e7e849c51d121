/*
 * A shop group with a name, address and id, whose chains list nests further ShopGroup entries to
 * form a tree; it exposes only getters.
 */
package com.zallaro.group.model;

import java.util.ArrayList;

public class ShopGroup {

    private String groupName;
    private String address;
    private String id;
    private ArrayList<ShopGroup> chains;

    public String getAddress() {
        return address;
    }

    public ArrayList<ShopGroup> getChains() {
        return chains;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getId() {
        return id;
    }
}
