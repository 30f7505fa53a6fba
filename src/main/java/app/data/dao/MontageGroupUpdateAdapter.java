/*
 * Binds a MontageGroup into an UPDATE OR ABORT that rewrites all ten columns of the row found by
 * its id. MontageGroupDaoImpl uses it for single and batch updates inside its transactions.
 */
package app.data.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;

import com.elrovio.camera.montage.MontageGroup;

class MontageGroupUpdateAdapter extends EntityDeletionOrUpdateAdapter<MontageGroup> {

    final MontageGroupDaoImpl dao;

    MontageGroupUpdateAdapter(MontageGroupDaoImpl dao, RoomDatabase db) {
        super(db);
        this.dao = dao;
    }

    @Override public String createQuery() {
        // Placeholders 1 to 10 set the columns in this order, and the eleventh is the WHERE key.
        // Adding a column means shifting that key's position in bind.
        return "UPDATE OR ABORT `MONTAGE_GROUP_ENTITY` SET `id` = ?,`category_id` = ?,`group_name` = ?,`icon_url` = ?,`group_type` = ?,`group_sort` = ?,`group_is_available` = ?,`group_gender` = ?,`group_is_new_girl` = ?,`group_is_new_man` = ? WHERE `id` = ?";
    }

    @Override public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, MontageGroup value) {
        if (value.getId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getId());
        }
        if (value.getCategoryId() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getCategoryId());
        }
        if (value.getGroupName() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getGroupName());
        }
        if (value.getIconUrl() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getIconUrl());
        }
        // Positions 5 to 10 are bound unconditionally with bindLong, with no NULL branch like the
        // four string columns have.
        stmt.bindLong(5, value.getGroupType());
        stmt.bindLong(6, value.getGroupSort());
        stmt.bindLong(7, value.getAvailable());
        stmt.bindLong(8, value.getGender());
        stmt.bindLong(9, value.getNewGirlFlag());
        stmt.bindLong(10, value.getNewManFlag());
        // The id is bound again for the WHERE clause. A null id binds NULL, which matches no row,
        // so the update does nothing.
        if (value.getId() == null) {
            stmt.bindNull(11);
        } else {
            stmt.bindString(11, value.getId());
        }
    }
}
