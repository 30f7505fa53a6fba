/*
 * Click listener for a chat row's resend control that asks, in a titled dialog with resend and
 * cancel buttons, whether to resend. The chat, its type and its content reach ResendDialogCallback
 * through this object's fields.
 */
package com.renvozo.template.feedback;

import android.view.View;

import com.renvozo.template.bean.Chat;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

class ResendClickListener implements View.OnClickListener {

    final FeedbackActivity.ChatViewHolder parent;
    final Chat chat;
    final int type;
    final String content;

    ResendClickListener(FeedbackActivity.ChatViewHolder parent, Chat chat, int type, String content) {
        this.parent = parent;
        this.chat = chat;
        this.type = type;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        // No dialog is shown once the activity is finishing.
        if (!parent.activity.isFinishing()) {
            DialogUtils.showTitledDialog(parent.activity, parent.activity.getString(R.string.error_network),
                    parent.activity.getString(R.string.resend), parent.activity.getString(R.string.cancel),
                    new ResendDialogCallback(this));
        }
    }

}
