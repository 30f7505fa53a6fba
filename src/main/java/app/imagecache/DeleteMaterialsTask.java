/*
 * Background task from ArMaterialManager.deleteMaterials that removes the list in one removeAll
 * under materialLock, so locked readers see either all or none removed.
 */
package app.imagecache;

import com.drarerix.came.util.task.NamedTask;

import java.util.List;

class DeleteMaterialsTask extends NamedTask {
    final ArMaterialManager manager;
    final List materials;

    DeleteMaterialsTask(ArMaterialManager store, String name, List ars) {
        super(name);
        manager = store;
        materials = ars;
    }

    @Override
    public void execute() {
        synchronized (ArMaterialManager.materialLock) {
            manager.materialDao.removeAll(materials);
        }
    }
}
