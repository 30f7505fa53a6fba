package com.drarerix.cameraselfie.sweetface.beauty.plus.noticenter;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.drarerix.cameraselfie.sweetface.beauty.plus.ActivityHome;

public class NotiWorker extends Worker {
    public NotiWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        Context applicationContext = getApplicationContext();
        try {
            Log.d(TAG, "doWork Called");
            NotificationHelper.createchannel(applicationContext);
            String message = "Let\u2019s take selfies with beautiful features, " +
                    "filters, and stickers!!!\uD83E\uDD70\uD83E\uDD70";
            NotificationHelper.send_lollipop_notification(applicationContext, ActivityHome.class, message);

            return ListenableWorker.Result.success();
        } catch (Throwable throwable) {
            Log.d(TAG, "Error Sending Notification" + throwable.getMessage());
            return ListenableWorker.Result.failure();
        }
    }
    private static final String TAG = "AdsUtil";
}
