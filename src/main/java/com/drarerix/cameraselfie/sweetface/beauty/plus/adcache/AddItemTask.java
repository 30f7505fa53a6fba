/*
 * Runs on TaskRunner to append one item to its owning AdItemCache and persist the whole list. It
 * holds the cache's write lock throughout, so the duplicate check, the add and the save cannot
 * interleave with clear or with other adds.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.adcache;

import android.content.Context;

import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.task.NamedTask;

class AddItemTask extends NamedTask {

    final AdItemCache owner;
    final Object item;
    final Context context;

    AddItemTask(AdItemCache cache, String taskName, Object item, Context context) {
        super(taskName);
        owner = cache;
        this.item = item;
        this.context = context;
    }

    @Override
    public void execute() {
        owner.lock.writeLock().lock();
        try {
            // Duplicates are judged by equals and skipped without saving; for example, adding
            // Integer 5 twice stores it once.
            if (owner.items.contains(item)) {
                return;
            }
            owner.items.add(item);
            Debug.b("ADFilter", "记录当前id=" + item);
            owner.save(context);
        } finally {
            owner.lock.writeLock().unlock();
        }
    }
}
