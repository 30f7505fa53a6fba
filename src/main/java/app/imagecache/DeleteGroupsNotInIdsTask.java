/*
 * Background task from ArMaterialManager.deleteGroupsNotIn: under groupLock it passes the raw id
 * set to groupDao.getByIds and removes every group that call returns, skipping removal on null.
 */
package app.imagecache;

import com.renvozo.template.bean.ArMaterialGroup;
import com.drarerix.came.util.task.NamedTask;

import java.util.List;
import java.util.Set;

class DeleteGroupsNotInIdsTask extends NamedTask {
    final ArMaterialManager manager;
    final Set groupIds;

    DeleteGroupsNotInIdsTask(ArMaterialManager store, String name, Set ids) {
        super(name);
        manager = store;
        groupIds = ids;
    }

    @Override
    public void execute() {
        synchronized (ArMaterialManager.groupLock) {
            List<ArMaterialGroup> deleted = manager.groupDao.getByIds(groupIds);
            if (deleted != null) {
                manager.groupDao.removeAll(deleted);
            }
        }
    }
}
