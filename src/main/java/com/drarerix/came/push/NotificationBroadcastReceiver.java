/*
 * Answers the ten-days push broadcast by building a local NotificationBarPush and posting it
 * through NotificationSender. Each broadcast updates the stored date push type and a rotating text
 * index in ActivityTracker. Any exception along the way is caught and only logged.
 */
package com.drarerix.came.push;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvozo.library.util.Debug.Debug;
import app.beauty.pref.ActivityTracker;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

@SuppressLint("SimpleDateFormat")
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    public static final String EXTRA_PUSH_NOTIFICATION = "PUSH_NOTIFICATION";
    public static final String EXTRA_DATE_PUSH = "DATE_PUSH";
    public static final String ACTION_TEN_DAYS_PUSH = "com.drarerix.cameraselfie.sweetface.beauty.plus.TenDaysPushNotification";
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;

    private void showTenDaysNotification(Context context, Intent intent) {
        NotificationBarPush pushBean = new NotificationBarPush();
        // A missing extra reads as 0. Like any value other than 1 or 2, it leaves the stored push
        // type unchanged.
        int type = intent.getIntExtra(EXTRA_DATE_PUSH, 0);  //获取推送类型

        if (type == TYPE_FIRST) {
            ActivityTracker.setDatePushType(context, TYPE_FIRST);
        } else if (type == TYPE_SECOND) {
            ActivityTracker.setDatePushType(context, TYPE_SECOND);
        }
        // The stored index picks one of three texts and advances 0 to 1 to 2 and back to 0. Any
        // value other than 0 or 1 uses the third text and resets to 0. E.g. stored 1 shows
        // content2, reports task id "1" and stores 2.
        int taskId = ActivityTracker.getTenDaysPushIndex(context);
        int content;
        // 三条文案轮流使用
        if (taskId == 0) {
            content = R.string.notification_content1;
            ActivityTracker.setTenDaysPushIndex(context, 1);
        } else if (taskId == 1) {
            content = R.string.notification_content2;
            ActivityTracker.setTenDaysPushIndex(context, 2);
        } else {
            ActivityTracker.setTenDaysPushIndex(context, 0);
            content = R.string.notification_content3;
        }
        // The task id is the index before advancing, so the reported id tells which text was
        // shown.
        pushBean.setTaskId("" + taskId);
        pushBean.setTitle(context.getString(com.renvozo.hubble.R.string.app_name));
        pushBean.setUri("beautyplus://");
        pushBean.setContent(context.getString(content));
        pushBean.setPushType(1);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationSender.sendNotification(context, mNotificationManager, pushBean);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (ACTION_TEN_DAYS_PUSH.equals(intent.getAction())) {
                showTenDaysNotification(context, intent);
            }

        } catch (Exception e) {
            Debug.c(e);
        }
    }
}
