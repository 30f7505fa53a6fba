/*
 * Drives the legacy camera through AbsBaseCamera. The constructor picks the main and backup
 * cameras, and every call from openCamera to setPreviewSizes queues its device work with
 * postCameraTask. Device state is shared across threads through volatile fields and through
 * activeInfo, which mirrors the parameters the device last accepted. onOpenError and
 * clearCameraReference reopen cameraLock so the next open can proceed. Parameter changes go
 * through CameraParamsBuilder, which runs on the caller's thread and applies everything in one
 * setParameters call before updating activeInfo and notifying listeners.
 */
package com.renvozo.library.account.camera.library.basecamera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.ConditionVariable;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;

import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.util.AccountSdkLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The old {@link Camera} device. Device work runs on the camera thread of {@link AbsBaseCamera};
 * the results reach the listeners on the main thread through the post methods. Under the
 * controller contract takePicture() closes the camera, stopPreview() starts the preview,
 * startPreview() stops it and setPreviewParams(rotation, upsideDown, shutterSound) takes a picture.
 */
@SuppressWarnings("deprecation")
public class CameraImpl extends AbsBaseCamera {

    /**
     * The delay, 3000 ms after a focus request, before the AutoFocusCallbackTask queued in
     * setPreviewSizes runs.
     */
    private static final long AUTO_FOCUS_TIMEOUT_MS = 3000L;

    /** Open while no camera is held; an open waits for it and closes it. */
    static final ConditionVariable cameraLock = new ConditionVariable(true);

    private final Context context;
    /**
     * Volatile because it is written on the camera thread and read from device callbacks and from
     * apply(), which runs on whatever thread calls it. It is null once onOpenError or
     * clearCameraReference has run.
     */
    volatile Camera camera;
    /**
     * Set by takePicture() before the release task is queued, so a picture callback that arrives
     * in between does not restart the preview in restorePreview().
     */
    volatile boolean closing;
    /**
     * Defaults to true; apply() changes it only after setShutterSoundEnabled was called and
     * setParameters succeeded.
     */
    volatile boolean shutterSoundEnabled = true;
    volatile long captureStartTime;
    /**
     * Holds the latest timeout task from setPreviewSizes; each new focus request replaces it.
     */
    Runnable pendingFocusTask;

