/*
 * Caches chats keyed by their id converted to a float; getByTag resolves one user's chat ids
 * through the memory-then-DAO lookup.
 */
package app.cache;

import com.renvozo.template.bean.Chat;

import app.data.dao.BaseDao;
import app.data.dao.ChatDao;
import app.util.collection.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatCache extends BaseCache<Chat, Float> {

    private ChatDao dao;

    public ChatCache(int cacheMode, int writePolicy, BaseDao<Chat, Float> loader) {
        super(cacheMode, writePolicy, loader);
        this.dao = (ChatDao) loader;
    }

    @Override
    public Float getKey(Chat item) {
        // A null item or a null id maps to key 0.0F.
        return item == null ? 0.0F : (item.getId() != null ? item.getId().floatValue() : 0.0F);
    }

    /**
     * userId goes to getIdsByUser, and the returned ids select the chats; a missing DAO yields an
     * empty list.
     */
    public List<Chat> getByTag(String userId) {
        List<Chat> list = new ArrayList<>();
        if (dao != null) {
            ListUtils.addAllIfNotEmpty(list, getByKeys(dao.getIdsByUser(userId)));
        }
        return list;
    }
}
