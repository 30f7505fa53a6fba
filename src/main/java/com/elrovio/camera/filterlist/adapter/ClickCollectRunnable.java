/*
 * Posted through ThreadUtils.post by ClickToCollectTask once the item's list position is known,
 * and replays a click on that entry in the mode the task was built with.
 */
package com.elrovio.camera.filterlist.adapter;

import com.elrovio.camera.filterlist.model.FilterItemData;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;

class ClickCollectRunnable implements Runnable {

    final ClickToCollectTask task;
    final FilterItemData<FilterGroup, Filter> item;
    final int position;

    ClickCollectRunnable(ClickToCollectTask task, FilterItemData<FilterGroup, Filter> item, int position) {
        this.task = task;
        this.item = item;
        this.position = position;
    }

    @Override
    public void run() {

        // Mode 1 (from applyFilter) selects the entry with animation, and mode 2 (from
        // collectFilter) toggles its collected state through handleItemClick; any other mode does
        // nothing.
        if (task.mode == 1) {
            task.adapter.setCurrentFilter(item, position, true);

        } else if (task.mode == 2) {

            task.adapter.handleItemClick(item, position);
        }
    }
}
