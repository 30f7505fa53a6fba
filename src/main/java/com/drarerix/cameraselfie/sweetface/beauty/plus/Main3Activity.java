/*
 * Shows the activity_main3 layout and sends a notification through UtilsNoti when created. Each
 * resume raises a per-instance counter. On every third resume the more-apps screen is shown and
 * the counter starts again from zero.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.os.Bundle;
import android.util.Log;

import android.support.v7.app.AppCompatActivity;

import com.drarerix.cameraselfie.sweetface.beauty.plus.noticenter.UtilsNoti;
import com.drarerix.cameraselfie.sweetface.beauty.plus.other.ModUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.other.MoreApps;

public class Main3Activity extends AppCompatActivity {
    int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ModUtils.getIdLayout(this, "activity_main3"));
        UtilsNoti.sendNotification();
    }

    @Override
    protected void onResume() {
        super.onResume();
        count++;
        Log.e("AdsUtils", "count show more app: " + count);
        // Example: resumes 1 and 2 only log, resume 3 calls showMoreApp with false and resets the
        // count, and resume 6 shows it again.
        if (count == 3) {
            MoreApps.showMoreApp(this, false);
            count = 0;
        }

    }
}
