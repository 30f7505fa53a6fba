/*
 * Camera-state listener for the video confirm screen. It dismisses the loading dialog only when
 * onFinish receives true; a false finish, a cancel or a start leaves the dialog untouched.
 */
package com.elrovio.camera;

import com.drarerix.came.widget.LoadingDialog;

class VideoConfirmCallback implements CameraStateHelper.CameraStateListener {
    final ArVideoConfirmActivity activity;
    final LoadingDialog widget;

    VideoConfirmCallback(ArVideoConfirmActivity activity, LoadingDialog widget) {
        this.activity = activity;
        this.widget = widget;
    }

    @Override
    public void onFinish(boolean flag) {
        if (flag) {
            widget.dismiss();
        }
    }

    @Override
    public void onCancel(boolean flag) {
    }

    @Override
    public void onStart() {
    }
}
