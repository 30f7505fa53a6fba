/*
 * Looks up a group and a filter by number on a background thread and posts SetSelectedRunnable to
 * make that pair the selection. Group 0 with filter 0 takes the default filter from EffectManager
 * and pairs it with a bare group numbered 0 instead of database rows. If either part is missing,
 * nothing is selected.
 */
package com.elrovio.camera.filterlist.adapter;

import com.elrovio.camera.filterlist.model.FilterItemData;
import com.renvozo.room.database.ArDatabaseFactory;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.drarerix.came.materialmanager.EffectManager;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;

class SelectFilterTask extends NamedTask {

    final int groupNumber;
    final int filterNumber;
    final FilterAdapter adapter;

    SelectFilterTask(FilterAdapter adapter, String name, int groupNumber, int filterNumber) {
        super(name);
        this.adapter = adapter;
        this.groupNumber = groupNumber;
        this.filterNumber = filterNumber;
    }

    @Override
    public void execute() {

        Filter filter = null;
        FilterGroup group = null;

        // Both numbers must be 0: group 0 with filter 7 still queries the database.
        if (groupNumber == 0 && filterNumber == 0) {

            filter = EffectManager.getInstance(adapter.context).getDefaultFilter(adapter.context);

            group = new FilterGroup();
            group.setNumber(0);

        } else {
            group = ArDatabaseFactory.query(adapter.context, FilterGroup.class, groupNumber);
            filter = ArDatabaseFactory.query(adapter.context, Filter.class, filterNumber);
        }

        if (group == null || filter == null) {
            return;
        }

        FilterItemData<FilterGroup, Filter> itemData = new FilterItemData<>();
        itemData.setGroup(group);
        itemData.setFilter(filter);

        // Only the selection field changes; unlike setCurrentFilter, no listener or stats are
        // called.
        ThreadUtils.post(new SetSelectedRunnable(this, itemData));

    }
}
