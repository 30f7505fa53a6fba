/*
 * Static helpers cast their untyped arguments to Chat or Float and call the matching ChatDao
 * method, which lets ChatDao's default methods reach the typed calls.
 */
package app.data.dao;

import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.renvozo.template.bean.Chat;

// Forwards the untyped DAO calls to the typed ChatDao methods.
public final class ChatDaoDefaults {
  @Insert(onConflict = 1)
  public static void insertChat(
      final ChatDao instance, final Object obj) {
    // A non-Chat argument fails here with ClassCastException before any database work is done.
    instance.insertChat((Chat) obj);
  }

  @Delete
  public static void deleteChat(final ChatDao instance, final Object obj) {
    instance.deleteChat((Chat) obj);
  }

  @Update
  public static void updateChat(final ChatDao instance, final Object obj) {
    instance.updateChat((Chat) obj);
  }

  @Query("select * from CHAT where ID = :key")
  public static Object findById(final ChatDao instance, final Object key) {
    // The key follows the same cast rule: anything but a Float throws ClassCastException, while a
    // null key passes through unchanged.
    return instance.findById((java.lang.Float) key);
  }
}
