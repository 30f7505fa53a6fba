/*
 * Background half of FilterAdapter.clickToCollect. It rebuilds the list entry for a bare Filter by
 * loading the filter's group from the database, finds that entry's position in the adapter, and
 * posts a ClickCollectRunnable to act on it. A null filter, an empty list, a missing group or an
 * unlisted entry each end the task silently.
 */
package com.elrovio.camera.filterlist.adapter;

import com.elrovio.camera.filterlist.model.FilterItemData;
import com.renvozo.room.database.ArDatabaseFactory;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;

class ClickToCollectTask extends NamedTask {

    final Filter filter;
    /**
     * 1 selects the entry and 2 toggles its collection; the value is read only by
     * ClickCollectRunnable.
     */
    final int mode;
    final FilterAdapter adapter;

    ClickToCollectTask(FilterAdapter adapter, String name, Filter filter, int mode) {
        super(name);
        this.adapter = adapter;
        this.filter = filter;
        this.mode = mode;
    }

    @Override
    public void execute() {

        if (filter == null || adapter.items.isEmpty()) {
            return;
        }

        // List entries pair a group with a filter, so the group is loaded by the filter's group
        // number before the entry can be rebuilt.
        FilterGroup group = ArDatabaseFactory.query(adapter.context, FilterGroup.class, filter.getGroupNumber());

        if (group == null) {
            return;
        }

        FilterItemData<FilterGroup, Filter> itemData = new FilterItemData<>();
        itemData.setGroup(group);
        itemData.setFilter(filter);

        // indexOf compares with equals, so this new pairing is found only if FilterItemData
        // equality matches it to the listed entry; -1 means the filter is not shown.
        int position = adapter.items.indexOf(itemData);
        if (position == -1) {
            return;
        }

        ThreadUtils.post(new ClickCollectRunnable(this, itemData, position));
    }
}
