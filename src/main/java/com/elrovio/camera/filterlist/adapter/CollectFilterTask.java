/*
 * Marks a filter as collected in the database with the current time, reports the addition, then
 * after a 500 ms delay posts CollectAddRunnable to add the filter to the section numbered -3.
 */
package com.elrovio.camera.filterlist.adapter;

import com.elrovio.camera.filterlist.model.FilterSection;
import com.renvozo.room.database.ArDatabaseFactory;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;

class CollectFilterTask extends NamedTask {

    final Filter filter;
    final FilterAdapter adapter;

    CollectFilterTask(FilterAdapter adapter, String name, Filter filter) {
        super(name);
        this.adapter = adapter;
        this.filter = filter;
    }

    @Override
    public void execute() {
        // The flag 1 and the epoch milliseconds are both written to the row by the single update
        // below.
        filter.setIsCollection(1);
        filter.setCollectTime(System.currentTimeMillis());
        ArDatabaseFactory.update(adapter.context, Filter.class, filter);

        FilterSection list = adapter.getItemWrapper(-3);

        // The new entry's group is a fresh object numbered -3 and marked internal, not a row
        // loaded from the database.
        FilterGroup group = new FilterGroup();
        group.setNumber(-3);
        group.setInternal(true);

        adapter.statsReporter.reportFavoriteAdd(adapter.context, filter);

        // The delay is 500 ms, the same wait RemoveCollectTask sleeps before un-collecting; the
        // section fetched above is captured now and used when the runnable runs.
        ThreadUtils.postDelayed(new CollectAddRunnable(this, group, list), 500L);

    }
}
