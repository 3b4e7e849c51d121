/*
 * Payload of the live list call: a purchase URL plus the live streams, both read-only.
 */
package com.zallaro.group.been.video;

import java.util.ArrayList;

public class LiveModel {

    String liveBuyUrl;//直播购买地址

    ArrayList<LiveVideoModel> liveList;

    public String getLiveBuyUrl(){
        return liveBuyUrl;
    }

    public ArrayList<LiveVideoModel> getLiveList() {
        return liveList;
    }
}
