/*
 * Static bridges that let callers holding untyped Object values reach ChatFiledDao's typed
 * methods. Each method takes the DAO explicitly and casts before delegating, so an argument of the
 * wrong runtime type fails with ClassCastException.
 */
package app.data.dao;

import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.renvozo.template.bean.ChatFiled;

/**
 * Static bridges that cast untyped entity arguments before handing them to the typed DAO methods.
 */
public final class ChatFiledDaoHelper {

    @Delete
    public static void updateChatFiledObject(ChatFiledDao dao, Object entity) {
        dao.updateChatFiled((ChatFiled) entity);
    }

    @Insert( onConflict = 1 )
    public static void insertChatFiledObject(ChatFiledDao dao, Object entity) {
        dao.insertChatFiled((ChatFiled) entity);
    }

    /**
     * The key must be a Long or null, because the cast happens before findById runs.
     */
    @Query( "select * from CHAT_FILED where _id = :key" )
    public static Object findChatFiledById(ChatFiledDao dao, Object key) {
        return dao.findById((Long) key);
    }

    @Delete
    public static void deleteChatFiledObject(ChatFiledDao dao, Object entity) {
        dao.deleteChatFiled((ChatFiled) entity);
    }
}
