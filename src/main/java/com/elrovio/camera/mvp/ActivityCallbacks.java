package com.elrovio.camera.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * Lifecycle hooks forwarded from the hosting activity. onActivityPermissionsResult receives the
 * permission result arrays, which must not be null.
 */
public interface ActivityCallbacks {
    void onCreate(Bundle savedInstanceState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onResume();

    void onNewIntent(Intent intent, Bundle restoreInstance);

    void onPause();

    void onActivityDestroy();

    void onActivityStop();

    void onActivityPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    void onStart();
}
