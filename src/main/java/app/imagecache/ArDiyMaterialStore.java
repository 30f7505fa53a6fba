/*
 * Wraps the ArDiyMaterial cache from ArDatabaseFactory, saving and loading records on the calling
 * thread; when the factory returned null, saves are dropped and loads return null.
 */
package app.imagecache;

import android.content.Context;

import app.cache.ArDiyMaterialCache;

import com.elrovio.camera.ardata.ArDiyMaterial;
import com.renvozo.room.database.ArDatabaseFactory;

public class ArDiyMaterialStore {

    private ArDiyMaterialCache diyMaterialDao;

    public ArDiyMaterialStore(Context context) {
        diyMaterialDao = ArDatabaseFactory.getArDiyMaterialCache(context);
    }

    public void saveDiyMaterial(ArDiyMaterial material) {
        if (diyMaterialDao != null) {
            diyMaterialDao.putItem(material);
        }
    }

    public ArDiyMaterial getDiyMaterial(int materialId) {
        if (diyMaterialDao != null) {
            // The int id is boxed as a Long key for the lookup.
            return diyMaterialDao.getItem(Long.valueOf(materialId));
        }
        return null;
    }
}
