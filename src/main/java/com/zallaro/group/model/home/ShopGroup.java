/*
 * Describes a group by id, name and address, plus a list of child ShopGroup entries, which makes
 * it a tree. getChains returns null when no list was filled, and each child can carry its own
 * chains.
 */
package com.zallaro.group.model.home;

import java.util.ArrayList;

/**
 * 集团信息
 */
public class ShopGroup {
    //    id	 	varchar 	集团id
    //    groupName 	varchar 	集团名称
    //    address	varchar 	地址

    private String id;
    private String groupName;
    private String address;
    private java.util.ArrayList<ShopGroup> chains;

    public String getAddress() {
        return address;
    }

    public String getId() {
        return id;
    }

    public String getGroupName() {
        return groupName;
    }

    public java.util.ArrayList<ShopGroup> getChains() {
        return chains;
    }
}
