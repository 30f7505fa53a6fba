/*
 * Builds the UPDATE OR ABORT statement that rewrites all nine columns of the CHAT row whose ID
 * equals the entity's ID, and binds a Chat to it. OR ABORT makes a constraint violation throw, and
 * the transaction in ChatDaoImpl then rolls back.
 */
package app.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.renvozo.template.bean.Chat;

class ChatUpdateAdapter extends EntityDeletionOrUpdateAdapter<Chat> {
  ChatUpdateAdapter(ChatDaoImpl chatDaoImpl, RoomDatabase database
  ) {
    super(database);
    this.chatDao=chatDaoImpl;
  }

  final ChatDaoImpl chatDao;

  @Override
  public String createQuery() {
    return "UPDATE OR ABORT `CHAT` SET `ID` = ?,`UID` = ?,`CONTENT` = ?,`ROLE` = ?,`TIME` = ?,`CHAT_FAIL` = ?,`IMAGE` = ?,`HASIMG` = ?,`UPLOAD_STATE` = ? WHERE `ID` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, Chat entity) {
    // Placeholders one to nine follow the SET list in createQuery and are bound the same way as in
    // ChatInsertAdapter.
    if (entity.id == null) {
      statement.bindNull(1);
    } else {
      statement.bindDouble(1, entity.id);
    }
    if (entity.uid == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.uid);
    }
    if (entity.content == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.content);
    }
    if (entity.role == null) {
      statement.bindNull(4);
    } else {
      statement.bindLong(4, entity.role);
    }
    if (entity.time == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.time);
    }
    final Integer _tmp;
    _tmp = entity.chatFail == null ? null : (entity.chatFail ? 1 : 0);
    if (_tmp == null) {
      statement.bindNull(6);
    } else {
      statement.bindLong(6, _tmp);
    }
    if (entity.image == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, entity.image);
    }
    if (entity.hasimg == null) {
      statement.bindNull(8);
    } else {
      statement.bindLong(8, entity.hasimg);
    }
    if (entity.uploadState == null) {
      statement.bindNull(9);
    } else {
      statement.bindLong(9, entity.uploadState);
    }
    // The tenth placeholder is the WHERE key and takes the same entity.id as the first, so an
    // update cannot move a row to a new ID. A null id matches no row, and nothing changes.
    if (entity.id == null) {
      statement.bindNull(10);
    } else {
      statement.bindDouble(10, entity.id);
    }
  }
}
