/*
 * Turns one filter group into entries, one per child filter, each pointing at the same group
 * object. The section type is the group's number, so findSectionByType can find it by that number.
 */
package com.elrovio.camera.filterlist.section;

import com.elrovio.camera.filterlist.model.FilterItemData;
import com.elrovio.camera.filterlist.model.FilterSection;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;

import app.util2.FilterRecommender;

import java.util.ArrayList;
import java.util.List;

public class GroupFilterSection extends FilterSection<FilterItemData<FilterGroup, Filter>>  {
    private FilterGroup group;
    private boolean enabled = true;

    public GroupFilterSection(FilterGroup group) {
        // group must be non-null here since its number is read, even though loadItems checks it
        // for null.
        super(group.getNumber());
        this.group = group;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public List<FilterItemData<FilterGroup, Filter>> loadItems() {
        List<FilterItemData<FilterGroup, Filter>> items = new ArrayList<>();
        // A disabled section loads an empty list, so it keeps its slot among the sections but
        // shows no items.
        if (group != null && enabled) {
            // The result of getFilterList is not used; the call is made before getChildList is
            // read.
            group.getFilterList();
            List<Filter> filters = group.getChildList();
            if (filters != null && !filters.isEmpty()) {
                // FilterRecommender is applied to the child list before the entries are made, so
                // the entries wrap the filters as they stand after that call.
                FilterRecommender.applyRecommendTypes(BaseApplication.getApplication(), filters);
                for (int i = 0; i < filters.size(); i++) {
                    Filter filter = filters.get(i);
                    FilterItemData<FilterGroup, Filter> filterItemData = new FilterItemData<>();
                    filterItemData.setGroup(group);
                    filterItemData.setFilter(filter);
                    items.add(filterItemData);
                }
            }

        }
        return items;
    }

}
