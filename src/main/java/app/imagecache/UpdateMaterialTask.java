/*
 * Background task from ArMaterialManager.updateMaterial that stores one material with
 * materialDao.putItem under materialLock; unlike InsertMaterialTask, which calls updateItem, it
 * catches no exceptions.
 */
package app.imagecache;

import com.renvozo.template.bean.ArMaterial;
import com.drarerix.came.util.task.NamedTask;

class UpdateMaterialTask extends NamedTask {
    final ArMaterialManager manager;
    final ArMaterial material;

    UpdateMaterialTask(ArMaterialManager store, String name, ArMaterial ar) {
        super(name);
        manager = store;
        material = ar;
    }

    @Override
    public void execute() {
        synchronized (ArMaterialManager.materialLock) {
            manager.materialDao.putItem(material);
        }
    }
}
