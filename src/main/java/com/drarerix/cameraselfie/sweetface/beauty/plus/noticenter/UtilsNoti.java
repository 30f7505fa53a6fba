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
        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(Calendar.HOUR_OF_DAY, hourOfTheDay);
        calendar1.set(Calendar.MINUTE, 0);
        calendar1.set(Calendar.SECOND, 0);

        Calendar calendar2 = Calendar.getInstance();

        long delta;
        if (calendar2.getTimeInMillis() < calendar1.getTimeInMillis()) {
            delta = (calendar1.getTimeInMillis() - calendar2.getTimeInMillis());
        } else {
            calendar1.add(Calendar.DAY_OF_MONTH, 1);
            delta = (calendar1.getTimeInMillis() - calendar2.getTimeInMillis());
        }

        return delta > 300000 ? delta : 300000;
    }
}
