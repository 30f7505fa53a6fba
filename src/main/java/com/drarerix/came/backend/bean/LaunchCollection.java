/*
 * Launch ad list plus the collection's update string, the same shape as the filter-center
 * collection.
 */
package com.drarerix.came.backend.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class LaunchCollection implements Serializable {

    /**
     * Null until set; the getter returns the stored list itself.
     */
    private ArrayList<LaunchAd> list;
    private String update;

    public ArrayList<LaunchAd> getList() {
        return list;
    }

    public String getUpdate() {
        return update;
    }

    public void setList(ArrayList<LaunchAd> list) {
        this.list = list;
    }

    public void setUpdate(String update) {
        this.update = update;
    }
}
