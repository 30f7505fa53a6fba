/*
 * Background task from ArMaterialManager.deleteMaterial. Under materialLock it fetches the
 * material by id and passes the result to removeItem; holding the lock across both calls keeps
 * other materialLock holders out in between.
 */
package app.imagecache;

import com.renvozo.template.bean.ArMaterial;
import com.drarerix.came.util.task.NamedTask;

class DeleteMaterialTask extends NamedTask {
    final ArMaterialManager manager;
    final int materialId;

    DeleteMaterialTask(ArMaterialManager store, String name, int id) {
        super(name);
        manager = store;
        materialId = id;
    }

    @Override
    public void execute() {
        synchronized (ArMaterialManager.materialLock) {
            ArMaterial material = manager.materialDao.getItem(materialId);
            manager.materialDao.removeItem(material);
        }
    }
}
