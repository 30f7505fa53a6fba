/*
 * Supplies a single placeholder entry whose internal group number and filter id are both -100. The
 * view holder factory maps group -100 to its more row type, and the section type is -100 as well.
 */
package com.elrovio.camera.filterlist.section;

import com.elrovio.camera.filterlist.model.FilterItemData;
import com.elrovio.camera.filterlist.model.FilterSection;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;

import java.util.ArrayList;
import java.util.List;

public class MoreFilterSection extends FilterSection<FilterItemData<FilterGroup, Filter>>  {
    public MoreFilterSection() {
        super(-100);
    }

    public MoreFilterSection(int type) {
        super(type);
    }

    @Override
    public List<FilterItemData<FilterGroup, Filter>> loadItems() {
        // A new group and filter are built on every load, so load always returns exactly one fresh
        // entry and resets first and last to it.
        FilterGroup group = new FilterGroup();
        group.setNumber(-100);
        group.setInternal(true);
        Filter filter = new Filter();
        filter.setFilterId(-100);

        List<FilterItemData<FilterGroup, Filter>> items = new ArrayList<>();
        FilterItemData<FilterGroup, Filter> groupFilterItemData = new FilterItemData<>();
        groupFilterItemData.setGroup(group);
        groupFilterItemData.setFilter(filter);
        items.add(groupFilterItemData);
        return items;

    }
}
