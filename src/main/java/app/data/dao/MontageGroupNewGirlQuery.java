/*
 * Shared UPDATE that sets group_is_new_girl on every row with a given category_id. Placeholder 1
 * is the flag and placeholder 2 is the category value, both bound by
 * MontageGroupDaoImpl.setNewGirlFlag.
 */
package app.data.dao;

import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;

class MontageGroupNewGirlQuery extends SharedSQLiteStatement {

    final MontageGroupDaoImpl dao;

    MontageGroupNewGirlQuery(MontageGroupDaoImpl dao, RoomDatabase db) {
        super(db);
        this.dao = dao;
    }

    @Override public String createQuery() {
        return "UPDATE MONTAGE_GROUP_ENTITY SET group_is_new_girl = ? WHERE category_id = ?";
    }
}
