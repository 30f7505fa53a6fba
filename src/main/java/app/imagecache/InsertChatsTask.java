/*
 * Background task from ChatStore.insertChats that replaces the chats under one tag. Under chatLock
 * it removes what getByTag returns, then writes the new list with updateAll, so readers holding
 * chatLock never see old and new mixed.
 */
package app.imagecache;

import com.drarerix.came.util.task.NamedTask;

import com.renvozo.template.bean.Chat;

import java.util.List;

class InsertChatsTask extends NamedTask {
    final ChatStore chatStore;
    final String chatKey;
    final List<Chat> chats;

    InsertChatsTask(ChatStore store, String name, String tag, List<Chat> newChats) {
        super(name);
        chatStore = store;
        chatKey = tag;
        chats = newChats;
    }

    @Override
    public void execute() {
        synchronized (ChatStore.chatLock) {
            List<Chat> chatList = chatStore.chatDao.getByTag(chatKey);
            chatStore.chatDao.removeAll(chatList);
            chatStore.chatDao.updateAll(chats);
        }
    }
}
