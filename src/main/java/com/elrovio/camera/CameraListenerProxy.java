/*
 * Wraps a CameraStateListener for ActivityCamera. onFinish clears the beauty filter fragment's
 * camera view model when shown is true, then forwards to the delegate if there is one. onCancel
 * only shows or hides the waiting dialog, onStart does nothing, and neither call is forwarded.
 */
package com.elrovio.camera;

import com.drarerix.came.util.DialogUtils;

class CameraListenerProxy implements CameraStateHelper.CameraStateListener {
    final CameraStateHelper.CameraStateListener delegate;
    final ActivityCamera camera;

    CameraListenerProxy(ActivityCamera camera, CameraStateHelper.CameraStateListener delegate) {
        this.camera = camera;
        this.delegate = delegate;
    }

    @Override
    public void onFinish(boolean shown) {
        if (shown && camera.beautyFilterFragment != null) {
            camera.beautyFilterFragment.clearCameraViewModel();
        }

        if (delegate != null) {
            delegate.onFinish(shown);
        }
    }

    @Override
    public void onCancel(boolean isLoading) {
        if (isLoading) {
            DialogUtils.showWaitingDialog(camera);
        } else {
            DialogUtils.dismissWaitingDialog(camera);
        }
    }

    @Override
    public void onStart() {
        // empty
    }

}
