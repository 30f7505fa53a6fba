/*
 * Background task from ArMaterialManager.insertPaidInfos that writes the list with
 * paidInfoDao.updateAll under paidInfoLock; it makes the same call as UpdatePaidInfosTask.
 */
package app.imagecache;

import com.drarerix.came.util.task.NamedTask;

import java.util.List;

class InsertPaidInfosTask extends NamedTask {
    final ArMaterialManager manager;
    final List paidInfos;

    InsertPaidInfosTask(ArMaterialManager store, String name, List pi) {
        super(name);
        manager = store;
        paidInfos = pi;
    }

    @Override
    public void execute() {
        synchronized (ArMaterialManager.paidInfoLock) {
            manager.paidInfoDao.updateAll(paidInfos);
        }
    }
}
