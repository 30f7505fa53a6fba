/*
 * Runnable that appends one chat to the activity's chat adapter when run.
 */
package com.renvozo.template.feedback;

import com.renvozo.template.bean.Chat;

class AddChatRunnable implements Runnable {

    final FeedbackActivity activity;
    final Chat chat;

    AddChatRunnable(FeedbackActivity activity, Chat chat) {
        this.activity = activity;
        this.chat = chat;
    }

    @Override
    public void run() {
        // Skips the add when the adapter is not set yet, so an early run does nothing.
        if (activity.chatAdapter != null) {
            activity.chatAdapter.addChat(chat);
        }
    }

}
