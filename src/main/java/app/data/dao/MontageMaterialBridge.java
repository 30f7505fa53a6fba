/*
 * Static helpers that cast Object arguments to MontageMaterialEntity or String and forward them to
 * the matching MontageMaterialDao method. A mismatched type throws ClassCastException.
 */
package app.data.dao;

public final class MontageMaterialBridge {
    public static void update(MontageMaterialDao _this, java.lang.Object entity) {
        _this.update((com.elrovio.camera.montage.MontageMaterialEntity) entity);
    }

    public static void insert(MontageMaterialDao _this, java.lang.Object entity) {
        _this.insert((com.elrovio.camera.montage.MontageMaterialEntity) entity);
    }

    public static java.lang.Object findById(MontageMaterialDao _this, java.lang.Object key) {
        // Keys here are Strings, unlike the Long keys of the cloud image bridge.
        return _this.findById((java.lang.String) key);
    }

    public static void delete(MontageMaterialDao _this, java.lang.Object entity) {
        _this.delete((com.elrovio.camera.montage.MontageMaterialEntity) entity);
    }
}
