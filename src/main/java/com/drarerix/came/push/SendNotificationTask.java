/*
 * Turns a pass-through PushInfo into a NotificationBarPush and reports its arrival through the
 * receiver. Unless it is quiet hours or debug mode, it then posts the push via NotificationSender.
 * Feedback pushes also set a flag and send a broadcast. Icon images are downloaded to the external
 * cache before posting, and any exception ends the task with only a log.
 */
package com.drarerix.came.push;

import android.app.NotificationManager;
import android.content.Context;

import com.renvozo.pushkit.sdk.info.PushInfo;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.renvozo.library.util.Debug.Debug;
import app.beauty.pref.ActivityTracker;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.task.NamedTask;
import com.drarerix.came.util.common.FileDownloader;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppPaths;

import java.util.Calendar;
import java.util.Date;

class SendNotificationTask extends NamedTask {

    BPMeituPushReceiver receiver;
    Context context;

    PushInfo pushInfo;

    SendNotificationTask(BPMeituPushReceiver receiver, String name, PushInfo pushInfo, Context context) {
        super(name);
        this.receiver = receiver;
        this.pushInfo = pushInfo;
        this.context = context;
    }

    @Override
    public void execute() {
        try {
            NotificationBarPush notificationBarPush = PushUriBuilder.toNotificationBarPush(pushInfo);
            // A null conversion, which comes from a null pushInfo, means nothing is reported or
            // shown.
            if (null != notificationBarPush) {
                //上报生效量
                receiver.reportArrival(context, notificationBarPush.getTaskId());
                //检查手机时间
                Date date = new Date();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                // Only device-local hours 8 through 22 go on. E.g. 23:15 gives hour 23 and 07:59
                // gives hour 7, and both stop here after the arrival was already reported.
                if (hour < 8 || hour >= 23) {
                    return;
                }
                if (notificationBarPush.getUri().startsWith("beautyplus://feedback")) {
                    ActivityTracker.setFeedbackReceived(context, true);
                    Intent intent = new Intent("com.renvozo.android.RECEIVE_FEEDBACK");
                    context.sendBroadcast(intent);
                }
                // With the debug switch on, feedback handling still runs but no notification is
                // posted.
                if (DebugSwitch.isEnabled()) {
                    return;
                }
                // When a small picture is given, the notification is posted only if its download
                // yields a path, and the large picture is fetched only in that case. Without a
                // small picture, nothing is downloaded and the notification is posted at once.
                if (!TextUtils.isEmpty(notificationBarPush.getSmallpic())) {
                    String strSmallIconPath = FileDownloader.download(notificationBarPush.getSmallpic(), AppPaths.getExternalCacheDirOrNull(context) + "/notification");
                    notificationBarPush.setSmallIconPath(strSmallIconPath);
                    if (!TextUtils.isEmpty(notificationBarPush.getPic())) {
                        String strIconPath = FileDownloader.download(notificationBarPush.getPic(), AppPaths.getExternalCacheDirOrNull(context) + "/notification");
                        notificationBarPush.setIconPath(strIconPath);
                    }
                    if (!TextUtils.isEmpty(notificationBarPush.getSmallIconPath())) {
                        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        NotificationSender.sendNotification(context, mNotificationManager, notificationBarPush);
                    }
                } else {
                    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    NotificationSender.sendNotification(context, mNotificationManager, notificationBarPush);
                }
            }
        } catch (Exception e) {
            Log.d("BPMeituPushReceiver", "Exception");
            Debug.c(e);
        }
    }
}
