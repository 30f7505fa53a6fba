/*
 * Binds an ImageClassify into a Room UPDATE statement that rewrites CLASSIFICATION, PATH and
 * GROUP_FEATURE on the IMAGE_CLASSIFY row with a matching PATH. Parameter indexes 1 to 4 follow
 * the order of the ? marks in createQuery.
 */
package app.data.dao;

import android.arch.persistence.room.RoomDatabase;

import com.renvozo.template.bean.ImageClassify;

class ImageClassifyUpdateAdapter extends android.arch.persistence.room.EntityDeletionOrUpdateAdapter<ImageClassify> {
    ImageClassifyUpdateAdapter(ImageClassifyDaoImpl imageClassifyDao, RoomDatabase database) {
        super(database);
    }

    @Override
    public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, ImageClassify value) {
        stmt.bindLong(1, value.getClassification());
        if (value.getPath() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getPath());
        }
        if (value.getGroupFeature() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getGroupFeature());
        }
        // Slot 4 feeds the WHERE clause with the same path as slot 2, so the row is found by its
        // current path and PATH keeps its value. A null path matches no row.
        if (value.getPath() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getPath());
        }
    }

    @Override
    public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and undo its changes.
        return "UPDATE OR ABORT `IMAGE_CLASSIFY` SET `CLASSIFICATION` = ?,`PATH` = ?,`GROUP_FEATURE` = ? WHERE `PATH` = ?";
    }
}
