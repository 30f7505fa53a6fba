/*
 * Applies the pair found by SelectFilterTask as the adapter's selection on the posted thread; only
 * the selection field is set, and no listener is notified.
 */
package com.elrovio.camera.filterlist.adapter;

import com.elrovio.camera.filterlist.model.FilterItemData;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;

class SetSelectedRunnable implements Runnable {

    final SelectFilterTask task;
    final FilterItemData<FilterGroup, Filter> item;

    SetSelectedRunnable(SelectFilterTask task, FilterItemData<FilterGroup, Filter> item) {

        this.task = task;
        this.item = item;
    }

    @Override
    public void run() {
        task.adapter.setSelectedItem(item);
    }
}
