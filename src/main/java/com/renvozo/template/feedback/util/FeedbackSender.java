package com.renvozo.template.feedback.util;

import android.content.Context;
import android.text.TextUtils;

import com.renvozo.template.api.APIException;
import com.renvozo.template.api.ApiRequestCallback;
import com.renvozo.template.api.BaseApi;
import com.renvozo.template.api.RequestParams;
import com.renvozo.template.bean.Chat;
import com.renvozo.template.bean.ChatDataResponse;
import com.renvozo.template.bean.ChatFiled;
import com.renvozo.template.feedback.FeedbackActivity;
import com.renvozo.template.oauth.OauthPrefs;

import app.imagecache.ChatStore;

import java.io.File;
import java.util.HashMap;

/**
 * Sends feedback from outside the feedback screen: the chat is kept in the account's feedback list,
 * and a picture that cannot be sent now waits as a pending upload.
 */
public class FeedbackSender {

    /** The contact e-mail the user gave on the feedback screen, empty when none. */
    public static String getEmail(Context context) {
        String account = OauthPrefs.getAccount(context);
        return "0".equals(account) ? "" : account;
    }

    /** content is a picture's path when chat has a picture, else the message. */
    public static void send(Context context, final String content, String email, Chat chat) {
        final Context appContext = context.getApplicationContext();
        final ChatStore store = new ChatStore(appContext);
        chat.setUid(OauthPrefs.getAccount(appContext));
        store.insertChat(chat);
        final boolean picture = chat.getHasimg() != null && chat.getHasimg() == 1;
        if (TextUtils.isEmpty(FeedbackActivity.apiBaseUrl)) {
            if (picture) {
                saveDraft(store, appContext, content);
            }
            return;
        }
        RequestParams params = new RequestParams();
        params.addParam("contact", email);
        params.addParam("content_type", picture ? "image" : "text");
        ApiRequestCallback<ChatDataResponse> callback = new ApiRequestCallback<ChatDataResponse>() {
            @Override
            public void onApiException(APIException exception) {
                if (picture) {
                    saveDraft(store, appContext, content);
                }
            }
        };
        BaseApi api = new BaseApi(OauthPrefs.loadBean(appContext));
        if (picture) {
            HashMap<String, File> files = new HashMap<>(2);
            files.put("file", new File(content));
            api.upload(FeedbackActivity.apiBaseUrl + "/feedback/create.json", params, files, callback);
        } else {
            params.addParam("content", content);
            api.request(FeedbackActivity.apiBaseUrl + "/feedback/create.json", params, "POST", callback);
        }
    }

    static void saveDraft(ChatStore store, Context context, String path) {
        store.insertOrUpdateChatFiled(new ChatFiled(null, OauthPrefs.getAccount(context), null, path, 0));
    }
}
