/*
 * Background task from ChatStore.insertOrUpdateChatFiled that writes one chat field with
 * updateItem under chatFiledLock, the lock that ChatStore's field reads and DeleteChatFiledTask
 * also take.
 */
package app.imagecache;

import com.drarerix.came.util.task.NamedTask;

import com.renvozo.template.bean.ChatFiled;

class InsertOrUpdateChatFiledTask extends NamedTask {
    final ChatStore chatStore;
    final ChatFiled chatFiled;

    InsertOrUpdateChatFiledTask(ChatStore store, String name, ChatFiled filed) {
        super(name);
        chatStore = store;
        chatFiled = filed;
    }

    @Override
    public void execute() {
        synchronized (ChatStore.chatFiledLock) {
            chatStore.chatFiledDao.updateItem(chatFiled);
        }
    }
}
