/*
 * Relays MTCamera preview events to the fragment. A finished picture goes to processPhoto, and
 * camera ready and paused become onCameraOpened and onCameraClosed on the listener; the listener
 * calls are skipped when the fragment is detached.
 */
package com.renvozo.library.account.camera.fragment;

import android.support.annotation.NonNull;

import com.renvozo.library.account.camera.library.MTCamera;

class CameraSessionCallback extends MTCamera.PreviewCallback {
    final AccountSdkBaseCameraFragment fragment;

    CameraSessionCallback(AccountSdkBaseCameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPictureInfo(@NonNull MTCamera camera, @NonNull MTCamera.CameraInfo session,
                                 @NonNull MTCamera.PictureInfo photoSource) {
        // This is the route by which captured pictures reach subclasses, since PictureDataCallback
        // ignores the raw bytes.
        fragment.processPhoto(session, photoSource);
    }

    @Override
    protected void onCameraPaused(@NonNull MTCamera camera, @NonNull MTCamera.CameraInfo session) {
        if (fragment.listener != null) {
            fragment.listener.onCameraClosed();
        }
    }

    @Override
    protected void onCameraReady(@NonNull MTCamera camera, @NonNull MTCamera.CameraInfo session) {
        if (fragment.listener != null) {
            fragment.listener.onCameraOpened();
        }
    }
}
