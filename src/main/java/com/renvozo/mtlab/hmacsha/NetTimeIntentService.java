/*
 * Keeps a process-wide network time in seconds in a static field, seeded from the device clock
 * when the class loads. Each handled intent refreshes it from the Date header of an HTTPS
 * response, but only when the stored value is more than an hour behind the local clock. On any
 * error the device clock is used instead.
 */
package com.renvozo.mtlab.hmacsha;

import android.app.IntentService;
import android.content.Intent;

import java.net.URL;
import java.net.URLConnection;

public class NetTimeIntentService extends IntentService {

    public static long netTimeSeconds = BeijingTime.getBeijingSeconds();

    public NetTimeIntentService() {
        this("netTimeService");
    }

    public NetTimeIntentService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(@org.jetbrains.annotations.Nullable Intent intent) {
        long lastSeconds = netTimeSeconds;
        long localSeconds = System.currentTimeMillis() / 1000;
        // For example, a stored 1000 with a local 4601 gives a difference of 3601, so the time is
        // refreshed; a local 4600 gives 3600, so it is not.
        if(localSeconds - lastSeconds > Long.valueOf("3600")) {
            try {
                URL url = new URL("https://www.baidu.com");
                URLConnection urlConnection = url.openConnection();
                urlConnection.connect();
                long startDate = urlConnection.getDate();
                NetTimeIntentService.netTimeSeconds = startDate / 1000;
            } catch (Exception mistake) {
                mistake.printStackTrace();
                NetTimeIntentService.netTimeSeconds = BeijingTime.getBeijingSeconds();
            }
        }
    }
}
