/*
 * Handles the server reply to sending one feedback message whose text is held in content. On
 * success, the reply becomes a Chat that carries the sent text and is added to the adapter,
 * followed by any chats the server returned or a local auto-reply. The chat is stored in the
 * database when the token is valid, and then the loading indicator is dismissed and chat rows are
 * deselected. On an error reply, the confirm button of a network-error dialog hands content to the
 * activity's onSendFailed; on a failure, the callback does this itself.
 */
package com.renvozo.template.feedback;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.api.APIException;
import com.renvozo.template.api.ApiRequestCallback;
import com.renvozo.template.bean.Chat;
import com.renvozo.template.bean.ChatDataResponse;
import com.renvozo.template.bean.ErrorBean;
import com.renvozo.template.oauth.OauthPrefs;
import com.renvozo.template.widget.ToastUtil;
import com.drarerix.came.util.DebugSwitch;

class SendChatCallback extends ApiRequestCallback<ChatDataResponse> {
    final FeedbackActivity activity;
    final String content;

    SendChatCallback(FeedbackActivity activity, String location, FragmentManager fragmentManager, String content) {
        super(location, fragmentManager);
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onObjectReceived(int statusCode, ChatDataResponse response) {
        // Nothing is added when the response or the adapter is null, but the cleanup after this
        // block still runs.
        if (!(response == null || this.activity.chatAdapter == null)) {
            Chat responseChat = response.toChat();
            if (responseChat != null) {
                // The shown text is the text the user sent, replacing whatever content the reply
                // carried.
                responseChat.setContent(this.content);
                this.activity.chatAdapter.addChat(responseChat);
                // When the reply has no chat list, the local auto-reply is added only if no
                // loading indicator exists.
                if (response.getChats() == null) {
                    if (this.activity.loadingIndicator == null) {
                        this.activity.chatAdapter.addChat(this.activity.buildChat(this.activity.getString(R.string.feedback_auto_reply)));
                    }
                } else {
                    this.activity.chatAdapter.addChats(response.getChats());
                }
                // The chat is saved only when the token is valid; a failed insert is logged and
                // does not stop the cleanup below.
                if (OauthPrefs.isTokenValid(this.activity)) {
                    try {
                        this.activity.dbHelper.insert(responseChat);
                    } catch (Exception e) {
                        Debug.j(FeedbackActivity.TAG, ">>>>DBUserHelper insert chat error ");
                        Debug.c(e);
                    }
                }
            }
        }
        if (this.activity.loadingIndicator != null) {
            this.activity.loadingIndicator.dismiss();
        }
        for (int i = 0; i < this.activity.chatContainer.getChildCount(); i++) {
            this.activity.chatContainer.getChildAt(i).setSelected(false);
        }
    }

    @Override
    public void onError(ErrorBean errorBean) {
        super.onError(errorBean);
        Debug.j(FeedbackActivity.TAG, ">>>>FeedbackAPI postAPIError");
        // Confirming this dialog runs RetryClickListener, which hands the same content back to
        // onSendFailed.
        DebugSwitch.showDialog(this.activity, null, this.activity.getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.error_network), this.activity.getString(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.confirm), new RetryClickListener(this), null, false);
    }

    @Override
    public void onFailure(APIException e) {
        super.onFailure(e);
        Debug.j(FeedbackActivity.TAG, ">>>>FeedbackAPI postException");
        if (!(e == null || TextUtils.isEmpty(e.getErrorType()))) {
            ToastUtil.showCenterToast(e.getErrorType());
        }
        this.activity.onSendFailed(this.content);
    }
}
