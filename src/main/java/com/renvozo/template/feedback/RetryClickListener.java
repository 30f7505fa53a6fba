/*
 * Dialog button handler that passes the unsent message text of its SendChatCallback to the
 * activity's onSendFailed, whichever button was pressed.
 */
package com.renvozo.template.feedback;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
    final SendChatCallback callback;

    RetryClickListener(SendChatCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.callback.activity.onSendFailed(this.callback.content);
    }
}
