/*
 * Background task from ChatStore.deleteChatFiled: under chatFiledLock it looks up chat fields with
 * getByField for the key and removes them, doing nothing when the lookup gives null.
 */
package app.imagecache;

import com.drarerix.came.util.task.NamedTask;

import com.renvozo.template.bean.ChatFiled;

import java.util.List;

class DeleteChatFiledTask extends NamedTask {
    final ChatStore chatStore;
    final String chatKey;

    DeleteChatFiledTask(ChatStore store, String name, String tag) {
        super(name);
        chatStore = store;
        chatKey = tag;
    }

    @Override
    public void execute() {
        synchronized (ChatStore.chatFiledLock) {
            List<ChatFiled> chatList = chatStore.chatFiledDao.getByField(chatKey);
            if (chatList != null) {
                chatStore.chatFiledDao.removeAll(chatList);
            }
        }
    }
}
