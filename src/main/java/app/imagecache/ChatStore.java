/*
 * Holds the chat and chat field caches from ArDatabaseFactory. Reads run on the caller's thread
 * under chatLock or chatFiledLock. Writes check their arguments and are then handed to TaskRunner
 * as the task classes of this package, which take the same static locks and reach chatDao and
 * chatFiledDao through package-private fields. Each ChatStore holds its own cache references, but
 * the locks are static, so all instances share them.
 */
package app.imagecache;

import android.content.Context;
import android.text.TextUtils;

import app.cache.ChatCache;
import app.cache.ChatFiledCache;

import com.renvozo.room.database.ArDatabaseFactory;
import com.renvozo.template.bean.Chat;
import com.renvozo.template.bean.ChatFiled;
import com.drarerix.came.util.TaskRunner;

import java.util.List;

public class ChatStore {
    static final Object chatLock = new Object();
    static final Object chatFiledLock = new Object();
    ChatCache chatDao;
    ChatFiledCache chatFiledDao;

    public ChatStore(Context context) {
        chatDao = ArDatabaseFactory.getChatCache(context);
        chatFiledDao = ArDatabaseFactory.getChatFiledCache(context);
    }

    /**
     * A null or empty key returns null without touching the cache. isCode picks lookup by code;
     * otherwise lookup is by name.
     */
    public List<ChatFiled> getChatFileds(String key, boolean isCode) {
        if (TextUtils.isEmpty(key)) return null;
        synchronized (chatFiledLock) {
            if (isCode) {
                return chatFiledDao.getByCode(key);
            } else {
                return chatFiledDao.getByName(key);
            }
        }
    }

    /**
     * Returns null for a null or empty tag, otherwise what getByTag gives.
     */
    public List<Chat> getChats(String key) {
        if (TextUtils.isEmpty(key)) return null;
        synchronized (chatLock) {
            return chatDao.getByTag(key);
        }
    }

    /**
     * Unlike the other writes, this one queues the task without checking the key.
     */
    public void deleteChatFiled(String key) {
        TaskRunner.submit(new DeleteChatFiledTask(this, "deleteChatFiled", key));
    }

    public void insertOrUpdateChatFiled(ChatFiled chatFiled) {
        if (chatFiled == null) return;
        TaskRunner.submit(new InsertOrUpdateChatFiledTask(this, "insertOrUpdateChatFiled", chatFiled));
    }

    /**
     * A null list or empty key is ignored. The task replaces every chat stored under that tag with
     * this list.
     */
    public void insertChats(List<Chat> chats, String chatKey) {
        if (chats == null || TextUtils.isEmpty(chatKey)) return;
        TaskRunner.submit(new InsertChatsTask(this, "insertChat", chatKey, chats));
    }

    public void insertChat(Chat chat) {
        if (chat == null) return;
        TaskRunner.submit(new InsertChatTask(this, "insertChat", chat));
    }
}
