/*
 * Background task from ArMaterialManager.insertMaterials that writes the list in one
 * materialDao.updateAll call under materialLock; an Exception there is caught and not rethrown.
 */
package app.imagecache;

import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.task.NamedTask;

import java.util.List;

class InsertMaterialsTask extends NamedTask {
    final ArMaterialManager manager;
    final List materials;

    InsertMaterialsTask(ArMaterialManager store, String name, List ars) {
        super(name);
        manager = store;
        materials = ars;
    }

    @Override
    public void execute() {
        synchronized (ArMaterialManager.materialLock) {
            try {
                manager.materialDao.updateAll(materials);
            } catch (Exception e) {
                Debug.c(e);
            }
        }
    }
}
