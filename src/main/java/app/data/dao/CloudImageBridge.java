/*
 * Static helpers that take untyped Object arguments, cast them to CloudImage or Long, and forward
 * them to the matching CloudImageDao method. An argument of the wrong type throws
 * ClassCastException at the cast.
 */
package app.data.dao;

public final class CloudImageBridge {
    public static void update(CloudImageDao _this, java.lang.Object entity) {
        _this.update((com.renvozo.template.bean.CloudImage) entity);
    }

    public static void insert(CloudImageDao _this, java.lang.Object entity) {
        _this.insert((com.renvozo.template.bean.CloudImage) entity);
    }

    /**
     * Returns whatever findById returns, including null when no row matches.
     */
    public static java.lang.Object findById(CloudImageDao _this, java.lang.Object key) {
        return _this.findById((java.lang.Long) key);
    }

    public static void delete(CloudImageDao _this, java.lang.Object entity) {
        _this.delete((com.renvozo.template.bean.CloudImage) entity);
    }
}
