/*
 * Gathers what a filter panel shows into one mutable holder: the raw filter groups, a sectioned
 * list of FilterItemData entries typed by FilterGroup and Filter, the selected position, tab index
 * and column count, enabled and loaded flags, and a recommendation group with a count. There is no
 * constructor, so every field starts at Java's default (null lists and group, 0 for the ints,
 * false for the flags) until its setter runs. Readers that take the lists before they are set get
 * null, not an empty list.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.data;

import com.elrovio.camera.filterlist.model.FilterItemData;
import com.elrovio.camera.filterlist.model.FilterSection;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.renvozo.template.bean.FilterRecommendGroup;

import java.util.List;

public class FilterPanelData {
    private List<FilterGroup> filterGroups;
    /**
     * Each FilterSection groups items whose FilterItemData type names both a FilterGroup and a
     * Filter.
     */
    private List<FilterSection<FilterItemData<FilterGroup, Filter>>> groupedFilters;
    /**
     * Starts at 0, the same value as the first position.
     */
    private int selectedPosition;
    private int tabIndex;
    private int columnCount;
    private boolean enabled;
    private boolean loaded;
    /**
     * recommendCount and recommendGroup have separate setters; no method here derives one from the
     * other.
     */
    private int recommendCount;
    private FilterRecommendGroup recommendGroup;

    public void setFilterGroups(List<FilterGroup> filterGroups) {
        this.filterGroups = filterGroups;
    }

    public List<FilterGroup> getFilterGroups() {
        return filterGroups;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public FilterRecommendGroup getRecommendGroup() {
        return recommendGroup;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setRecommendCount(int recommendCount) {
        this.recommendCount = recommendCount;
    }

    public int getRecommendCount() {
        return recommendCount;
    }

    public List<FilterSection<FilterItemData<FilterGroup, Filter>>> getGroupedFilters() {
        return groupedFilters;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setGroupedFilters(List<FilterSection<FilterItemData<FilterGroup, Filter>>> groupedFilters) {
        this.groupedFilters = groupedFilters;
    }

    public void setRecommendGroup(FilterRecommendGroup recommendGroup) {
        this.recommendGroup = recommendGroup;
    }
}
