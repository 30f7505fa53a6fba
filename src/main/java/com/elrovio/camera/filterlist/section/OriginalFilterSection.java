/*
 * Supplies one entry for the original filter, under a new group numbered 0, which the view holder
 * factory maps to its original row type. The section type is 0 as well.
 */
package com.elrovio.camera.filterlist.section;

import com.elrovio.camera.filterlist.model.FilterItemData;
import com.elrovio.camera.filterlist.model.FilterSection;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.drarerix.came.materialmanager.EffectManager;

import java.util.ArrayList;
import java.util.List;

public class OriginalFilterSection extends FilterSection<FilterItemData<FilterGroup, Filter>> {
    public OriginalFilterSection() {
        super(0);
    }

    @Override
    public List<FilterItemData<FilterGroup, Filter>> loadItems() {
        FilterGroup group = new FilterGroup();
        group.setNumber(0);
        // The filter is fetched from EffectManager on every load. If that call returns null, the
        // entry is still added with a null filter, and such an entry never compares equal.
        Filter filter = EffectManager.getInstance(BaseApplication.getApplication()).getOriginalFilter(BaseApplication.getApplication());
        List<FilterItemData<FilterGroup, Filter>> items = new ArrayList<>();
        FilterItemData<FilterGroup, Filter> groupFilterItemData = new FilterItemData<>();
        groupFilterItemData.setGroup(group);
        groupFilterItemData.setFilter(filter);
        items.add(groupFilterItemData);
        return items;
    }
}
