/*
 * Binds a ChatFiled into an UPDATE statement that rewrites all five columns of the row found by
 * its _id. Room's deletion-or-update adapter runs it for one entity or many.
 */
package app.data.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;

import com.renvozo.template.bean.ChatFiled;

class ChatFiledUpdateAdapter extends EntityDeletionOrUpdateAdapter<ChatFiled> {

    final ChatFiledDaoImpl database;

    ChatFiledUpdateAdapter(ChatFiledDaoImpl database, RoomDatabase db) {
        super(db);
        this.database = database;
    }

    @Override public String createQuery() {
        // OR ABORT means a constraint violation stops this statement and undoes its change. The
        // sixth placeholder is the WHERE key, separate from the _id value being set.
        return "UPDATE OR ABORT `CHAT_FILED` SET `_id` = ?,`UID` = ?,`TOKEN` = ?,`IMAGE_PATH` = ?,`UPLOAD_STATE` = ? WHERE `_id` = ?";
    }

    /**
     * Positions 1 to 5 mirror the insert adapter's column order. Each null field writes SQL NULL.
     */
    @Override public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, ChatFiled value) {
        if (value.id == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindLong(1, value.id);
        }
        if (value.uid == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.uid);
        }
        if (value.token == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.token);
        }
        if (value.imagePath == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.imagePath);
        }
        if (value.uploadState == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindLong(5, value.uploadState);
        }
        // The id is bound a second time for the WHERE clause. A null id binds NULL, and `_id =
        // NULL` is never true in SQL, so no row is updated.
        if (value.id == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindLong(6, value.id);
        }
    }
}
