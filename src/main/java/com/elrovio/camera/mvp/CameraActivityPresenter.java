package com.elrovio.camera.mvp;

import android.content.Intent;
import android.os.Bundle;

/**
 * What the camera activity hands on to its presenter from its own life cycle.
 */
public interface CameraActivityPresenter {

    void onCreate(Bundle savedInstanceState);

    /** The intent that opened the screen, and its saved state when it is made again. */
    void onNewIntent(Intent intent, Bundle savedInstanceState);


    void onStart();

    void onResume();

    void onPause();

    void onActivityStop();

    void onActivityDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onActivityPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
