/*
 * Handles events from the push SDK. A tapped notification opens PushSchemeActivity, and a
 * pass-through message is handed to a SendNotificationTask. A new token starts tasks that move
 * server state from an earlier token to the new one. Everything except the tap runs as named tasks
 * through TaskRunner. Each task gets this receiver so it can call back into reportArrival. Token
 * state lives in ActivityTracker preferences and is shared with the token tasks.
 */
package com.drarerix.came.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.pushkit.sdk.MeituPushReceiver;
import com.renvozo.pushkit.sdk.info.PushChannel;
import com.renvozo.pushkit.sdk.info.PushInfo;
import app.beauty.pref.ActivityTracker;
import com.drarerix.came.statistics.FirebaseAgent;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.LanguageUtil;
import com.drarerix.cameraselfie.sweetface.beauty.plus.PushSchemeActivity;

public class BPMeituPushReceiver extends MeituPushReceiver {

    private static final String TAG = "BPMeituPushReceiver";
    public static final String EXTRA_PUSH_INFO = "PUSH_INFO";



    /**
     * 监听Push通知栏点击
     */
    @Override
    protected void onClickedPush(Context context, PushInfo pushInfo, PushChannel channel) {
        NotificationBarPush notificationBarPush = PushUriBuilder.toNotificationBarPush(pushInfo);

        Intent intent = new Intent(context, PushSchemeActivity.class);
        // NEW_TASK is required because this context is not an Activity. SINGLE_TOP reuses
        // PushSchemeActivity if it is already on top. The converted push is null when pushInfo is
        // null.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(NotificationBroadcastReceiver.EXTRA_PUSH_NOTIFICATION, notificationBarPush);
        intent.putExtra(EXTRA_PUSH_INFO, pushInfo);
        context.startActivity(intent);
    }

    /**
     * 监听透传推送
     */
    @Override
    protected void onPush(Context context, PushInfo pushInfo, PushChannel channel) {
        handlePush(context, pushInfo, channel);
    }

    /**
     * 接收到token的回调
     */
    @Override
    protected void onReceiveToken(Context context, String token, PushChannel channel) {
        Debug.h("MLog", "onReceiveToken");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // Only FCM tokens go to the uninstall-token task; other channels skip it.
        if (channel == PushChannel.FCM) {
            TaskRunner.execute(new UpdateServerUninstallTokenTask(this, "UpdateServerUninstallToken", context, token));
        }
        // A token kept from an older app version is migrated to the new one. That task clears it
        // on success, so this branch stops firing once a migration succeeds.
        String strTokenOld = ActivityTracker.getOldVersionPushToken(context);
        if (!TextUtils.isEmpty(strTokenOld)) {
            TaskRunner.execute(new UpdatePushTokenTask(this, "UpdatePushTokenTask", context, strTokenOld, token));
        }

        String tokenSaved = ActivityTracker.getSavedPushToken(context);
        // If the saved and new tokens differ, SavePushTokenTask migrates them and stores the new
        // token only on success. If no token is saved, the new one is stored directly, and equal
        // tokens cause nothing. E.g. saved A with new B starts a task, while an empty saved token
        // with new B stores B at once.
        if (!TextUtils.isEmpty(tokenSaved) && !token.equals(tokenSaved)) {
            TaskRunner.execute(new SavePushTokenTask(this, "SavePushTokenTask", context, tokenSaved, token));
        } else if (TextUtils.isEmpty(tokenSaved)) {
            ActivityTracker.setSavedPushToken(context, token);
        }
    }

    private void handlePush(Context context, PushInfo pushInfo, PushChannel channel) {
        Debug.h("MLog", "onPush :" + pushInfo);
        TaskRunner.execute(new SendNotificationTask(this, "SendNotificationTask", pushInfo, context));
    }



    /**
     * Logs the outpusharrival Firebase event with the task id and resolved language.
     * SendNotificationTask calls it before its quiet-hours check, so arrivals count even when no
     * notification is shown.
     */
    final void reportArrival(Context context, String taskId) {
        Bundle mBundle = new Bundle();
        mBundle.putString("event_key", "到达量");
        mBundle.putString("event_value", taskId);
        String language = LanguageUtil.resolveLanguageCode(context);
        mBundle.putString("language", language);
        FirebaseAgent.logEventWithBundle(context, "outpusharrival", mBundle);
        Log.d("MTFirebaseAnalytics", "outpusharrival:" + mBundle);
    }

}
