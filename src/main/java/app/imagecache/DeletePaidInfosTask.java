/*
 * Background task from ArMaterialManager.deletePaidInfos that passes the given paid info list to
 * paidInfoDao.removeAll when TaskRunner runs it.
 */
package app.imagecache;

import com.drarerix.came.util.task.NamedTask;

import java.util.List;

class DeletePaidInfosTask extends NamedTask {
    final ArMaterialManager manager;
    final List paidInfos;

    DeletePaidInfosTask(ArMaterialManager store, String name, List pi) {
        super(name);
        manager = store;
        paidInfos = pi;
    }

    @Override
    public void execute() {
        manager.paidInfoDao.removeAll(paidInfos);
    }
}
