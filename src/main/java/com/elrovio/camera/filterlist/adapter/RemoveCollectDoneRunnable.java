/*
 * Finishes RemoveCollectTask on the posted thread. It applies the replacement selection if one was
 * chosen, redraws the list, and tells the selection listener that the filter was un-collected.
 */
package com.elrovio.camera.filterlist.adapter;

import com.elrovio.camera.filterlist.model.FilterItemData;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;

class RemoveCollectDoneRunnable implements Runnable {

    final RemoveCollectTask task;
    final FilterItemData<FilterGroup, Filter> item;

    RemoveCollectDoneRunnable(RemoveCollectTask task, FilterItemData<FilterGroup, Filter> item) {
        this.task = task;
        this.item = item;
    }

    @Override
    public void run() {

        // item is null unless the removed filter was the selection inside a collect group. The
        // selection field is set directly, and the listener gets the position minus one, so a row
        // at 3 reports 2.
        if (item != null) {
            task.adapter.selectedItem = item;
            if (task.adapter.filterUpdateListener != null) {
                int groupNumber = item.getGroup() == null ? 0 : task.group.getNumber();
                task.adapter.filterUpdateListener.onFilterApplied(task.position - 1, item.getFilter(), groupNumber, true);
            }
        }

        task.adapter.notifyDataSetChanged();

        if (task.adapter.selectListener != null) {
            task.adapter.selectListener.onFilterUncollected(task.group, task.filter);
        }

    }
}