    public CameraImpl(Context context) {
        this.context = context;
        // Registers every camera once. The first back-facing camera becomes the main info and the
        // first front-facing one the backup. With a back camera at index 0 and a front one at 1,
        // main is 0 and backup is 1, and a second back camera is only registered. An exception
        // stops the loop, keeps the cameras registered so far and posts FAILED_TO_GET_CAMERA_INFO.
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                CameraInfoImpl cameraInfo = new CameraInfoImpl(i, info);
                addCameraInfo(cameraInfo);
                if (cameraInfo.getFacing() == MTCamera.Facing.BACK && mainInfo == null) {
                    setMainInfo(cameraInfo);
                } else if (cameraInfo.getFacing() == MTCamera.Facing.FRONT && backupInfo == null) {
                    setBackupInfo(cameraInfo);
                }
            }
        } catch (Exception e) {
            AccountSdkLog.logError("Failed to get camera info: " + e.getMessage());
            postError(MTCamera.CameraError.FAILED_TO_GET_CAMERA_INFO);
        }
    }

    /**
     * Success posts postClearBackup and failure posts postReset; the notification is posted before
     * the parameters are changed back.
     */
    static void handleAutoFocus(CameraImpl owner, MTCamera.FocusMode focusMode, Camera.Parameters parameters, boolean success) {
        if (success) {
            owner.postClearBackup();
        } else {
            owner.postReset();
        }
        // The focus mode that was active before the focus request is restored.
        if (focusMode != null && parameters != null) {
            parameters.setFocusMode(FocusModeMapper.focusModeToString(focusMode));
            applyParameters(owner, parameters);
        }
    }

    static void dispatchError(CameraImpl owner, MTCamera.CameraError error) {
        owner.postErrorBackup(error);
    }

    /**
     * Returns true only when a camera is held, parameters are given and setParameters succeeds.
     * activeInfo then receives the same object, so its cached values track what the device
     * accepted. A rejected set leaves activeInfo unchanged and is only logged.
     */
    static boolean applyParameters(CameraImpl owner, Camera.Parameters parameters) {
        Camera camera = owner.camera;
        if (camera == null || parameters == null) {
            return false;
        }
        try {
            camera.setParameters(parameters);
            if (owner.activeInfo != null) {
                owner.activeInfo.setCameraParameters(parameters);
            }
            return true;
        } catch (Exception e) {
            AccountSdkLog.logError("Failed to set camera parameters: " + e.getMessage());
            return false;
        }
    }

    /**
     * Returns a fresh parameter set from the device, or null when no camera is held or the read
     * throws; callers treat null as not opened.
     */
    @Nullable
    Camera.Parameters readParameters() {
        try {
            return camera != null ? camera.getParameters() : null;
        } catch (Exception e) {
            AccountSdkLog.logError("Failed to get camera parameters: " + e.getMessage());
            return null;
        }
    }

    @Nullable
    Camera.Parameters getParameters() {
        return readParameters();
    }

    void onCameraOpened(String cameraId, Camera camera) {
        AccountSdkLog.logDebug("Camera " + cameraId + " opened.");
        postCameraOpened(activeInfo);
    }

    /**
     * Undoes a partial open in this order: it releases any camera, clears both references, reopens
     * cameraLock so a later open is not blocked, and then reports the error.
     */
    void onOpenError(MTCamera.CameraError error) {
        if (camera != null) {
            camera.release();
        }
        camera = null;
        activeInfo = null;
        cameraLock.open();
        postErrorBackup(error);
    }

    /**
     * Clears the held state after a close: it drops the reference, resets and drops activeInfo,
     * reopens cameraLock for the next open and then posts postClose.
     */
    void clearCameraReference() {
        camera = null;
        if (activeInfo != null) {
            activeInfo.reset();
        }
        activeInfo = null;
        cameraLock.open();
        AccountSdkLog.logDebug("Camera closed.");
        postClose();
    }

    /**
     * Installs a per-frame callback that hands each preview buffer to dispatchFrame, then posts
     * postPause; it needs a non-null camera.
     */
    void prepareForPreview() {
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                dispatchFrame(data);
            }
        });
        postPause();
    }

    void onPreviewStarted() {
        postStartPreview();
    }

    /**
     * Removes the frame callback so no more buffers are dispatched.
     */
    void prepareForStop() {
        camera.setPreviewCallback(null);
    }

    void onPreviewStopped() {
        postStopPreview();
    }

    void prepareCapture() {
        postSwitchToMain();
        postCaptureTask();
    }

    void resetCaptureState() {
        postSwitchToBackup();
    }

    /**
     * Restarts the preview after a picture unless the camera is gone or a release is pending; a
     * failure is reported as START_PREVIEW_ERROR instead of being thrown.
     */
    void restorePreview() {
        try {
            if (camera != null && !closing) {
                camera.startPreview();
            }
        } catch (Exception e) {
            AccountSdkLog.logError("Failed to restart preview after capture: " + e.getMessage());
            postErrorBackup(MTCamera.CameraError.START_PREVIEW_ERROR);
        }
    }

    class ShutterCallback implements Camera.ShutterCallback {
        @Override
        public void onShutter() {
            postShutter();
        }
    }

    class PictureCallback implements Camera.PictureCallback {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // Logs the time elapsed since captureStartTime; for example, a start at 1000 and a
            // callback at 1350 logs 350ms.
            AccountSdkLog.logDebug("Take picture in " + (System.currentTimeMillis() - captureStartTime) + "ms.");
            MTCamera.PictureInfo info = new MTCamera.PictureInfo();
            info.data = data;
            // The JPEG bytes are posted first, then postRestart, and only then is the preview
            // restarted.
            postParams(info);
            postRestart();
            restorePreview();
        }
    }

    @Override
    public void openCameraDelayed(String cameraId, long delay) {
        postCameraTask(new OpenCameraTask(this, delay, cameraId));
    }

    @Override
    public void openCamera(String cameraId) {
        postCameraTask(new CameraOpenTask(this, cameraId));
    }

    @Override
    public void takePicture() {
        // The flag is set before the release is queued, so restorePreview, which runs on other
        // threads, stops restarting the preview at once.
        closing = true;
        postCameraTask(new ReleaseCameraTask(this));
    }

    @Override
    public void stopPreview() {
        postCameraTask(new StartPreviewTask(this));
    }

    @Override
    public void startPreview() {
        postCameraTask(new StopPreviewTask(this));
    }

    @Override
    public void setPreviewParams(int rotation, boolean upsideDown, boolean shutterSound) {
        postCameraTask(new TakePictureTask(this, shutterSound, rotation));
    }

    @Override
    public void setDisplayRotation(final int rotation) {
        // Queued like the other device calls. With no camera held the request is dropped, and
        // errors are only logged, with no listener told.
        postCameraTask(new Runnable() {
            @Override
            public void run() {
                try {
                    if (camera != null) {
                        camera.setDisplayOrientation(rotation);
                    }
                } catch (Exception e) {
                    AccountSdkLog.logError("Failed to set display orientation: " + e.getMessage());
                }
            }
        });
    }

    @Override
    public void setPreviewDisplay(final SurfaceHolder holder) {
        postCameraTask(new Runnable() {
            @Override
            public void run() {
                try {
                    if (camera != null) {
                        camera.setPreviewDisplay(holder);
                        // Only a non-null holder posts postCloseBackup, so passing null detaches
                        // the surface with no notification; failures post SET_SURFACE_ERROR.
                        if (holder != null) {
                            postCloseBackup();
                        }
                    }
                } catch (Exception e) {
                    AccountSdkLog.logError("Failed to set preview display: " + e.getMessage());
                    postErrorBackup(MTCamera.CameraError.SET_SURFACE_ERROR);
                }
            }
        });
    }

    @Override
    public void setPreviewTexture(final SurfaceTexture texture) {
        postCameraTask(new Runnable() {
            @Override
            public void run() {
                try {
                    if (camera != null) {
                        camera.setPreviewTexture(texture);
                        // Same rules as setPreviewDisplay: a null texture detaches with no
                        // notification.
                        if (texture != null) {
                            postCloseBackup();
                        }
                    }
                } catch (Exception e) {
                    AccountSdkLog.logError("Failed to set preview texture: " + e.getMessage());
                    postErrorBackup(MTCamera.CameraError.SET_SURFACE_ERROR);
                }
            }
        });
    }

    /**
     * Focuses and meters on the given areas (weights in faceId, bounds in camera coordinates); a
     * null list leaves that kind of area unset.
     */
    @Override
    public void setPreviewSizes(final List<MTCamera.FaceRect> focusAreas, final List<MTCamera.FaceRect> meteringAreas) {
        postCameraTask(new Runnable() {
            @Override
            public void run() {
                // Reads fresh parameters and the active info; if either is missing, the camera is
                // not open and the request is dropped.
                Camera.Parameters params = getParameters();
                CameraInfoImpl info = activeInfo;
                if (params == null || info == null) {
                    return;
                }
                // The mode from before this request is kept so the focus tasks can put it back
                // afterwards.
                MTCamera.FocusMode previousMode = info.getFocusMode();
                // Focus areas are set, with the focus mode forced to auto, only when the info's
                // display orientation is above 0. Metering areas are set only when its sensor
                // orientation is above 0. With both at 90, both lists apply; a value of 0 skips
                // the matching kind.
                if (focusAreas != null && info.getDisplayOrientation() > 0) {
                    params.setFocusAreas(toCameraAreas(focusAreas));
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
                if (meteringAreas != null && info.getSensorOrientation() > 0) {
                    params.setMeteringAreas(toCameraAreas(meteringAreas));
                }
                // The areas are committed before focusing starts; if setParameters fails,
                // TRIGGER_AUTO_FOCUS_ERROR is posted and no focus runs.
                if (!applyParameters(CameraImpl.this, params)) {
                    postErrorBackup(MTCamera.CameraError.TRIGGER_AUTO_FOCUS_ERROR);
                    return;
                }
                // Requests that change only metering areas end here without starting auto focus.
                if (focusAreas == null || info.getDisplayOrientation() <= 0) {
                    return;
                }
                try {
                    // Any running focus is cancelled first, and the timeout task is queued before
                    // autoFocus, so it is already pending when the device starts focusing.
                    camera.cancelAutoFocus();
                    pendingFocusTask = new AutoFocusCallbackTask(CameraImpl.this, previousMode, params);
                    postTaskDelayed(pendingFocusTask, AUTO_FOCUS_TIMEOUT_MS);
                    postFocus();
                    camera.autoFocus(new AutoFocusListener(CameraImpl.this, previousMode, params));
                } catch (Exception e) {
                    AccountSdkLog.logError("Failed to auto focus: " + e.getMessage());
                    postErrorBackup(MTCamera.CameraError.TRIGGER_AUTO_FOCUS_ERROR);
                }
            }
        });
    }

    /**
     * Each FaceRect becomes one Camera.Area, with its bounds as the rectangle and faceId as the
     * weight; the list order is kept.
     */
    private static List<Camera.Area> toCameraAreas(List<MTCamera.FaceRect> areas) {
        List<Camera.Area> result = new ArrayList<>();
        for (MTCamera.FaceRect area : areas) {
            result.add(new Camera.Area(area.bounds, area.faceId));
        }
        return result;
    }

    @Override
    public ParamsBuilder getParamsBuilder() {
        // Each call returns a new builder, so values set on one builder never carry into another.
        return new CameraParamsBuilder();
    }

    /**
     * Collects the requested values and sets them on the device in one go on apply().
     */
    private class CameraParamsBuilder implements ParamsBuilder {
        /**
         * Boxed and array fields stay null until their setter runs, and apply() touches only
         * non-null ones, so unset values keep the device's current settings.
         */
        private Integer fps;
        private MTCamera.FocusMode focusMode;
        private MTCamera.FlashMode flashMode;
        private Integer exposureLevel;
        private Boolean shutterSound;
        private Integer zoom;
        private Integer jpegQuality;
        private int[] previewFps;
        private MTCamera.PreviewSize previewSize;
        private MTCamera.PictureSize pictureSize;
        private Boolean faceDetection;
        private Integer displayOrientation;

        @Override
        public ParamsBuilder setFps(int fps) {
            this.fps = fps;
            return this;
        }

        @Override
        public ParamsBuilder setFocusMode(MTCamera.FocusMode mode) {
            this.focusMode = mode;
            return this;
        }

        @Override
        public ParamsBuilder setFlashMode(MTCamera.FlashMode flashMode) {
            this.flashMode = flashMode;
            return this;
        }

        @Override
        public ParamsBuilder setExposureLevel(int level) {
            this.exposureLevel = level;
            return this;
        }

        @Override
        public ParamsBuilder setShutterSoundEnabled(boolean enabled) {
            this.shutterSound = enabled;
            return this;
        }

        @Override
        public ParamsBuilder setZoom(int zoom) {
            this.zoom = zoom;
            return this;
        }

        @Override
        public ParamsBuilder setJpegQuality(int quality) {
            this.jpegQuality = quality;
            return this;
        }

        @Override
        public ParamsBuilder setPreviewFps(int min, int max) {
            // Camera.Parameters takes the range scaled by 1000, so setPreviewFps(15, 30) stores
            // 15000 and 30000.
            this.previewFps = new int[]{min * 1000, max * 1000};
            return this;
        }

        @Override
        public ParamsBuilder setPreviewSize(MTCamera.PreviewSize previewSize) {
            this.previewSize = previewSize;
            return this;
        }

        @Override
        public ParamsBuilder setPictureSize(MTCamera.PictureSize pictureSize) {
            this.pictureSize = pictureSize;
            return this;
        }

        @Override
        public ParamsBuilder setMirror(boolean mirror) {
            // The old camera API has no mirror parameter; mirroring is applied to the picture.
            return this;
        }

        @Override
        public ParamsBuilder setFaceDetectionEnabled(boolean enabled) {
            this.faceDetection = enabled;
            return this;
        }

        @Override
        public ParamsBuilder setDisplayOrientation(int orientation) {
            this.displayOrientation = orientation;
            return this;
        }

        @Override
        public boolean apply() {
            // Parameters are read when apply() runs, not when the builder is created. With no open
            // camera nothing is applied and false is returned.
            CameraInfoImpl info = activeInfo;
            Camera.Parameters params = getParameters();
            if (info == null || params == null) {
                AccountSdkLog.logError("Failed to apply camera parameters for camera is not opened.");
                return false;
            }
            if (focusMode != null) {
                params.setFocusMode(FocusModeMapper.focusModeToString(focusMode));
            }
            if (flashMode != null) {
                params.setFlashMode(FlashModeMapper.flashModeToString(flashMode));
            }
            // Exposure is set only between the info's getExposureCompensation() and
            // getMaxExposure(); values outside that range are skipped without notice.
            if (exposureLevel != null && exposureLevel >= info.getExposureCompensation() && exposureLevel <= info.getMaxExposure()) {
                params.setExposureCompensation(exposureLevel);
            }
            // Zoom needs isSmoothZoomSupported() and 0 <= zoom <= getZoom(); for example, with
            // getZoom() at 30 a zoom of 35 is ignored.
            if (zoom != null && info.isSmoothZoomSupported() && zoom >= 0 && zoom <= info.getZoom()) {
                params.setZoom(zoom);
            }
            // Quality must be 1 to 100 and fps above 0; other values are skipped.
            if (jpegQuality != null && jpegQuality > 0 && jpegQuality <= 100) {
                params.setJpegQuality(jpegQuality);
            }
            if (fps != null && fps > 0) {
                params.setPreviewFrameRate(fps);
            }
            if (previewFps != null) {
                params.setPreviewFpsRange(previewFps[0], previewFps[1]);
            }
            if (previewSize != null) {
                params.setPreviewSize(previewSize.width, previewSize.height);
            }
            if (pictureSize != null) {
                params.setPictureSize(pictureSize.width, pictureSize.height);
            }
            // All collected values reach the device in one setParameters call. If it fails,
            // nothing below runs, so the shutter flag, activeInfo and the listeners keep the old
            // state.
            if (!applyParameters(CameraImpl.this, params)) {
                return false;
            }
            if (shutterSound != null) {
                shutterSoundEnabled = shutterSound;
            }
            // Orientation and face detection go straight to the camera after the parameters; a
            // failure here is only logged and apply() still returns true.
            try {
                if (displayOrientation != null) {
                    camera.setDisplayOrientation(displayOrientation);
                }
                if (faceDetection != null) {
                    if (faceDetection) {
                        camera.startFaceDetection();
                    } else {
                        camera.stopFaceDetection();
                    }
                }
            } catch (Exception e) {
                AccountSdkLog.logError("Failed to apply camera settings: " + e.getMessage());
            }
            // The cached info and the listeners are updated only after the device accepted the
            // values, so they never report a setting the device refused.
            if (focusMode != null) {
                info.setFocusMode(focusMode);
                postFocusMode(focusMode);
            }
            if (flashMode != null) {
                info.setFlashMode(flashMode);
                postFlashMode(flashMode);
            }
            if (previewSize != null) {
                info.setPreviewSize(previewSize);
                postSize(previewSize);
            }
            if (zoom != null) {
                // After a zoom request, the zoom value the parameters now hold is stored through
                // setExposureIndex.
                info.setExposureIndex(params.getZoom());
            }
            if (pictureSize != null) {
                info.setPictureSize(pictureSize);
                postParamsBuilder(pictureSize);
            }
            return true;
        }
    }
}
