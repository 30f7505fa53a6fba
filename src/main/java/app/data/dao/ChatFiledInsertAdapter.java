/*
 * Binds a ChatFiled entity's five fields into an INSERT OR REPLACE statement. The entity insertion
 * machinery that Room supplies runs that statement for single entities and for batches.
 */
package app.data.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.EntityInsertionAdapter;

import com.renvozo.template.bean.ChatFiled;

class ChatFiledInsertAdapter extends EntityInsertionAdapter<ChatFiled> {

    /**
     * Holds the owning DAO implementation. The statement itself is run through the RoomDatabase
     * given to super.
     */
    final ChatFiledDaoImpl database;

    ChatFiledInsertAdapter(ChatFiledDaoImpl database, RoomDatabase db) {
        super(db);
        this.database = database;
    }

    /**
     * OR REPLACE means a row that conflicts on a unique column, such as an existing _id, is
     * deleted and rewritten with the new values.
     */
    @Override public String createQuery() {
        return "INSERT OR REPLACE INTO `CHAT_FILED`(`_id`,`UID`,`TOKEN`,`IMAGE_PATH`,`UPLOAD_STATE`) VALUES (?,?,?,?,?)";
    }

    /**
     * Positions 1 to 5 follow the column order in createQuery. Each boxed or String field binds
     * SQL NULL when it is null instead of throwing, so a ChatFiled with only uid set stores NULL
     * token, path and state.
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
    }
}
