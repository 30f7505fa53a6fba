/*
 * Holds the state of one panel load in plain fields, each with a getter and a setter. Nothing is
 * checked or derived: object fields stay null, ints 0 and booleans false until they are set, and
 * every value passes through unchanged.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.data;

import com.elrovio.camera.filterlist.model.FilterItemData;
import com.elrovio.camera.filterlist.model.FilterSection;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.renvozo.template.bean.FilterRecommendGroup;

import java.util.List;

/**
 * One load of the camera filter panel: the wrapped groups, the selection and strength to show,
 * and whether the list should scroll to the selection.
 */
public class FilterCategoryData {
    /**
     * Nothing here checks that the selected filter belongs to the selected group; the two ids are
     * stored independently.
     */
    private int selectedFilterId;
    private int selectedGroupId;
    /**
     * No range is enforced, so any int set here is returned as it is.
     */
    private int filterAlpha;
    private List<FilterSection<FilterItemData<FilterGroup, Filter>>> groupList;
    private boolean needScroll;
    private Filter lastFilter;
    private boolean hasNewFilter;
    private FilterRecommendGroup recommendGroup;

    public int getSelectedFilterId() {
        return selectedFilterId;
    }

    public void setSelectedFilterId(int selectedFilterId) {
        this.selectedFilterId = selectedFilterId;
    }

    public int getSelectedGroupId() {
        return selectedGroupId;
    }

    public void setSelectedGroupId(int selectedGroupId) {
        this.selectedGroupId = selectedGroupId;
    }

    public int getFilterAlpha() {
        return filterAlpha;
    }

    public void setFilterAlpha(int filterAlpha) {
        this.filterAlpha = filterAlpha;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by every holder of this
     * object.
     */
    public List<FilterSection<FilterItemData<FilterGroup, Filter>>> getGroupList() {
        return groupList;
    }

    /**
     * Keeps the caller's list reference without copying it.
     */
    public void setGroupList(List<FilterSection<FilterItemData<FilterGroup, Filter>>> groupList) {
        this.groupList = groupList;
    }

    public boolean isNeedScroll() {
        return needScroll;
    }

    public void setNeedScroll(boolean needScroll) {
        this.needScroll = needScroll;
    }

    /**
     * Null until setLastFilter is called.
     */
    public Filter getLastFilter() {
        return lastFilter;
    }

    public void setLastFilter(Filter lastFilter) {
        this.lastFilter = lastFilter;
    }

    public boolean isHasNewFilter() {
        return hasNewFilter;
    }

    public void setHasNewFilter(boolean hasNewFilter) {
        this.hasNewFilter = hasNewFilter;
    }

    /**
     * Null until it is set; the getter does not create a default group.
     */
    public FilterRecommendGroup getRecommendGroup() {
        return recommendGroup;
    }

    public void setRecommendGroup(FilterRecommendGroup recommendGroup) {
        this.recommendGroup = recommendGroup;
    }
}
