/*
 * Finishes CollectFilterTask on the posted thread. It wraps the collected filter with the group
 * numbered -3 built by that task, adds the entry to the section captured there, then reports a
 * long select to the selection listener.
 */
package com.elrovio.camera.filterlist.adapter;

import com.elrovio.camera.filterlist.model.FilterItemData;
import com.elrovio.camera.filterlist.model.FilterSection;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;

class CollectAddRunnable implements Runnable {

    final CollectFilterTask task;
    final FilterGroup group;
    final FilterSection list;

    CollectAddRunnable(CollectFilterTask task, FilterGroup group, FilterSection list) {
        this.task = task;
        this.group = group;
        this.list = list;
    }

    @Override
    public void run() {
        // The group here is the fresh -3 group from CollectFilterTask, not the filter's own group.
        FilterItemData<FilterGroup, Filter> itemData = new FilterItemData<>();
        itemData.setGroup(group);
        itemData.setFilter(task.filter);
        task.adapter.addItemData(list, itemData);

        if (task.adapter.selectListener != null) {
            task.adapter.selectListener.onFilterLongSelect(group, task.filter);
        }

    }
}
