/*
 * Background task from ArMaterialManager.updateMaterials that passes the list to
 * materialDao.replaceAll under materialLock; InsertMaterialsTask uses updateAll instead, and
 * nothing is caught here.
 */
package app.imagecache;

import com.drarerix.came.util.task.NamedTask;

import java.util.List;

class UpdateMaterialsTask extends NamedTask {
    final ArMaterialManager manager;
    final List materials;

    UpdateMaterialsTask(ArMaterialManager store, String name, List ars) {
        super(name);
        manager = store;
        materials = ars;
    }

    @Override
    public void execute() {
        synchronized (ArMaterialManager.materialLock) {
            manager.materialDao.replaceAll(materials);
        }
    }
}
