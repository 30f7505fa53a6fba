/*
 * Caches ChatFiled records keyed by id as a long. Each lookup asks the DAO for ids that match a
 * token, a user id or an image path, or a token or user id paired with a state, and then resolves
 * them through getByKeys. With no DAO the result is empty.
 */
package app.cache;

import com.renvozo.template.bean.ChatFiled;

import app.data.dao.BaseDao;
import app.data.dao.ChatFiledDao;
import app.util.collection.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatFiledCache extends BaseCache<ChatFiled, Long> {

    private ChatFiledDao dao;

    public ChatFiledCache(int cacheMode, int writePolicy, BaseDao<ChatFiled, Long> loader) {
        super(cacheMode, writePolicy, loader);
        this.dao = (ChatFiledDao) loader;
    }


    @Override
    public Long getKey(ChatFiled item) {
        // A null item or a null id maps to key 0L.
        return item == null ? 0L : (item.getId() != null ? item.getId().longValue() : 0L);
    }

    /**
     * token goes to getIdsByToken.
     */
    public List<ChatFiled> getByName(String token) {
        List<ChatFiled> list = new ArrayList<>();
        if (dao != null) {
            ListUtils.addAllIfNotEmpty(list, getByKeys(dao.getIdsByToken(token)));
        }
        return list;
    }

    /**
     * userId goes to getIdsByUserId.
     */
    public List<ChatFiled> getByCode(String userId) {
        List<ChatFiled> list = new ArrayList<>();
        if (dao != null) {
            ListUtils.addAllIfNotEmpty(list, getByKeys(dao.getIdsByUserId(userId)));
        }
        return list;
    }

    /**
     * imagePath goes to getIdsByImagePath.
     */
    public List<ChatFiled> getByField(String imagePath) {
        List<ChatFiled> list = new ArrayList<>();
        if (dao != null) {
            ListUtils.addAllIfNotEmpty(list, getByKeys(dao.getIdsByImagePath(imagePath)));
        }
        return list;
    }

    /**
     * Both arguments go to getIdsByTokenAndState.
     */
    public List<ChatFiled> getByNameAndType(String token, int state) {
        List<ChatFiled> list = new ArrayList<>();
        if (dao != null) {
            ListUtils.addAllIfNotEmpty(list, getByKeys(dao.getIdsByTokenAndState(token, state)));
        }
        return list;
    }

    /**
     * Both arguments go to getIdsByUserAndState.
     */
    public List<ChatFiled> getByCodeAndType(String userId, int state) {
        List<ChatFiled> list = new ArrayList<>();
        if (dao != null) {
            ListUtils.addAllIfNotEmpty(list, getByKeys(dao.getIdsByUserAndState(userId, state)));
        }
        return list;
    }
}
