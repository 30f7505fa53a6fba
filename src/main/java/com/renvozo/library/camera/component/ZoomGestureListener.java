/*
 * Turns pinch scale factors into camera zoom levels. It multiplies incoming factors into a running
 * product and applies them only once that product strays far enough from 1. onCameraAttached
 * supplies the camera and its settings and clears the zoom lock. isGestureEnabled allows the
 * gesture only when zoom is enabled and supported, and for a front camera only when allowed.
 * onZoom clamps the new level, applies it and reports it to the optional ZoomCallback. onCapture
 * and lockZoom block zoom changes until the next onCameraAttached, and onReset drops any pending
 * scale. The other gesture callbacks do nothing or return false, leaving those events unconsumed.
 */
package com.renvozo.library.camera.component;

import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.view.MotionEvent;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.listener.CameraActionNode;
import com.renvozo.library.camera.node.listener.GestureNode;

public class ZoomGestureListener implements CameraActionNode, GestureNode {

    private MTCamera camera;
    /**
     * Settings stored by onCameraAttached, used for the zoom limits, the current zoom and the
     * facing. While it is null, zoom stays off.
     */
    private MTCamera.CameraSettings cameraInfo;
    /**
     * Product of the scale factors received since the last applied step. A value of 1 means no
     * change is pending.
     */
    private float zoomScale = 1f;
    /**
     * Set by onCapture and lockZoom; only onCameraAttached clears it. While it is true, onZoom
     * never calls setZoom.
     */
    private boolean zoomLocked = false;
    private ZoomCallback zoomCallback;
    private boolean enabled = true;
    private NodesServer nodesServer;
    /**
     * Decides whether zoom is allowed when the settings report the facing "FRONT_FACING".
     */
    private boolean allowFrontFacing;

    public ZoomGestureListener() {
        // No callback, and front-facing zoom stays off.
        this(null, false);
    }

    public ZoomGestureListener(boolean allowFrontCamera) {
        this(null, allowFrontCamera);
    }

    public ZoomGestureListener(ZoomCallback zoomCallback) {
        this(zoomCallback, false);
    }

    public ZoomGestureListener(ZoomCallback zoomCallback, boolean allowFrontFacing) {
        this.zoomCallback = zoomCallback;
        this.allowFrontFacing = allowFrontFacing;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public boolean onMajorFingerDown(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onMinorFingerDown(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onMinorFingerUp(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onMajorFingerUp(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent down, MotionEvent event, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromBottomToTop(MotionEvent down, MotionEvent event, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromLeftToRight(MotionEvent down, MotionEvent event, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromRightToLeft(MotionEvent down, MotionEvent event, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromTopToBottom(MotionEvent down, MotionEvent event, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onGestureReset() {
        // Only passes the reset on to the callback. The pending scale is cleared by onReset, not
        // here.
        if (zoomCallback != null) {
            zoomCallback.onReset();
        }
    }

    @Override
    public void onShowPress(MotionEvent ev) {

    }

    @Override
    public boolean onMajorScroll(MotionEvent down, MotionEvent event, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onCancel(PointF last, MotionEvent event) {

    }

    @Override
    public boolean onScroll(MotionEvent down, MotionEvent event, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onLongPress(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onLongPressUp(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e1, MotionEvent e2, MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTap(MotionEvent e1, MotionEvent e2) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean isGestureEnabled() {
        // The field is read into a local so that every check below uses the same reference.
        MTCamera.CameraSettings cameraInfo = this.cameraInfo;
        if (!getEnabled() || cameraInfo == null || !cameraInfo.isZoomSupported()) {
            return false;
        }

        // A front-facing camera is refused unless the constructor allowed it.
        if ("FRONT_FACING".equals(cameraInfo.getFacing()) && !allowFrontFacing) {
            return false;
        }
        // Every call that returns true also calls onScrollEnd on the callback first, so the
        // callback hears about each successful check.
        if (zoomCallback != null) {
            zoomCallback.onScrollEnd();
        }
        return true;
    }

    @Override
    public void onScrollFinished(MotionEvent e1, MotionEvent e2, boolean isMajorFinger) {
    }

    @Override
    public void onZoom(float scale) {
        MTCamera camera = this.camera;
        MTCamera.CameraSettings cameraInfo = this.cameraInfo;
        if (cameraInfo == null || cameraInfo.isZoomSupported() == false) {
            return;
        }
        float zoomMax = cameraInfo.getMaxZoom();
        float cameraZoom = cameraInfo.getZoom();
        // The smallest change in accumulated scale that takes effect is the reciprocal of the
        // maximum zoom; for example, a max zoom of 4 gives 0.25.
        float minZoomSens = 1f / cameraInfo.getMaxZoom();
        float minZoom = cameraInfo.getMinZoom();
        // Factors accumulate across calls; for example, two pinches of 1.1 give 1.21, so delta
        // becomes 0.21.
        zoomScale *= scale;

        float delta = zoomScale - 1f;

        // only apply once the accumulated scale moves past the smallest zoom step
        if (Math.abs(delta) > minZoomSens) {
            // The product is reset before zoomLocked and setZoom are checked, so the pending scale
            // is used up even when the zoom is locked or the camera rejects the value.
            zoomScale = 1f;
            // Example with max 4, min 1 and current zoom 1: a zoomScale of 1.3 gives 1 + 0.3 × 4 =
            // 2.2. A zoomScale of 0.7 gives 1 − 1.2 = −0.2, which is clamped up to 1.
            float newZoom = Math.max(minZoom, Math.min(zoomMax, cameraZoom + delta * zoomMax));
            // Because of short-circuit evaluation, a locked zoom never reaches setZoom. The
            // callback hears only about levels the camera accepted.
            if (!zoomLocked && camera.setZoom(newZoom)) {
                if (zoomCallback != null) {
                    zoomCallback.onZoomChanged(newZoom);
                }
            }
        }
    }

    @Override
    public void onAspectRatioSelected(@NonNull MTCamera.AspectRatio aspectRatio) {

    }

    @Override
    public void onAspectRatioChanged(@NonNull MTCamera.AspectRatio previousRatio, @NonNull MTCamera.AspectRatio currentRatio) {

    }

    @Override
    public void onSettingsChanged(MTCamera.CameraSettings cameraInfo) {

    }

    @Override
    public void onCameraAttached(MTCamera camera, MTCamera.CameraSettings cameraInfo) {
        this.camera = camera;
        this.cameraInfo = cameraInfo;
        // A newly attached camera always starts unlocked, even if the previous one was locked by a
        // capture.
        zoomLocked = false;
    }

    @Override
    public void setNodesServer(NodesServer nodesServer) {
        this.nodesServer = nodesServer;
    }

    @Override
    public NodesServer getNodesServer() {
        return nodesServer;
    }

    @Override
    public void onCapture(String path) {
        // Zoom stays locked after a capture; onCaptureEnd does not unlock it.
        zoomLocked = true;
    }

    @Override
    public void onCaptureEnd(String path) {
    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onFocus() {

    }

    @Override
    public void onReset() {
        // Drops any scale collected but not yet applied, so the next pinch starts again from 1.
        zoomScale = 1f;
    }

    @Override
    public void clearBuffer() {

    }

    @Override
    public void lockZoom() {
        zoomLocked = true;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public interface ZoomCallback {
        /**
         * onZoom passes the clamped zoom level itself here, not a difference.
         */
        void onZoomChanged(float delta);

        void onReset();

        /**
         * Called from isGestureEnabled each time that check returns true.
         */
        void onScrollEnd();
    }
}
