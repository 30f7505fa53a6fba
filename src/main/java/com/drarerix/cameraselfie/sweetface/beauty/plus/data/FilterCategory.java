/*
 * Names and orders one category of filter groups: a display name, an integer index and the list of
 * FilterGroup beans it holds.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.data;

import com.renvozo.template.bean.FilterGroup;

import java.util.List;

public class FilterCategory {
    private String name;
    private int index;
    private List<FilterGroup> groups;

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<FilterGroup> getGroups() {
        return groups;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getGroups.
     */
    public void setGroups(List<FilterGroup> groups) {
        this.groups = groups;
    }
}
