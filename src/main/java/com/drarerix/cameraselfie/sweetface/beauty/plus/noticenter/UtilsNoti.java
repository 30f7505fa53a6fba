package com.drarerix.cameraselfie.sweetface.beauty.plus.noticenter;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class UtilsNoti {

    public static void sendNotification() {
        int hourOfTheDay = 18;
        long flexTime = calculateFlex(hourOfTheDay);

        PeriodicWorkRequest periodicWorkRequest =
                new PeriodicWorkRequest.Builder(NotiWorker.class, 1, TimeUnit.DAYS)
                        .setInitialDelay(flexTime, TimeUnit.MILLISECONDS)
                        .addTag("send_reminder_periodic")
                        .build();

        WorkManager.getInstance().enqueueUniquePeriodicWork("send_reminder_periodic", ExistingPeriodicWorkPolicy.REPLACE, periodicWorkRequest);
    }

    private static long calculateFlex(int hourOfTheDay) {
        Calendar reminderTime = Calendar.getInstance();
        reminderTime.set(Calendar.HOUR_OF_DAY, hourOfTheDay);
        reminderTime.set(Calendar.MINUTE, 0);
        reminderTime.set(Calendar.SECOND, 0);

        Calendar now = Calendar.getInstance();

        long delta;
        if (now.getTimeInMillis() < reminderTime.getTimeInMillis()) {
            delta = (reminderTime.getTimeInMillis() - now.getTimeInMillis());
        } else {
            reminderTime.add(Calendar.DAY_OF_MONTH, 1);
            delta = (reminderTime.getTimeInMillis() - now.getTimeInMillis());
        }

        return delta > 300000 ? delta : 300000;
    }
}
