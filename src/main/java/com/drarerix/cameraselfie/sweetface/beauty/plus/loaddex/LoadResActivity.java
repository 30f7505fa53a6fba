package com.drarerix.cameraselfie.sweetface.beauty.plus.loaddex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import com.drarerix.cameraselfie.sweetface.beauty.plus.SweetCamApplication;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.ActivityStartUpAdvert;

/**
 * Runs in the LoadDexs process after an install or update below API 21: loads the secondary dex
 * files off the main thread, records the install time so the main process stops relaunching
 * here, then starts the splash again in a new main process, marked with start_main_process 8887.
 */
public class LoadResActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Thread(() -> {
            MultiDex.install(getApplication());
            ((SweetCamApplication) getApplication()).saveInstallTime(getApplication());
            Intent intent = new Intent(LoadResActivity.this, ActivityStartUpAdvert.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("start_main_process", 8887);
            startActivity(intent);
            finish();
            System.exit(0);
        }, "LoadDexs").start();
    }

    @Override
    public void onBackPressed() {
        // The dex files must finish loading before the app can go on.
    }
}
