/*
 * Room DAO for CHAT_FILED rows keyed by a Long _id. The abstract queries return lists of ids
 * filtered by user, token, upload state or image path. The typed default methods forward to the
 * abstract insert, update and delete declared at the end. getById goes through ChatFiledDaoHelper,
 * which calls findById back on this same DAO.
 */
package app.data.dao;

import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.renvozo.template.bean.ChatFiled;

import java.util.List;

@Dao
public interface ChatFiledDao extends BaseDao<ChatFiled, Long> {
    /**
     * Matching ids come back in ascending _id order. The list is empty when no row has this user
     * id.
     */
    @Query( "select _id from CHAT_FILED where UID = :userId order by _id asc" )
    List<Long> getIdsByUserId(String userId);

    @Query( "select _id from CHAT_FILED where TOKEN = :token order by TOKEN asc" )
    List<Long> getIdsByToken(String token);

    @Query( "select * from CHAT_FILED where _id = :key" )
    ChatFiled findById(Long key);

    @Query( "select _id from CHAT_FILED where TOKEN = :token and UPLOAD_STATE = :uploadState order by TOKEN asc" )
    List<Long> getIdsByTokenAndState(String token, int uploadState);

    @Query( "select _id from CHAT_FILED where UID = :userId and UPLOAD_STATE = :uploadState order by _id asc" )
    List<Long> getIdsByUserAndState(String userId, int uploadState);

    /**
     * The helper takes and returns Object, so this cast restores the entity type. The lookup
     * itself is the findById query on this DAO.
     */
    @Override
    @Query( "select * from CHAT_FILED where _id = :key" )
    default ChatFiled getById(Long key) {
        return (ChatFiled) ChatFiledDaoHelper.findChatFiledById(this, key);
    }

    /**
     * In Room, onConflict 1 is the REPLACE strategy, so inserting an entity whose _id already
     * exists overwrites that row. The body delegates to the abstract insert.
     */
    @Insert( onConflict = 1 )
    default void insertChatFiled(ChatFiled filed) {
        insert(filed);
    }

    @Update
    default void updateChatFiled(ChatFiled filed) {
        update(filed);
    }

    @Delete
    default void deleteChatFiled(ChatFiled filed) {
        delete(filed);
    }

    @Override
    @Query( "select _id from CHAT_FILED" )
    List<Long> getAllIds();

    /**
     * Matches the stored path by exact string equality, so a path written differently selects
     * nothing.
     */
    @Query( "select _id from CHAT_FILED where IMAGE_PATH = :imagePath" )
    List<Long> getIdsByImagePath(String imagePath);

    @Override
    @Insert( onConflict = 1 )
    void insertAll(Iterable<ChatFiled> list);

    @Override
    @Update
    void update(ChatFiled o);

    @Override
    @Update
    void updateAll(Iterable<ChatFiled> list);

    @Override
    @Delete
    void delete(ChatFiled o);

    @Override
    @Delete
    void deleteAll(Iterable<ChatFiled> list);

    @Override
    @Insert( onConflict = 1 )
    void insert(ChatFiled o);
}
