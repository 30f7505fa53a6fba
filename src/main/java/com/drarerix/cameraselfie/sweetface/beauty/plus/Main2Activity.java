/*
 * On creation, shows the activity_main2 layout found by name, counts and logs the creation, turns
 * on the "inGallery" preference tag and then calls startA. startA starts MainActivity in a new
 * task when that tag is enabled, and otherwise shows a short toast. The inner AdCounter keeps its
 * own counter and loads ads through AdsUtil on every second call.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import android.support.v7.app.AppCompatActivity;

import com.drarerix.cameraselfie.sweetface.beauty.plus.other.ModUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.other.SharedPreferencesUtil;

public class Main2Activity extends AppCompatActivity {

    int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ModUtils.getIdLayout(this, "activity_main2"));
        // count belongs to this instance and starts at 0, so this call makes it 1 and the
        // even-count log is skipped.
        count++;
        Log.d("AdsUtil: ", "timeshow" + count);
        if (count % 2 == 0) {
            Log.d("AdsUtil: ", count + "is time to show");
        }

        // The tag is written before startA reads it back with a default of false.
        SharedPreferencesUtil.setTagEnable(this, "inGallery", true);
        startA();
    }


    public void startA() {
        if (SharedPreferencesUtil.isTagEnable(this, "inGallery", false)) {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            // FLAG_ACTIVITY_NEW_TASK starts MainActivity in a new task rather than stacking it in
            // the caller's usual way.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Toast.makeText(this, "Please try Camera first!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Its counter is separate from the activity's own count.
     */
    private class AdCounter {

        int count;

        public void countAndShowAd() {
            count++;
            Log.d("AdsUtil: ", "timeshow" + count);
            // Example: calls 1 and 3 only log, while calls 2 and 4 also run loadAndRunads with the
            // key "abc".
            if (count % 2 == 0) {
                Log.d("AdsUtil: ", count + "is time to show");
                AdsUtil.loadAndRunads(Main2Activity.this, "abc");
            }
        }
    }
}
