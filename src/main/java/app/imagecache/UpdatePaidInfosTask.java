/*
 * Background task from ArMaterialManager.updatePaidInfos that writes the list in one
 * paidInfoDao.updateAll call under paidInfoLock; an exception propagates out of execute uncaught.
 */
package app.imagecache;

import com.drarerix.came.util.task.NamedTask;

import java.util.List;

class UpdatePaidInfosTask extends NamedTask {
    final ArMaterialManager manager;
    final List paidInfos;

    UpdatePaidInfosTask(ArMaterialManager store, String name, List pi) {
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
