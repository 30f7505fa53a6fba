package com.drarerix.cameraselfie.sweetface.beauty.plus.noticenter;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import android.support.v4.app.NotificationCompat;

import com.flurry.android.FlurryAgent;
import com.drarerix.cameraselfie.sweetface.beauty.plus.other.ModUtils;

public class NotificationHelper {
    static int NotID = 1;
    public static NotificationManager notificationManager;
    public static String id1 = "test_channel_01";
    public static String id2 = "test_channel_02";
    public static String id3 = "test_channel_03";

    public static void createchannel(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // only in android version 26 and above we need notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(id1, context.getString(ModUtils.getIdString(context, "channel_name")), NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription(context.getString(ModUtils.getIdString(context, "channel_description")));
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setShowBadge(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(mChannel);

            mChannel = new NotificationChannel(id2, context.getString(ModUtils.getIdString(context, "channel_name2")), NotificationManager.IMPORTANCE_LOW);
            mChannel.setDescription(context.getString(ModUtils.getIdString(context, "channel_description2")));
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.BLUE);
            mChannel.enableVibration(true);
            mChannel.setShowBadge(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(mChannel);

            mChannel = new NotificationChannel(id3, context.getString(ModUtils.getIdString(context, "channel_name2")), NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription(context.getString(ModUtils.getIdString(context, "channel_description3")));
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.GREEN);
            mChannel.enableVibration(true);
            mChannel.setShowBadge(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(mChannel);
        }

    }

    public static void send_lollipop_notification(Context context, Class mainactivitynopinstall, String text) {
        FlurryAgent.logEvent("send_notification");

        Intent notificationIntent = new Intent(context, mainactivitynopinstall);
        notificationIntent.putExtra("mytype", "iconmsg" + NotID);

        PendingIntent contentIntent = PendingIntent.getActivity(context, NotID, notificationIntent, 0);

        Notification noti = null;
        String title = "BeautyCam Magic Time!!\uD83D\uDC96";

        noti = new NotificationCompat.Builder(context, id3)
                .setSmallIcon(ModUtils.getIdDrawable(context, "small_ic_noti"))
                .setWhen(System.currentTimeMillis())
                .setContentTitle(title)
                .setContentText(text)
                .setPriority(Notification.PRIORITY_MAX)
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setChannelId(id3)
                .build();

        notificationManager.notify(NotID, noti);
        NotID++;
    }


    public static void simplenoti(Context context, Class mainactivitynomac) {
        Intent notificationIntent = new Intent(context, mainactivitynomac);
        notificationIntent.putExtra("mytype", "simple" + NotID);

        PendingIntent contentIntent = PendingIntent.getActivity(context, NotID, notificationIntent, 0);
        Notification noti = null;
        String title = "Marquee or Title";

        noti = new NotificationCompat.Builder(context, id1)
                .setSmallIcon(ModUtils.getIdDrawable(context, "ic_launcher"))
                .setWhen(System.currentTimeMillis())
                .setContentTitle(title)
                .setContentText("Message, this has only a small icon.")
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setChannelId(id2)
                .build();

        notificationManager.notify(NotID, noti);
        NotID++;
    }
}
