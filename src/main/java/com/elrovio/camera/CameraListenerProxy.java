package com.elrovio.camera;

import com.drarerix.came.util.DialogUtils;

class CameraListenerProxy implements CameraStateManager.CameraStateListener {
    final CameraStateManager.CameraStateListener delegate;
    final ActivityCamera camera;

    CameraListenerProxy(ActivityCamera camera, CameraStateManager.CameraStateListener delegate) {
        this.camera = camera;
        this.delegate = delegate;
    }

    @Override
    public void onStateChanged(boolean shown) {
        // The camera view model is cleared only when the state becomes shown, before the delegate
        // hears of it.
        if (shown && camera.beautyFilterFragment != null) {
            camera.beautyFilterFragment.clearCameraViewModel();
        }

        // The delegate may be null; the proxy then handles the event by itself.
        if (delegate != null) {
            delegate.onStateChanged(shown);
        }
    }

    @Override
    public void onModeChanged(boolean isLoading) {
        // Loading shows a blocking dialog on the camera activity; the end of loading dismisses it.
        if (isLoading) {
            DialogUtils.showWaitingDialog(camera);
        } else {
            DialogUtils.dismissWaitingDialog(camera);
        }
    }

    @Override
    public void onReset() {
        // empty
    }

}
