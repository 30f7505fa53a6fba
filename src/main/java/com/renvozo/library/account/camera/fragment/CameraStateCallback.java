/*
 * Tracks when the camera can be used. Preview start is reported as onCaptureStarted, and
 * onFocusStart stores the session and sets previewing, both of which capture and toggleTorch
 * require before acting.
 */
package com.renvozo.library.account.camera.fragment;

import android.support.annotation.NonNull;

import com.renvozo.library.account.camera.library.MTCamera;

class CameraStateCallback extends MTCamera.CameraListener {
    final AccountSdkBaseCameraFragment fragment;

    CameraStateCallback(AccountSdkBaseCameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreviewStart(@NonNull MTCamera camera,
                                  @NonNull MTCamera.CameraInfo session) {
        if (fragment.listener != null) {
            fragment.listener.onCaptureStarted();
        }
    }

    @Override
    public void onFocusStart(@NonNull MTCamera camera, @NonNull MTCamera.CameraInfo session) {
        // Set before onPreviewReady, so the listener sees a fragment that already accepts torch
        // and capture calls.
        fragment.cameraSession = session;
        fragment.previewing = true;
        if (fragment.listener != null) {
            fragment.listener.onPreviewReady(session);
        }
    }
}
