/*
 * Sits between the session manager and ArCoreManager's outer listener. For most callbacks it first
 * writes a new state into the shared ArCoreManager state and then forwards the same call, so the
 * listener already sees the updated state. The start, pause, resume and preview start/stop
 * callbacks are swallowed and never reach the outer listener. Tracking changes and onStop are
 * passed on without any state change.
 */
package com.renvozo.library.arcore;

import com.google.ar.core.Session;
import com.google.ar.core.TrackingState;
import com.renvozo.library.arcore.camera.listener.ArCoreListener;

/**
 * 管理相机的状态
 */
class CameraStateListener implements ArCoreListener {
    final ArCoreManager owner;

    CameraStateListener(ArCoreManager stateCamera) {
        owner = stateCamera;
    }

    /**
     * 转发跟踪状态的变化
     *
     * @param old      previous tracking state
     * @param mCurrent current tracking state
     */
    @Override
    public void onTrackingStateChanged(TrackingState old, TrackingState mCurrent) {
        owner.listener.onTrackingStateChanged(old, mCurrent);
    }

    @Override
    public void onSessionReady(ArCoreCamera camera, Session session, ArCoreCamera.CameraInfo cameraInfo) {
        owner.setState(ArCoreManager.STATE_OPENED);
        owner.listener.onSessionReady(camera, session, cameraInfo);
    }

    @Override
    public void onArCoreStart() {

    }

    @Override
    public void onArCorePause() {
    }

    @Override
    public void onArCoreError(String message) {
        // An error resets the state to IDLE, which makes onFrame report -2 until the state moves
        // again.
        owner.setState(ArCoreManager.STATE_IDLE);
        owner.listener.onArCoreError(message);
    }

    @Override
    public void onArCoreResume() {
    }

    @Override
    public void onPreviewStart() {
    }

    @Override
    public void onPreviewStop() {
    }

    @Override
    public void onCameraOpened() {
        owner.setState(ArCoreManager.STATE_CLOSING);
        owner.listener.onCameraOpened();
    }

    @Override
    public void onCameraClosed() {
        owner.setState(ArCoreManager.STATE_OPENING);
        owner.listener.onCameraClosed();
    }

    @Override
    public void onFrameUpdate() {
        owner.setState(ArCoreManager.STATE_OPENED);
        owner.listener.onFrameUpdate();
    }

    @Override
    public void onDrawFrame() {
        // RESUMED is a state in which ArCoreManager.onFrame draws, and the only state from which
        // NotifyPreviewingAction moves to PREVIEWING.
        owner.setState(ArCoreManager.STATE_RESUMED);
        owner.listener.onDrawFrame();
    }

    @Override
    public void onSurfaceChanged() {
        owner.setState(ArCoreManager.STATE_PAUSING);
        owner.listener.onSurfaceChanged();
    }

    @Override
    public void onSurfaceDestroyed() {
        owner.setState(ArCoreManager.STATE_RESUMING);
        owner.listener.onSurfaceDestroyed();
    }

    @Override
    public void onRelease() {
        owner.setState(ArCoreManager.STATE_IDLE);
        owner.listener.onRelease();
    }

    @Override
    public void onStop() {
        owner.listener.onStop();
    }
}
