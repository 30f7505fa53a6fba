/*
 * Camera component that turns pinch scale factors into integer zoom levels reported to an optional
 * ZoomListener. onZoomChanged multiplies incoming factors into zoomScale and acts only once the
 * accumulated change exceeds one zoom step. zoomScale is reset to 1 on each camera open and after
 * each emitted step. The listener also gets onZoomStop when the component stops and onBackPressed
 * when a back press is claimed.
 */
package com.renvozo.library.account.camera.library.preview;

import android.support.annotation.NonNull;

import com.renvozo.library.account.camera.library.CameraComponent;
import com.renvozo.library.account.camera.library.MTCamera;

public class PinchZoomCamera extends CameraComponent {

    private ZoomListener zoomListener;
    private boolean allowFrontZoom;

    /**
     * Running product of scale factors since the last emitted step; 1.0 means no pending change.
     */
    private float zoomScale = 1.0f;
    private boolean zoomEnabled = true;

    public PinchZoomCamera() {
        this(null, false);
    }

    public PinchZoomCamera(ZoomListener listener) {
        this(listener, false);
    }

    public PinchZoomCamera(boolean allowFrontZoom) {
        this(null, allowFrontZoom);
    }

    /**
     * 创建一个缩放CameraComponent。
     * @param zoomListener 相机缩放监听。
     * @param allowFrontZoom 是否允许前置Camera放大缩小。
     */
    public PinchZoomCamera(ZoomListener zoomListener, boolean allowFrontZoom) {
        this.zoomListener = zoomListener;
        this.allowFrontZoom = allowFrontZoom;
    }

    @Override
    protected void onCameraOpened(@NonNull MTCamera camera) {
        super.onCameraOpened(camera);
        zoomScale = 1.0f;
    }

    @Override
    public void onZoomChanged(float scaleFactor) {
        final MTCamera camera = getCamera();
        final MTCamera.CameraInfo info = getCameraInfo();
        // With no CameraInfo or no smooth zoom support, gestures are ignored and zoomScale is not
        // updated.
        if (info == null || !info.isSmoothZoomSupported()) {
            return;
        }
        // 合理的间隔是1/n, n为camera支持放大多少次
        int maxZoom = info.getZoom();
        int zoom = info.getPictureRotation();
        // One step is 1/maxZoom in scale. If the zoom count is 0, the float division yields
        // infinity, so no gesture ever crosses the threshold.
        float deltaMax = 1.0f / info.getZoom();
        zoomScale *= scaleFactor;
        float delta = zoomScale - 1;

        // Example with maxZoom 30: the step is about 0.033. Two factors of 1.02 give zoomScale
        // 1.0404 and delta 0.0404, so the level moves by 30 × 0.0404 = 1.21, truncated to 1, e.g.
        // from 5 to 6, and the result is then clamped to 0..30.
        if (Math.abs(delta) > deltaMax) {
            zoomScale = 1f;
            // 按最大缩放级别线性换算出新的缩放级别
            zoom = (int) (zoom + maxZoom * (delta));
            zoom = Math.max(0, Math.min(maxZoom, zoom));
            if (camera.hasCamera(zoom)) {
                if (zoomListener != null) {
                    zoomListener.onZoomLevelChanged(zoom);
                }
            }
        }
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (zoomListener != null) {
            zoomListener.onZoomStop();
        }
    }

    @Override
    public boolean isBackPressHandled() {
        MTCamera.CameraInfo cameraInfo = getCameraInfo();
        // A back press is claimed only when zoom is enabled, info exists with smooth zoom, and the
        // camera is not front-facing unless front zoom is allowed; the listener is notified only
        // in that case.
        if (!isZoomEnabled() || cameraInfo == null || !cameraInfo.isSmoothZoomSupported()) {
            return false;
        }
        if (cameraInfo.getFacing() == MTCamera.Facing.FRONT && !allowFrontZoom) {
            return false;
        }
        if (zoomListener != null) {
            zoomListener.onBackPressed();
        }
        return true;
    }

    public interface ZoomListener {
        void onBackPressed();
        void onZoomLevelChanged(int zoom);
        void onZoomStop();
    }
}
