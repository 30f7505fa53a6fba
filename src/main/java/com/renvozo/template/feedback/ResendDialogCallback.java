package com.renvozo.template.feedback;

import android.widget.ListView;

import androidxs.appcompat.R;

import com.renvozo.library.log.FileUtils;
import com.renvozo.template.feedback.util.ChatTypeUtils;
import com.renvozo.template.widget.ToastUtil;
import com.drarerix.came.util.CommonDialog;

/**
 * Confirmation for resending a failed chat. The checks run in order: input, then login, then the
 * resend itself.
 */
class ResendDialogCallback implements CommonDialog.DialogCallback {

    final ResendClickListener parent;

    ResendDialogCallback(ResendClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAccept() {
        if (parent.parent.activity.isInputInvalid()) {
            ToastUtil.showCenterToastWithDuration(parent.parent.activity.getString(R.string.feedback_input_empty), 3000);
        } else if (!parent.parent.activity.isLoginValid()) {
            // An invalid login is cleared before the error toast, so the next attempt starts
            // logged out.
            parent.parent.activity.clearLoginState();
            ToastUtil.showCenterToastWithDuration(parent.parent.activity.getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.email_error), 3000);
        } else {
            // The failed entry is removed first, so the resend appears as a new item and not a
            // duplicate.
            parent.parent.activity.chatList.remove(parent.chat);
            if (parent.type == 1) {//文件重发
                // A file that is gone cannot be sent, so its path is saved as a draft instead.
                if (!FileUtils.isFileExist(parent.content)) {//文件不存在
                    //保存到草稿箱
                    parent.parent.activity.dbHelper.saveDraft(parent.content);
                } else {
                    parent.parent.activity.sendFile(parent.content);
                }
            } else {
                parent.parent.activity.sendChat(parent.content, ChatTypeUtils.getType(parent.parent.activity));
            }
            // Stops scrolling and refreshes the list after any resend.
            ListView listView = parent.parent.activity.refreshListView.getRefreshableView();
            listView.smoothScrollBy(0, 0);
            parent.parent.activity.setRefreshing(true);
            parent.parent.activity.chatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefuse() {
        // do nothing
    }

}
