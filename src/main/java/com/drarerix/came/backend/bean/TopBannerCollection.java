/*
 * Top-banner payload with two ad lists, the regular list and the one under subscribe_list, plus an
 * update string.
 */
package com.drarerix.came.backend.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TopBannerCollection implements Serializable {

    private ArrayList<TopBannerAd> list;
    /**
     * Has a getter but no setter, unlike its neighbours, so outside code assigns it only by
     * reflection, as Gson does.
     */
    @SerializedName("subscribe_list")
    private ArrayList<TopBannerAd> subscribeList;
    private String update;

    public ArrayList<TopBannerAd> getList() {
        return list;
    }

    public ArrayList<TopBannerAd> getSubscribeList() {
        return subscribeList;
    }

    public String getUpdate() {
        return update;
    }

    public void setList(ArrayList<TopBannerAd> list) {
        this.list = list;
    }

    public void setUpdate(String update) {
        this.update = update;
    }
}
