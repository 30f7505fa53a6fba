/*
 * Posts a NotificationBarPush as a system notification whose tap opens PushSchemeActivity with the
 * push as an extra, then logs a display event to Firebase. Title and content first pass through
 * encodeEmojiString, which turns one #0X hex marker into its character. SendNotificationTask and
 * NotificationBroadcastReceiver both post through sendNotification.
 */
package com.drarerix.came.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.statistics.FirebaseAgent;
import com.drarerix.came.util.LanguageUtil;
import com.drarerix.cameraselfie.sweetface.beauty.plus.PushSchemeActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.io.Serializable;

public class NotificationSender implements Serializable {

    private static final long serialVersionUID = -5737624863215519775L;

    public static final String CHANNEL_ID = "1";

    /**
     * Shows the push in the notification bar; a tap opens PushSchemeActivity with the push.
     */
    static void sendNotification(Context context, NotificationManager manager, NotificationBarPush push) {
        // From API 26 a notification needs a channel, so the CHANNEL_ID channel is created before
        // each notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The current time cast to int is both the notification id and the PendingIntent request
        // code. Each push therefore gets its own notification and PendingIntent, and
        // FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier one.
        int id = (int) System.currentTimeMillis();
        Intent intent = new Intent(context, PushSchemeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(NotificationBroadcastReceiver.EXTRA_PUSH_NOTIFICATION, push);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.small_ic_noti)
                .setContentTitle(encodeEmojiString(push.getTitle()))
                .setContentText(encodeEmojiString(push.getContent()))
                .setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setAutoCancel(true);
        // The large icon is read from a file path. BitmapFactory returns null for an unreadable
        // file, which leaves no large icon.
        if (!TextUtils.isEmpty(push.getIconPath())) {
            builder.setLargeIcon(BitmapFactory.decodeFile(push.getIconPath()));
        }
        manager.notify(id, builder.build());
        statisticsPushShow(context, push.getTaskId());
    }

    /**
     * 编码Emoji字符串中#0X开头的Unicode十六进制字符串
     *
     * @param str Emoji字符串
     * @return 编码后的Emoji字符串
     */
    private static String encodeEmojiString(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        } else if (-1 == str.indexOf("#0X")) {
            return str;
        }

        // Only the first #0X marker is replaced, and exactly five hex digits after it are read.
        // E.g. "Hi #0X1F600!" gives from 3, to 11, digits 1F600 and code point 0x1F600. toChars
        // turns that into a surrogate pair, which replaces the eight marker characters.
        final int IDENTIFIER_LENGTH = "#0X".length();
        final int MIN_EMOJI_LENGTH = IDENTIFIER_LENGTH + 5;

        String strEncoded = str;
        int from = strEncoded.indexOf("#0X");
        int to = from + MIN_EMOJI_LENGTH;
        int begin;
        String emoji;

        try {
            emoji = strEncoded.substring(from + IDENTIFIER_LENGTH, to);
            begin = to;
            int codePoint = Integer.valueOf(emoji, 16);
            char[] chars = Character.toChars(codePoint);
            strEncoded = strEncoded.substring(0, from) + new String(chars) + strEncoded.substring(begin);
        } catch (Exception e) {
            strEncoded = BaseApplication.getApplication().getString(R.string.notification_content1);
        }
        return strEncoded;
    }

    private static void statisticsPushShow(Context context, String strTaskId) {
        Bundle mBundle = new Bundle();
        mBundle.putString("event_key", "展示量");
        mBundle.putString("event_value", strTaskId);
        String language = LanguageUtil.resolveLanguageCode(context);
        mBundle.putString("language", language);
        FirebaseAgent.logEventWithBundle(context, "outpushappr", mBundle);
    }
}
