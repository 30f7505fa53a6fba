/*
 * Zoom and back-press listener whose three methods are empty, so these events have no effect on
 * the fragment.
 */
package com.renvozo.library.account.camera.fragment;

import com.renvozo.library.account.camera.library.preview.PinchZoomCamera;

class PreviewCallbackAdapter implements PinchZoomCamera.ZoomListener {

    final AccountSdkBaseCameraFragment fragment;

    PreviewCallbackAdapter(AccountSdkBaseCameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onZoomLevelChanged(int percent) {

    }

    @Override
    public void onZoomStop() {

    }
}
