/*
 * Receives ArCore session and surface callbacks for an ArCoreCameraImpl and turns each one into
 * layout updates, ready-flag changes and dispatches on that camera's coverManager. The session
 * passed to onSessionReady is kept in a field, and onSurfaceDestroyed later reads it to swap in a
 * camera config chosen from the preview size, so onSessionReady has to run first. The layout work
 * for an opened camera is posted to the camera thread through CameraOpenedRunnable rather than
 * done inline.
 */
package com.renvozo.library.arcore;

import android.support.annotation.Nullable;

import com.google.ar.core.CameraConfig;
import com.google.ar.core.Session;
import com.google.ar.core.TrackingState;
import com.renvozo.library.arcore.camera.listener.ArCoreListener;
import com.renvozo.library.camera.MTCamera;

/**
 * 相机覆盖回调监听
 */
class ArCoreCoverListener implements ArCoreListener {

    /**
     * Set only in onSessionReady. onSurfaceDestroyed dereferences it without a check, so a session
     * must already be ready when that callback arrives.
     */
    private Session session;

    /**
     * ArCore相机管理类
     */
    final ArCoreCameraImpl camera;

    ArCoreCoverListener(ArCoreCameraImpl camera) {
        this.camera = camera;
    }

    /**
     * Asks the camera delegate to pick a preview size from the current camera info and looks up
     * the matching CameraConfig. When the delegate picks no size this returns null, and the caller
     * then keeps the session's current config.
     */
    private CameraConfig createCameraConfig(Session session) {
        // 根据预览尺寸配置选择相机配置
        MTCamera.PreviewSize previewSize = camera.delegate.selectPreviewSize(camera.cameraInfo);
        return previewSize == null ? null : camera.cameraInfo.findConfig(previewSize);
    }

    @Override
    public void onTrackingStateChanged(@Nullable TrackingState old, TrackingState mCurrent) {

        camera.coverManager.dispatchTrackStateChange(old, mCurrent);
    }

    /**
     * ar 预览的session已经构建完毕
     */
    @Override
    public void onSessionReady(ArCoreCamera camera, Session session, ArCoreCamera.CameraInfo cameraInfo) {
        this.session = session;
        // Refreshes the shared camera info from the new session before the preview setup steps
        // below run.
        this.camera.cameraInfo.update(session);

        this.camera.initPreviewParams();
        this.camera.applyAspectRatio();
        // cameraReady stays false here; StartCameraTask is what sets it back to true.
        this.camera.cameraReady.set(false);

        this.camera.postToCameraThread(new CameraOpenedRunnable(this));

        // Passes the callback's own camera parameter, not this.camera, together with the refreshed
        // camera info.
        this.camera.coverManager.dispatchArSessionUpdate(camera, session, this.camera.cameraInfo);
    }

    @Override
    public void onArCoreStart() {
    }

    @Override
    public void onArCorePause() {
        camera.coverManager.dispatchAfterCameraStopPreview();
    }

    @Override
    public void onArCoreError(String message) {
        camera.coverManager.dispatchArStatus(message);
    }

    @Override
    public void onArCoreResume() {

    }

    @Override
    public void onPreviewStart() {
        // Preview starting ends a camera switch, so the switching flag is cleared before the
        // switch-complete dispatch.
        this.camera.switchingCamera.set(false);
        camera.coverManager.dispatchAfterSwitchCamera();
    }

    @Override
    public void onPreviewStop() {

    }

    @Override
    public void onCameraOpened() {
        camera.coverManager.dispatchArSessionResume();
    }

    @Override
    public void onCameraClosed() {
        camera.coverManager.dispatchArPause();
    }

    @Override
    public void onFrameUpdate() {
        this.camera.cameraReady.set(false);

        // A new frame triggers a surface layout update only while an aspect-ratio switch is in
        // progress.
        if (this.camera.switchingAspectRatio.get()) {
            this.camera.updateSurfaceViewLayout();
        }
        camera.coverManager.dispatchArSessionPause();
    }

    @Override
    public void onDrawFrame() {

        // cameraLayout may be null. Animations are turned on here and turned off again in
        // onRelease.
        if (this.camera.cameraLayout != null) {
            this.camera.cameraLayout.setAnimEnabled(true);
        }
        this.camera.refreshLayout();
        camera.coverManager.dispatchArSessionStart();
    }

    @Override
    public void onSurfaceChanged() {
        camera.coverManager.dispatchArSessionStop();
    }

    @Override
    public void onSurfaceDestroyed() {
        // Starts from the session's current config. The camera field and the session are both
        // replaced only when createCameraConfig finds a config for the selected preview size.
        this.camera.arCoreConfig = session.getCameraConfig();
        this.camera.arCoreConfig.getFacingDirection();
        CameraConfig arCoreConfig = createCameraConfig(session);
        if (arCoreConfig != null) {
            this.camera.arCoreConfig = arCoreConfig;
            session.setCameraConfig(arCoreConfig);
        }

        // getPreviewSize must not return null here. A new PreviewSize built from its width and
        // height is handed to the controller.
        MTCamera.PreviewSize previewSize = this.camera.cameraInfo.getPreviewSize();
        this.camera.cameraController.setPreviewSize(new MTCamera.PreviewSize(previewSize.width, previewSize.height));

        //ar相机没有准备就绪
        this.camera.cameraReady.set(false);
        camera.coverManager.dispatchArRelease();
    }

    @Override
    public void onRelease() {
        camera.coverManager.dispatchArSessionReset();
        if (this.camera.cameraLayout != null) {
            this.camera.cameraLayout.setAnimEnabled(false);
        }
    }

    @Override
    public void onStop() {
        camera.coverManager.notifyArUpdate();
    }
}
