/*
 * Gives Room the SQL and the binding that delete one CHAT row by its ID; only entity.id is read
 * from the Chat.
 */
package app.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.renvozo.template.bean.Chat;

class ChatDeleteAdapter extends EntityDeletionOrUpdateAdapter<Chat> {
  ChatDeleteAdapter(ChatDaoImpl chatDaoImpl, RoomDatabase database
  ) {
    super(database);
    this.chatDao=chatDaoImpl;
  }

  final ChatDaoImpl chatDao;

  @Override
  public String createQuery() {
    return "DELETE FROM `CHAT` WHERE `ID` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, Chat entity) {
    // A null id binds NULL, which matches no row, so the delete affects nothing.
    if (entity.id == null) {
      statement.bindNull(1);
    } else {
      statement.bindDouble(1, entity.id);
    }
  }
}
