/*
 * Background task from ArMaterialManager.insertMaterial that writes one material with
 * materialDao.updateItem under materialLock. An Exception is caught and not rethrown, so the
 * caller of insertMaterial gets no sign of failure.
 */
package app.imagecache;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.ArMaterial;
import com.drarerix.came.util.task.NamedTask;

class InsertMaterialTask extends NamedTask {
    final ArMaterialManager manager;
    final ArMaterial material;

    InsertMaterialTask(ArMaterialManager store, String name, ArMaterial ar) {
        super(name);
        manager = store;
        material = ar;
    }

    @Override
    public void execute() {
        synchronized (ArMaterialManager.materialLock) {
            try {
                manager.materialDao.updateItem(material);
            } catch (Exception e) {
                Debug.c(e);
            }
        }
    }
}
