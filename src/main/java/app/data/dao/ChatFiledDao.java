package app.data.dao;

import android.arch.persistence.room.F;
import android.arch.persistence.room.b_2;
import android.arch.persistence.room.m;
import android.arch.persistence.room.r;

import com.renvozo.template.bean.ChatFiled;

import java.util.List;

/**
 * Query and write declarations for the CHAT_FILED table; the untyped overrides satisfy the shared
 * BaseDao contract.
 */
@b_2
public interface ChatFiledDao extends BaseDao {
    @r( "select _id from CHAT_FILED where UID = :userId order by _id asc" )
    List<Long> getIdsByUserId(String userId);

    /**
     * Every row here has the same TOKEN, so ordering by TOKEN leaves the id order unspecified,
     * unlike the UID queries ordered by _id.
     */
    @r( "select _id from CHAT_FILED where TOKEN = :token order by TOKEN asc" )
    List<Long> getIdsByToken(String token);

    @r( "select * from CHAT_FILED where _id = :key" )
    ChatFiled findById(Long key);

    @r( "select _id from CHAT_FILED where TOKEN = :token and UPLOAD_STATE = :uploadState order by TOKEN asc" )
    List<Long> getIdsByTokenAndState(String token, int uploadState);

    @r( "select _id from CHAT_FILED where UID = :userId and UPLOAD_STATE = :uploadState order by _id asc" )
    List<Long> getIdsByUserAndState(String userId, int uploadState);

    /**
     * Same query as findById, typed as Object for the BaseDao signature; callers must pass a Long
     * key.
     */
    @Override
    @r( "select * from CHAT_FILED where _id = :key" )
    Object getById(Object o);

    /**
     * onConflict 1 is REPLACE, matching INSERT OR REPLACE in the insert adapter: an existing _id
     * row is overwritten.
     */
    @m( onConflict = 1 )
    void insertChatFiled(ChatFiled filed);

    @F
    void updateChatFiled(ChatFiled filed);

    @F
    void deleteChatFiled(ChatFiled filed);

    @Override
    @r( "select _id from CHAT_FILED" )
    List<Long> getAllIds();

    @r( "select _id from CHAT_FILED where IMAGE_PATH = :imagePath" )
    List<Long> getIdsByImagePath(String imagePath);

    @Override
    @m( onConflict = 1 )
    void insertAll(Iterable list);

    @Override
    @F
    void update(Object o);

    @Override
    @F
    void updateAll(Iterable list);

    @Override
    @F
    void delete(Object o);

    @Override
    @F
    void deleteAll(Iterable list);

    @Override
    @m( onConflict = 1 )
    void insert(Object o);
}
