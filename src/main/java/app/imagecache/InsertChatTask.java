/*
 * Background task from ChatStore.insertChat that writes one chat through chatDao.updateItem;
 * ChatStore has already dropped a null chat.
 */
package app.imagecache;

import com.drarerix.came.util.task.NamedTask;

import com.renvozo.template.bean.Chat;

class InsertChatTask extends NamedTask {
    final ChatStore chatStore;
    final Chat chat;

    InsertChatTask(ChatStore store, String name, Chat c) {
        super(name);
        chatStore = store;
        chat = c;
    }

    @Override
    public void execute() {
        chatStore.chatDao.updateItem(chat);
    }
}
