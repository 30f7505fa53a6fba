/*
 * Background task from ArMaterialManager.updatePaidInfo that stores one paid info with
 * paidInfoDao.putItem while holding paidInfoLock, which orders it against other tasks holding that
 * lock.
 */
package app.imagecache;

import com.renvozo.template.bean.ArMaterialPaidInfo;
import com.drarerix.came.util.task.NamedTask;

class UpdatePaidInfoTask extends NamedTask {
    final ArMaterialManager manager;
    final ArMaterialPaidInfo paidInfo;

    UpdatePaidInfoTask(ArMaterialManager store, String name, ArMaterialPaidInfo pi) {
        super(name);
        manager = store;
        paidInfo = pi;
    }

    @Override
    public void execute() {
        synchronized (ArMaterialManager.paidInfoLock) {
            manager.paidInfoDao.putItem(paidInfo);
        }
    }
}
