/*
 * Serializable pair of the filter-center ad list and the collection's update string, read and
 * written through plain getters and setters.
 */
package com.drarerix.came.backend.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FilterCenterCollection implements Serializable {

    private ArrayList<FilterCenterAd> list;
    /**
     * Kept as the raw string; nothing here parses it.
     */
    private String update;

    public ArrayList<FilterCenterAd> getList() {
        return list;
    }

    public String getUpdate() {
        return update;
    }

    public void setList(ArrayList<FilterCenterAd> list) {
        this.list = list;
    }

    public void setUpdate(String update) {
        this.update = update;
    }
}
