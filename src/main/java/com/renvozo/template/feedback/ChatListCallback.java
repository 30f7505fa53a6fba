/*
 * API callback for a replies response that parses the replies into chats with ReplyParser.
 * onSuccess stores the parsed list in the activity's database under the current account.
 * onObjectReceived sorts the list with the activity's comparator and appends to the adapter only
 * chats newer than the last reply id already in the activity's list, then asks the activity to
 * update. Both use the activity's dbHelper, chatAdapter and chatList, and failure and error go to
 * the base class.
 */
package com.renvozo.template.feedback;

import android.support.v4.app.FragmentManager;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.api.APIException;
import com.renvozo.template.api.ApiRequestCallback;
import com.renvozo.template.bean.Chat;
import com.renvozo.template.bean.ErrorBean;
import com.renvozo.template.bean.RepliesResponse;
import com.renvozo.template.oauth.OauthPrefs;

import app.common.tools.util.ReplyParser;

import java.util.Collections;
import java.util.List;

class ChatListCallback extends ApiRequestCallback<RepliesResponse> {

    final FeedbackActivity activity;

    ChatListCallback(FeedbackActivity activity, String progressText, FragmentManager manager) {
        super(progressText, manager);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status, RepliesResponse responsePojo) {
        List<Chat> chatList = ReplyParser.parseReplies(responsePojo.getReplies());
        if (null != chatList) {
            // Chats are saved only while the token is valid; a failed save is logged and not
            // rethrown.
            if (OauthPrefs.isTokenValid(activity)) {
                try {
                    activity.dbHelper.saveChats(chatList, OauthPrefs.getAccount(activity));
                } catch (Exception e) {
                    Debug.logError(FeedbackActivity.TAG, ">>>DBUserHelper add chat list error");
                    Debug.printException(e);
                }
            }
        }

    }

    @Override
    public void onObjectReceived(int status, RepliesResponse responsePojo) {
        List<Chat> chatList = ReplyParser.parseReplies(responsePojo.getReplies());
        if (null == chatList) {
            return;
        }
        try {
            Collections.sort(chatList, activity.chatComparator);
            // The walk runs backward from the end of the sorted list. With maxId 12 and ids 10,
            // 13, 15 at its end (no role 0), it adds 15, then 13, and stops at 10.
            float maxId = activity.getLastReplyId(activity.chatList);
            // 从最新的一条往前添加，遇到角色为 0 的消息或已存在的 id 时停止
            for (int i = chatList.size() - 1; i >= 0; i--) {
                Chat chat = chatList.get(i);
                if (chat.getRole() != null && chat.getRole() == 0) {
                    break;
                } else if (chat.getId() != null && chat.getId() <= maxId) {
                    break;
                }
                activity.chatAdapter.addChat(chat);
            }
            activity.updateChatList();
        } catch (Exception e) {
            Debug.logError(FeedbackActivity.TAG, ">>>read newest feedback reply error");
            Debug.printException(e);
        }
    }

    @Override
    public void onFailure(APIException exception) {
        super.onFailure(exception);
    }

    @Override
    public void onError(ErrorBean errorBean) {
        super.onError(errorBean);
    }
}
