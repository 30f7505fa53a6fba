/*
 * Background task from ArMaterialManager.deleteGroups that removes the given groups with one
 * removeAll under groupLock; the caller has already dropped a null list.
 */
package app.imagecache;

import com.drarerix.came.util.task.NamedTask;

import java.util.List;

class DeleteGroupsTask extends NamedTask {
    final ArMaterialManager manager;
    final List groups;

    DeleteGroupsTask(ArMaterialManager store, String name, List ags) {
        super(name);
        manager = store;
        groups = ags;
    }

    @Override
    public void execute() {
        synchronized (ArMaterialManager.groupLock) {
            manager.groupDao.removeAll(groups);
        }
    }
}
