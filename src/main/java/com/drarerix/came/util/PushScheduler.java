/*
 * Schedules two broadcasts with the same action, tagged DATE_PUSH 1 and 2, at fixed offsets from a
 * first-day time. Each time falls nine or sixteen days after the first midnight following that
 * time, at 21:00, and keeps the original seconds. A time still ahead is set as an RTC_WAKEUP alarm
 * that replaces any earlier one. A time already passed is broadcast at once, but only when the
 * value from ActivityTracker.videoEnabled allows it.
 */
package com.drarerix.came.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.renvozo.library.util.Debug.Debug;

import app.beauty.pref.ActivityTracker;

import java.util.Calendar;

public class PushScheduler {
    public static void schedulePush(Context context, boolean isFirstInstall) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long firstday = System.currentTimeMillis();
        // true reads the stored first-day time; false records now as the first day and resets the
        // push state to 0.
        if (isFirstInstall) {
            firstday = ActivityTracker.audioEnabled(context);
        } else {
            ActivityTracker.saveFirstDayTime(context, firstday);
            ActivityTracker.savePushState(context, 0);
        }
        Intent intent = new Intent("com.drarerix.cameraselfie.sweetface.beauty.plus.TenDaysPushNotification");
        intent.putExtra("DATE_PUSH", 1);
        // Request codes 0 and 1 keep the two PendingIntents distinct, and FLAG_CANCEL_CURRENT
        // replaces any earlier one with the same code.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(firstday);
        // minutes left until the end of that day
        int minutesLeft = (23 - calendar.get(Calendar.HOUR_OF_DAY)) * 60 + (60 - calendar.get(Calendar.MINUTE));
        // Example: a first day at 14:30:45 gives minutesLeft = 540 + 30 = 570, which reaches
        // midnight. Adding 9 * 1440 + 1260 minutes then lands nine days later at 21:00:45.
        calendar.add(Calendar.SECOND, (minutesLeft + 9 * 1440 + 14 * 90) * 60);

        Intent secondIntent = new Intent("com.drarerix.cameraselfie.sweetface.beauty.plus.TenDaysPushNotification");
        secondIntent.putExtra("DATE_PUSH", 2);
        PendingIntent secondPendingIntent = PendingIntent.getBroadcast(context, 1, secondIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        Calendar secondCalendar = Calendar.getInstance();
        secondCalendar.setTimeInMillis(firstday);
        // Uses the same base with 16 days, so this falls seven days after the first push.
        secondCalendar.add(Calendar.SECOND, (minutesLeft + 16 * 1440 + 14 * 90) * 60);
        int videoState = ActivityTracker.videoEnabled(context);
        // With state 0, a passed first time is sent now only while the second time is still ahead;
        // once both have passed, only the second is sent.
        if (videoState == 0 && calendar.getTimeInMillis() <= System.currentTimeMillis()
                && secondCalendar.getTimeInMillis() > System.currentTimeMillis()) {
            context.sendBroadcast(intent);
        }
        if (alarmMgr != null) {
            // Only a future time gets an alarm, and cancel first clears any alarm already set for
            // this PendingIntent.
            if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
                try {
                    alarmMgr.cancel(pi);
                    alarmMgr.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
                } catch (Exception e) {
                    Debug.c(e);
                }
            }
        }
        // States 0 and 1 both allow a late second push, and any other state skips both immediate
        // sends. Alarms for future times are set whatever the state.
        if ((videoState == 0 || videoState == 1)
                && secondCalendar.getTimeInMillis() <= System.currentTimeMillis()) {
            context.sendBroadcast(secondIntent);
        }
        if (alarmMgr != null) {
            if (secondCalendar.getTimeInMillis() > System.currentTimeMillis()) {
                try {
                    alarmMgr.cancel(secondPendingIntent);
                    alarmMgr.set(AlarmManager.RTC_WAKEUP, secondCalendar.getTimeInMillis(), secondPendingIntent);
                } catch (Exception e) {
                    Debug.c(e);
                }
            }
        }
    }
}
