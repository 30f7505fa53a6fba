/*
 * Background task from ArMaterialManager.insertGroups that writes the group list with
 * groupDao.updateAll under groupLock. An Exception from the write is caught and not rethrown, so
 * the caller gets no sign of failure.
 */
package app.imagecache;

import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.task.NamedTask;

import java.util.List;

class InsertGroupsTask extends NamedTask {
    final ArMaterialManager manager;
    final List groups;

    InsertGroupsTask(ArMaterialManager store, String name, List ags) {
        super(name);
        manager = store;
        groups = ags;
    }

    @Override
    public void execute() {
        synchronized (ArMaterialManager.groupLock) {
            try {
                manager.groupDao.updateAll(groups);
            } catch (Exception e) {
                Debug.b(e);
            }
        }
    }
}
