/*
 * Background half of un-collecting. After a 500 ms sleep it clears the filter's collected flag in
 * the database and picks a new selection when needed. It then reports the removal, detaches the -3
 * section and posts RemoveCollectDoneRunnable.
 */
package com.elrovio.camera.filterlist.adapter;

import com.elrovio.camera.filterlist.model.FilterItemData;
import com.elrovio.camera.filterlist.model.FilterSection;
import com.elrovio.camera.face.FilterUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.room.database.ArDatabaseFactory;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;

class RemoveCollectTask extends NamedTask {

    final Filter filter;
    final int position;
    final FilterAdapter adapter;
    final FilterItemData<FilterGroup, Filter> item;
    final FilterGroup group;

    RemoveCollectTask(FilterAdapter adapter, String name, Filter filter, FilterGroup group, FilterItemData<FilterGroup, Filter> item, int position) {
        super(name);
        this.adapter = adapter;
        this.filter = filter;
        this.group = group;
        this.item = item;
        this.position = position;
    }

    @Override
    public void execute() {

        try {
            // The sleep blocks only this task's thread; an interrupt ends the wait early and the
            // task carries on.
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        filter.setIsCollection(0);
        ArDatabaseFactory.update(adapter.context, Filter.class, filter);

        FilterItemData<FilterGroup, Filter> select = null;

        // This applies only when the row sits in a collect group and is the current selection,
        // since it leaves that group. The entry just before it becomes the next selection, so
        // position 4 picks item 3, while positions 1 and 0 both pick item 0.
        if (FilterUtils.isCollectGroup(group)) {

            if (adapter.selectedItem != null && adapter.selectedItem.equals(item)) {
                int size = 0;
                if (position - 1 >= 0) {
                    size = position - 1;
                }
                select = adapter.getItem(size);
            }
        }

        adapter.statsReporter.reportFavoriteRemove(adapter.context, filter);

        FilterSection list = adapter.getItemWrapper(-3);

        // Detach errors are logged rather than thrown, so the done runnable is still posted.
        try {
            adapter.detachItem(list);
        } catch (Exception e) {
            Debug.printThrowable(e);
        }

        ThreadUtils.post(new RemoveCollectDoneRunnable(this, select));

    }
}
