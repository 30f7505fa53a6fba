/*
 * Handles the web open-login command by reading the callbackEvent name from the JSON and posting
 * it, wrapped in a ValueHolder, on the default EventBus. It returns false and posts nothing when
 * the JSON is null or the name is missing or empty.
 */
package com.renvozo.library.account.webauth.parse;

import android.text.TextUtils;

import com.renvozo.library.account.holder.ValueHolder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 *
 * EventBus callback protocol parser
 */
public class EventCallbackProcessor extends SchemeProcessor {

    private static final String KEY_CALLBACK_EVENT = "callbackEvent";

    @Override
    public boolean processJson(JSONObject json) {
        if (json == null) {
            return false;
        }

        // optString gives "" for an absent key, so a missing field is caught by the isEmpty check
        // below.
        String event = json.optString(KEY_CALLBACK_EVENT);
        if (TextUtils.isEmpty(event)) {
            return false;
        }

        postCallbackEvent(event);
        return true;
    }

    private void postCallbackEvent(String event) {
        EventBus.getDefault().post(new ValueHolder(event));
    }

}
