/*
 * Mode listener that mirrors controller mode events into the presenter: a switch selects the
 * matching panel tab, and a reset marks the mode ready, refreshes the camera UI according to its
 * state and runs any pending action on the UI thread.
 */
package com.elrovio.camera.mvp.gesture;

import com.drarerix.came.util.ThreadUtils;

class ModeCallback implements CameraContract.CameraController.ModeListener {
    final CameraPresenter presenter;

    ModeCallback(CameraPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onModeSwitched(int cameraMode) {
        presenter.view.onPanelTabSelected(cameraMode);
    }

    @Override
    public void onModeReset() {
        presenter.modeReady = true;
        // State 2 resets the UI and state 1 updates it; any other state leaves it alone.
        if (presenter.getCameraState() == 2) {
            presenter.resetCameraUi();
        } else if (presenter.getCameraState() == 1) {
            presenter.updateCameraUi();
        }
        if (presenter.pendingAction != null && presenter.canRunPending) {
            // The action is checked again inside the posted runnable because it may be cleared
            // between posting and running; clearing it after the run stops it from firing twice.
            ThreadUtils.runOnUiThread(() -> {
                if (presenter.pendingAction != null) {
                    presenter.pendingAction.run();
                    presenter.pendingAction = null;
                }
            });
        }
    }
}
