/*
 * Declares the activity lifecycle callbacks and the permission-result hook; CameraController
 * extends it, so every controller must implement all seven.
 */
package com.elrovio.camera.mvp.gesture;

import android.os.Bundle;
import android.support.annotation.NonNull;

public interface ActivityLifecycle {

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);


}
