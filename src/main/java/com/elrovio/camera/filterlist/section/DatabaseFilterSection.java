/*
 * Reads every filter stored in the app database on each load and wraps each one as an entry. All
 * entries from one load share one new internal group. With showAll off, filters that FilterUtils
 * marks as group 5025 filters are left out.
 */
package com.elrovio.camera.filterlist.section;

import com.elrovio.camera.filterlist.model.FilterItemData;
import com.elrovio.camera.filterlist.model.FilterSection;
import com.elrovio.camera.face.FilterUtils;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.room.database.ArDatabaseFactory;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the collected filters of the local database under one synthetic group numbered -3.
 */
public class DatabaseFilterSection extends FilterSection<FilterItemData<FilterGroup,Filter>>  {
    /**
     * Defaults to true; FilterSectionBuilder sets it to the opposite of isAbroadUser.
     */
    private boolean showAll = true;
    public DatabaseFilterSection() {
        super(-3);
    }

    public DatabaseFilterSection(int type) {
        super(type);
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    @Override
    public List<FilterItemData<FilterGroup, Filter>> loadItems() {
        // A fresh group is made on each load, so entries from two loads hold different group
        // objects; whether they still compare equal depends on FilterGroup.equals.
        FilterGroup group = new FilterGroup();
        group.setNumber(-3);
        group.setInternal(true);
        List<FilterItemData<FilterGroup, Filter>> items = new ArrayList<>();
        //添加本地数据库中的效果
        List<Filter> filters = ArDatabaseFactory.getInstance(BaseApplication.getApplication()).getFilters();
        // A null or empty database result yields an empty list, which load leaves without touching
        // the section's bounds.
        if (filters != null && !filters.isEmpty()) {
            for (int i = 0; i < filters.size(); i++) {
                Filter filter = filters.get(i);
                if (showAll || !FilterUtils.isGroup5025Filter(filter)){
                    FilterItemData<FilterGroup, Filter> groupFilterItemData = new FilterItemData<>();
                    groupFilterItemData.setGroup(group);
                    groupFilterItemData.setFilter(filter);
                    items.add(groupFilterItemData);
                }

            }
        }
        return items;
    }


}
