/*
 * Room prepares the DELETE from createQuery and calls bind once for each ChatFiled it is given, so
 * the only per-entity input is the id filled into the single placeholder.
 */
package app.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.renvozo.template.bean.ChatFiled;

/**
 * Deletes one CHAT_FILED row by _id.
 */
class ChatFiledDeleteAdapter extends EntityDeletionOrUpdateAdapter<ChatFiled> {
    final ChatFiledDaoImpl database;

    ChatFiledDeleteAdapter(ChatFiledDaoImpl database, RoomDatabase db) {
        super(db);
        this.database = database;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `CHAT_FILED` WHERE `_id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, ChatFiled value) {
        // A null id binds SQL NULL, and `_id = NULL` is never true, so that entity deletes no row.
        if (value.id == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindLong(1, value.id);
        }
    }
}
