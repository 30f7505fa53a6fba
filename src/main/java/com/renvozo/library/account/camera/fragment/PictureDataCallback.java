/*
 * Picture callback whose onPictureData ignores the raw bytes; the fragment receives pictures
 * through CameraSessionCallback.onPictureInfo instead.
 */
package com.renvozo.library.account.camera.fragment;

import android.support.annotation.NonNull;

import com.renvozo.library.account.camera.library.MTCamera;

class PictureDataCallback extends MTCamera.PictureCallback {
    final AccountSdkBaseCameraFragment fragment;

    PictureDataCallback(AccountSdkBaseCameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPictureData(@NonNull MTCamera camera, @NonNull MTCamera.CameraInfo session,
                                 byte[] data) {
    }
}
