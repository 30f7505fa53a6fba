/*
 * Builds the INSERT OR REPLACE statement that ChatDaoImpl uses to write whole Chat rows, and binds
 * each field of a Chat to its placeholder. A row that conflicts with an existing unique key is
 * replaced instead of raising an error.
 */
package app.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.renvozo.template.bean.Chat;

class ChatInsertAdapter extends EntityInsertionAdapter<Chat> {
  ChatInsertAdapter(ChatDaoImpl chatDaoImpl, RoomDatabase database
  ) {
    super(database);
    this.chatDao=chatDaoImpl;
  }

  final ChatDaoImpl chatDao;

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `CHAT`(`ID`,`UID`,`CONTENT`,`ROLE`,`TIME`,`CHAT_FAIL`,`IMAGE`,`HASIMG`,`UPLOAD_STATE`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Placeholder numbers one to nine follow the column list in createQuery, so adding a column
   * means changing both together. Each null field is bound as NULL.
   */
  @Override
  public void bind(SupportSQLiteStatement statement, Chat entity) {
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
    // The Boolean chatFail is stored as 1 or 0, or as NULL when unset; findById in ChatDaoImpl
    // decodes it back.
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
  }
}
