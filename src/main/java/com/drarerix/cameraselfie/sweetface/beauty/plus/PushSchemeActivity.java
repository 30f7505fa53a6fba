/*
 * Entry activity for push notifications and scheme links. It reads an optional NotificationBarPush
 * extra and logs push clicks. If no edit is in progress, it forwards to ActivityStartUpAdvert.
 * Otherwise it first shows an exit dialog whose PushSchemeCallback receives the original intent.
 * It handles both the launching intent and later intents delivered to an existing instance.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.push.NotificationBarPush;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.util.LanguageUtil;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.ActivityStartUpAdvert;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.UrlUtil;

import app.beauty.pref.ActivityTracker;

import org.greenrobot.eventbus.EventBus;

public class PushSchemeActivity extends BaseActivity {

    private void handlePushIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        NotificationBarPush notification = null;
        try {
            // A missing or wrong-typed extra leaves notification null; the cast failure goes to
            // Debug.c instead of crashing the activity.
            notification = (NotificationBarPush) intent.getSerializableExtra("PUSH_NOTIFICATION");
        } catch (Throwable e) {
            Debug.c(e);
        }
        if (notification != null) {
            int pushType = notification.getPushType();
            // Push type 0 is the only type that gets the click logged.
            if (pushType == 0) {
                Debug.h("MLog", "onClick:" + notification.getTaskId() + "," + notification.getTitle());
                logPushEvent(this, notification.getTaskId());
            }
            boolean isEditing = ActivityTracker.isEditing(this);
            if (isEditing && notification.getUri() != null) {
                if (notification.getUri().startsWith("beautyplus://feedback")) {
                    // finish() only schedules closing; the method still continues to the
                    // edit-state check below.
                    finish();
                }
            }
        }
        int result = ActivityTracker.getEditState(this);
        boolean isEditing = ActivityTracker.isEditing(this);
        // Forwards straight away only when the edit state is 0 and nothing is being edited; any
        // other combination shows the exit dialog.
        if (result == 0 && !isEditing) {
            startAdvertWithPush(intent);
        } else {
            String text = null;
            // Message choice: if isEditing is true, the edit-back tips text wins. Otherwise state
            // 2 gives the image-edit title and any other state gives the discard-video text; for
            // example, state 1 while not editing shows the discard-video text.
            if (result == 2) {
                text = getString(R.string.alert_dialog_img_edit_back_title);
            }
            if (text == null) {
                text = getString(R.string.sure_want_to_discard_video);
            }
            DialogUtils.showExitDialog(this
                    , isEditing ? getString(R.string.alert_dialog_edit_back_tips) : text
                    , new PushSchemeCallback(this, intent));
        }
    }

    /**
     * Builds the launch for ActivityStartUpAdvert from either the push extra or a supported scheme
     * link, posts two EventBus events, starts the advert screen and closes this one.
     */
    final void startAdvertWithPush(Intent intent) {
        Intent launch = new Intent(this, ActivityStartUpAdvert.class);
        // CLEAR_TOP with SINGLE_TOP reuses an ActivityStartUpAdvert already in the task, clearing
        // the activities above it and delivering this intent to its onNewIntent.
        launch.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        NotificationBarPush notification = null;
        try {
            notification = (NotificationBarPush) intent.getSerializableExtra("PUSH_NOTIFICATION");
        } catch (Throwable e) {
            Debug.c(e);
        }
        // For a plain link with no push extra, a NotificationBarPush is built only when UrlUtil
        // accepts the scheme. Its uri is the whole link and its url is the link's url query
        // parameter.
        if (notification == null && !TextUtils.isEmpty(intent.getDataString()) && UrlUtil.isSupportedScheme(intent.getDataString())) {
            notification = new NotificationBarPush();
            notification.setUri(intent.getDataString());
            Uri uri = intent.getData();
            if (uri != null) {
                try {
                    // A failure reading the query parameter is passed to Debug.c and leaves url
                    // unset, but the notification is still forwarded.
                    notification.setUrl(uri.getQueryParameter("url"));
                } catch (Exception e) {
                    Debug.c(e);
                }
            }
        }
        trackAdId(intent.getDataString());
        // FinishEvent and EmptyMarker are posted to the default EventBus before the new screen
        // starts.
        EventBus.getDefault().post(new FinishEvent());
        EventBus.getDefault().post(new EmptyMarker());
        // The extra may be null when neither a push nor a supported link was present.
        launch.putExtra("EXTRA_SCHEME", notification);
        startActivity(launch);
        finish();
    }

    /**
     * Reads the ad_id query parameter from the link; an empty link returns at once, and parse
     * failures go to Debug.a.
     */
    private void trackAdId(String link) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        try {
            String adId = Uri.parse(link).getQueryParameter("ad_id");
            if (!TextUtils.isEmpty(adId)) {

            }
        } catch (Throwable throwable) {
            Debug.a(throwable);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handlePushIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handlePushIntent(intent);
    }

    /**
     * Fills a Bundle with an event key, the push task id and the language code from LanguageUtil.
     */
    private static void logPushEvent(Context context, String taskId) {
        String lang = null;
        Bundle params = new Bundle();
        params.putString("event_key", "进入量");

        params.putString("event_value", taskId);
        lang = LanguageUtil.resolveLanguageCode(context);

        params.putString("language", lang);
    }

}
