/*
 * Wraps one BaseCamera and forwards every overridden call to it unchanged, handing back the
 * wrapped camera's results as they are. Commands that act on the device or its state, such as
 * open, close, preview, capture, focus, zoom, flash, exposure, release and destroy, first write
 * their own method name to CameraLog.debug when CameraLog.isEnabled() is true. Queries, listener
 * registration, recordTiming, getParamsBuilder and getHandler pass through without logging. The
 * wrapper keeps no state of its own, so the wrapped camera's threading and call-order rules apply
 * unchanged.
 */
package com.renvozo.library.camera.basecamera;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.util.CameraLog;

/**
 * Puts a camera device behind the camera front end: every call goes to the wrapped device, and
 * the device calls are logged while camera logging is on.
 */
public class BaseCameraWrapper extends BaseCamera {

    private static final String TAG = "BaseCameraWrapper";
    /**
     * Every call is forwarded to this instance, so a null here surfaces as a NullPointerException
     * on the first call rather than in the constructor.
     */
    private final BaseCamera camera;

    /**
     * Any BaseCamera can be wrapped, including another BaseCameraWrapper, in which case each layer
     * logs the same command name once.
     */
    public BaseCameraWrapper(BaseCamera camera) {
        this.camera = camera;
    }

    @Override
    public void openCamera(String cameraId, long timeoutMillis) {
        // The isEnabled check comes before the debug call in each logging method, so with logging
        // off a forwarded command costs only that check. The message is the method name alone;
        // arguments such as the camera id and timeout are not logged.
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "openCamera");
        }
        camera.openCamera(cameraId, timeoutMillis);
    }

    @Override
    public void closeCamera() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "closeCamera");
        }
        camera.closeCamera();
    }

    @Override
    public void startPreview() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "startPreview");
        }
        camera.startPreview();
    }

    @Override
    public void stopPreview() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "stopPreview");
        }
        camera.stopPreview();
    }

    @Override
    public void takePicture(boolean shutterSound, int rotation) {
        // The shutter flag and rotation reach the wrapped camera untouched; the wrapper does not
        // record the rotation.
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "takePicture");
        }
        camera.takePicture(shutterSound, rotation);
    }

    @Override
    public void autoFocus() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "autoFocus");
        }
        camera.autoFocus();
    }

    @Override
    public void cancelAutoFocus() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "cancelAutoFocus");
        }
        camera.cancelAutoFocus();
    }

    /**
     * Getters like this one are not logged, so frequent polling of ids, settings or state flags
     * adds nothing to the camera log.
     */
    @Override
    public String getFrontFacingCameraId() {
        return camera.getFrontFacingCameraId();
    }

    @Override
    public String getBackFacingCameraId() {
        return camera.getBackFacingCameraId();
    }

    @Override
    public MTCamera.CameraSettings getCameraSettings() {
        return camera.getCameraSettings();
    }

    @Override
    public void setDisplayOrientation(int degrees) {
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "setDisplayOrientation");
        }
        camera.setDisplayOrientation(degrees);
    }

    @Override
    public void setExposure(int exposureCompensation) {
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "setExposure");
        }
        camera.setExposure(exposureCompensation);
    }

    @Override
    public void setPreviewTexture(SurfaceTexture surfaceTexture) {
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "setPreviewTexture");
        }
        camera.setPreviewTexture(surfaceTexture);
    }

    @Override
    public void setPreviewDisplay(SurfaceHolder surfaceHolder) {
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "setPreviewDisplay");
        }
        camera.setPreviewDisplay(surfaceHolder);
    }

    /**
     * Listeners are registered on the wrapped camera itself, so its events reach them directly and
     * never pass back through the wrapper.
     */
    @Override
    public void addOpenStateListener(OpenStateListener listener) {
        camera.addOpenStateListener(listener);
    }

    @Override
    public void addMessageListener(MessageListener listener) {
        camera.addMessageListener(listener);
    }

    @Override
    public void addCaptureListener(CaptureListener listener) {
        camera.addCaptureListener(listener);
    }

    @Override
    public void addReadyListener(ReadyListener listener) {
        camera.addReadyListener(listener);
    }

    @Override
    public void addSessionListener(SessionListener listener) {
        camera.addSessionListener(listener);
    }

    /**
     * The boolean from the wrapped camera's registration is handed back as is.
     */
    @Override
    public boolean addPreviewFrameListener(PreviewFrameListener listener) {
        return camera.addPreviewFrameListener(listener);
    }

    @Override
    public void removePreviewFrameListener(PreviewFrameListener listener) {
        camera.removePreviewFrameListener(listener);
    }

    /**
     * Timing records go straight to the wrapped camera with the caller's name and timestamp,
     * without logging.
     */
    @Override
    public void recordTiming(String name, long ts) {
        camera.recordTiming(name, ts);
    }

    @Override
    public void startCapture() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "startCapture");
        }
        camera.startCapture();
    }

    @Override
    public void stopCapture() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "stopCapture");
        }
        camera.stopCapture();
    }

    @Override
    public void setFlashMode(int mode) {
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "setFlashMode");
        }
        camera.setFlashMode(mode);
    }

    @Override
    public void release() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "release");
        }
        camera.release();
    }

    /**
     * The builder comes from the wrapped camera, so values set on it and applied there bypass this
     * wrapper and are not logged.
     */
    @Override
    public ParamsBuilder getParamsBuilder() {
        return camera.getParamsBuilder();
    }

    @Override
    public void resetState() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "resetState");
        }
        camera.resetState();
    }

    @Override
    public String getCameraId() {
        return camera.getCameraId();
    }

    @Override
    public String getCurrentMode() {
        return camera.getCurrentMode();
    }

    @Override
    public boolean isOpened() {
        return camera.isOpened();
    }

    @Override
    public boolean isPreviewing() {
        return camera.isPreviewing();
    }

    @Override
    public boolean isFocusing() {
        return camera.isFocusing();
    }

    @Override
    public void lockFocus() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "lockFocus");
        }
        camera.lockFocus();
    }

    @Override
    public boolean isRecording() {
        return camera.isRecording();
    }

    @Override
    public void unlockFocus() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "unlockFocus");
        }
        camera.unlockFocus();
    }

    @Override
    public boolean isSupported() {
        return camera.isSupported();
    }

    @Override
    public void switchCamera() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "switchCamera");
        }
        camera.switchCamera();
    }

    /**
     * Returns the wrapped camera's handler, so work posted to it runs wherever the wrapped camera
     * runs its own work.
     */
    @Override
    public Handler getHandler() {
        return camera.getHandler();
    }

    /**
     * Logged in the same way as release(); what each of the two does, and whether calls are
     * allowed afterwards, is decided by the wrapped camera.
     */
    @Override
    public void destroy() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "destroy");
        }
        camera.destroy();
    }

    @Override
    public void setFocusArea(int x, int y, Rect bound, int size, int duration, boolean metering) {
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "setFocusArea");
        }
        camera.setFocusArea(x, y, bound, size, duration, metering);
    }

    /**
     * All seven arguments, including the lock flag, are forwarded in order; only the method name
     * is logged.
     */
    @Override
    public void setFocusAreaWithLock(int x, int y, Rect bound, int size, int duration, boolean metering, boolean lock) {
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "setFocusAreaWithLock");
        }
        camera.setFocusAreaWithLock(x, y, bound, size, duration, metering, lock);
    }

    @Override
    public void setAutoFocusMode(int mode, boolean continuous, boolean finished) {
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "setAutoFocusMode");
        }
        camera.setAutoFocusMode(mode, continuous, finished);
    }

    @Override
    public void setZoomLevel(int zoom) {
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "setZoomLevel");
        }
        camera.setZoomLevel(zoom);
    }
}
