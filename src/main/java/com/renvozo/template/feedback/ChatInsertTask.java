/*
 * Runnable that adds one Chat to the feedback activity's chat adapter when run; if the adapter is
 * null then, the chat is dropped.
 */
package com.renvozo.template.feedback;

import com.renvozo.template.bean.Chat;

class ChatInsertTask implements Runnable {
    final FeedbackActivity activity;
    final Chat chat;

    ChatInsertTask(FeedbackActivity activity, Chat chat) {
        this.activity = activity;
        this.chat = chat;
    }

    @Override
    public void run() {
        if (this.activity.chatAdapter != null) {
            this.activity.chatAdapter.addChat(this.chat);
        }
    }
}
