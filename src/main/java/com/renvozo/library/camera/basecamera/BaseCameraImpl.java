/*
 * Drives an android.hardware.Camera device. Public calls post work to one handler thread, which is
 * started in the constructor. Helper task objects such as OpenCameraTask and StartPreviewTask run
 * there, and package-level hooks such as onCameraOpened, beforeStartPreview and afterStopPreview
 * keep the state flags and notify listeners. The static closeCondition is shared by all instances
 * and is opened whenever a camera is released or fails to open. Parameter reads and writes go
 * through getCameraParameters and applyCameraParameters under parametersLock, and each successful
 * write refreshes the current Camera1Info. Camera1ParamsBuilder gathers several changes and
 * applies them in one write. It then reports any changed preview or picture size and any exposure
 * change.
 */
package com.renvozo.library.camera.basecamera;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.util.CameraLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The legacy {@link Camera} device. Every device call runs on the "MTCameraThread" handler thread;
 * a camera is opened only once the previous one (of any instance) has been released.
 */
@SuppressWarnings("deprecation")
public class BaseCameraImpl extends BaseCamera {

    private static final String TAG = "BaseCameraImpl";
    /**
     * autoFocus posts its timeout task this long after it starts a device focus run.
     */
    private static final long AUTO_FOCUS_TIMEOUT_MS = 3000L;
    /**
     * Indexed by the int given to setFlashMode, so 0 is off, 1 on, 2 auto and 3 torch; any other
     * value is ignored there.
     */
    private static final String[] FLASH_MODES = {
            MTCamera.FlashModeValues.OFF, MTCamera.FlashModeValues.ON,
            MTCamera.FlashModeValues.AUTO, MTCamera.FlashModeValues.TORCH};

    /** Open while no camera is held; an open waits for it and closes it. */
    static final ConditionVariable closeCondition = new ConditionVariable(true);

    private final Context context;
    private final HandlerThread cameraThread;
    private final Handler handler;
    private final List<Camera1Info> cameraInfos = new ArrayList<>();
    final Object parametersLock = new Object();

    volatile Camera camera;
    volatile boolean openFlag;
    volatile Camera1Info currentCameraInfo;
    volatile boolean shutterSoundEnabled = true;
    volatile long takePictureStartTime;
    /**
     * Timeout task posted by autoFocus. It is kept so that handler.removeCallbacks can take it
     * back when focus is cancelled, the preview state is cleared or a picture starts.
     */
    volatile Runnable pendingAutoFocusCallback;
    private volatile boolean previewing;
    private volatile boolean focusing;
    private volatile boolean capturing;
    private volatile boolean recording;
    private volatile boolean firstFrameReceived;
    /**
     * Set by takePicture on the caller's thread before its task is posted. It is then copied into
     * each PictureInfo and into the settings when a camera opens.
     */
    private int pictureRotation;

    public BaseCameraImpl(Context context) {
        // Holds the application context of the one given, or null when null was passed.
        this.context = context == null ? null : context.getApplicationContext();
        cameraThread = new HandlerThread("MTCameraThread");
        cameraThread.start();
        handler = new Handler(cameraThread.getLooper());
        // Camera ids are the indices 0 to count-1 as strings. A camera whose info can't be read is
        // logged and left out, so the ids may have gaps, e.g. "0" and "2" when camera 1 fails.
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            try {
                Camera.getCameraInfo(i, info);
                cameraInfos.add(new Camera1Info(String.valueOf(i), info));
            } catch (Exception e) {
                CameraLog.warn(TAG, "Failed to get camera info of " + i, e);
            }
        }
    }

    /**
     * All device work goes through this single handler, so posted tasks run one at a time in the
     * order they were posted.
     */
    void postTask(Runnable task) {
        handler.post(task);
    }

    void removeTask(Runnable task) {
        handler.removeCallbacks(task);
    }

    /**
     * Linear search by id string; returns null when no camera info has that id.
     */
    Camera1Info findCameraInfo(String cameraId) {
        for (Camera1Info info : cameraInfos) {
            if (info.cameraId.equals(cameraId)) {
                return info;
            }
        }
        return null;
    }

    Camera1Info getCurrentCameraInfo() {
        return currentCameraInfo;
    }

    @Nullable
    Camera.Parameters getCameraParameters() {
        // The volatile field is read once, so a release on another thread that sets it to null
        // cannot hit between the check and the calls below.
        Camera current = camera;
        if (current == null) {
            return null;
        }
        synchronized (parametersLock) {
            try {
                // Any exception from the device, for example after it was released, is logged and
                // turned into null.
                return current.getParameters();
            } catch (Exception e) {
                CameraLog.warn(TAG, "Failed to get camera parameters.", e);
                return null;
            }
        }
    }

    boolean applyCameraParameters(Camera.Parameters params) {
        Camera current = camera;
        if (current == null || params == null) {
            return false;
        }
        synchronized (parametersLock) {
            try {
                // After a successful set, the parameters are read back so the cached info holds
                // what the device reports, not just what was asked for.
                current.setParameters(params);
                Camera1Info info = currentCameraInfo;
                if (info != null) {
                    info.update(current.getParameters());
                }
                return true;
            } catch (Exception e) {
                // Any failure, including one while reading back, is logged and returns false.
                CameraLog.warn(TAG, "Failed to set camera parameters.", e);
                return false;
            }
        }
    }

    // Open and close.

    @Override
    public void openCamera(String cameraId, long timeoutMillis) {
        // openFlag is set at once on the calling thread; the opening itself happens later, on the
        // camera thread.
        openFlag = true;
        postTask(new ReopenCameraTask(this, timeoutMillis, cameraId));
    }

    void openCameraInternal(String cameraId) {
        // Runs the open on whatever thread calls it, unlike openCamera, which posts the work.
        new OpenCameraTask(this, cameraId).run();
    }

    void onCameraOpened(String cameraId, Camera camera) {
        Camera1Info info = currentCameraInfo;
        // Without current settings there is nothing to report, so the open is treated as failed
        // and the device is released.
        if (info == null) {
            notifyOpenCameraError(MTCamera.ErrorCodes.FAILED_TO_GET_CAMERA_INFO);
            return;
        }
        // The settings get the device's real parameters and the last picture rotation before any
        // listener sees them.
        info.update(getCameraParameters());
        info.setPictureRotation(pictureRotation);
        CameraLog.debug(TAG, "Camera " + cameraId + " opened: " + info);
        dispatchCameraOpened(info);
    }

    void notifyOpenCameraError(String error) {
        // The fields are cleared before the release so that other threads stop seeing a camera.
        // Release errors are ignored because the device is being dropped anyway.
        Camera current = camera;
        camera = null;
        currentCameraInfo = null;
        if (current != null) {
            try {
                current.release();
            } catch (Exception ignored) {
            }
        }
        // Opening the shared condition wakes any thread blocked on it before the failure is
        // reported.
        closeCondition.open();
        dispatchOpenFailed(error);
    }

    void notifyCameraError(String error) {
        dispatchError(error);
    }

    @Override
    public void closeCamera() {
        postTask(new Runnable() {
            @Override
            public void run() {
                // A running preview is stopped first, so listeners get preview-stopped before
                // camera-closed.
                if (previewing && camera != null) {
                    new StopPreviewTask(BaseCameraImpl.this).run();
                }
                new ReleaseCameraTask(BaseCameraImpl.this).run();
            }
        });
    }

    void onCameraReleased() {
        // State is reset first, then closeCondition is opened, and only then are listeners told.
        // clearPreviewState also removes a pending focus timeout.
        camera = null;
        currentCameraInfo = null;
        previewing = false;
        clearPreviewState();
        closeCondition.open();
        dispatchCameraClosed();
    }

    // Preview.

    @Override
    public void startPreview() {
        postTask(new Runnable() {
            @Override
            public void run() {
                // Checked on the camera thread, so a second startPreview while one is running does
                // nothing.
                if (camera != null && !previewing) {
                    new StartPreviewTask(BaseCameraImpl.this).run();
                }
            }
        });
    }

    @Override
    public void stopPreview() {
        postTask(new Runnable() {
            @Override
            public void run() {
                if (camera != null && previewing) {
                    new StopPreviewTask(BaseCameraImpl.this).run();
                }
            }
        });
    }

    void beforeStartPreview() {
        // Resets the first-frame flag so ready listeners hear once for each preview start. This
        // needs a non-null camera.
        firstFrameReceived = false;
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                onFrame(data);
            }
        });
    }

    void afterStartPreview() {
        previewing = true;
        dispatchPreviewStarted();
    }

    private void onFrame(byte[] data) {
        // The first frame after each preview start triggers the ready dispatch, before that frame
        // is handed on.
        if (!firstFrameReceived) {
            firstFrameReceived = true;
            dispatchFirstFrame();
        }
        Camera1Info info = currentCameraInfo;
        // The frame size comes from the cached settings, not from the data. A frame that arrives
        // with no settings, no preview size or no data is dropped.
        MTCamera.PreviewSize size = info == null ? null : info.getPreviewSize();
        if (data != null && size != null) {
            dispatchPreviewFrame(data, size.width, size.height);
        }
    }

    void beforeStopPreview() {
        // Clearing the callback stops frame delivery before the preview itself is stopped.
        camera.setPreviewCallback(null);
    }

    void afterStopPreview() {
        previewing = false;
        dispatchPreviewStopped();
    }

    void clearPreviewState() {
        // Removes the focus timeout task, if any, and clears focusing and capturing; previewing is
        // left as it is.
        if (pendingAutoFocusCallback != null) {
            removeTask(pendingAutoFocusCallback);
            pendingAutoFocusCallback = null;
        }
        focusing = false;
        capturing = false;
    }

    @Override
    public void setPreviewDisplay(final SurfaceHolder surfaceHolder) {
        postTask(new Runnable() {
            @Override
            public void run() {
                // Nothing is stored when no camera is open, so a holder given before the open has
                // no effect.
                if (camera == null) {
                    return;
                }
                try {
                    camera.setPreviewDisplay(surfaceHolder);
                } catch (Exception e) {
                    CameraLog.warn(TAG, "Failed to set preview display.", e);
                    notifyCameraError(MTCamera.ErrorCodes.SET_SURFACE_ERROR);
                }
            }
        });
    }

    @Override
    public void setPreviewTexture(final SurfaceTexture surfaceTexture) {
        postTask(new Runnable() {
            @Override
            public void run() {
                // As with the holder, a texture given while no camera is open is not kept.
                if (camera == null) {
                    return;
                }
                try {
                    camera.setPreviewTexture(surfaceTexture);
                } catch (Exception e) {
                    CameraLog.warn(TAG, "Failed to set preview texture.", e);
                    notifyCameraError(MTCamera.ErrorCodes.SET_SURFACE_ERROR);
                }
            }
        });
    }

    @Override
    public void setDisplayOrientation(final int degrees) {
        postTask(new Runnable() {
            @Override
            public void run() {
                if (camera == null) {
                    return;
                }
                try {
                    camera.setDisplayOrientation(degrees);
                    // The cached settings follow the device only when the device call succeeded.
                    if (currentCameraInfo != null) {
                        currentCameraInfo.setDisplayOrientation(degrees);
                    }
                } catch (Exception e) {
                    CameraLog.warn(TAG, "Failed to set display orientation.", e);
                }
            }
        });
    }

    // Pictures.

    @Override
    public void takePicture(boolean shutterSound, int rotation) {
        // Checked on the calling thread before posting. With no camera, or a capture already
        // marked as under way, the request is dropped without notice.
        if (camera == null || capturing) {
            return;
        }
        // The rotation is stored before posting so the JPEG callback can copy it into the picture
        // info.
        pictureRotation = rotation;
        postTask(new TakePictureTask(this, shutterSound, rotation));
    }

    void beforeTakePicture() {
        // A pending focus timeout is removed so it cannot report a focus result during the
        // capture.
        capturing = true;
        if (pendingAutoFocusCallback != null) {
            removeTask(pendingAutoFocusCallback);
            pendingAutoFocusCallback = null;
        }
    }

    void onTakePictureError() {
        capturing = false;
        dispatchPictureError();
    }

    void recoverFromTakePictureError() {
        Camera current = camera;
        if (current == null) {
            return;
        }
        // Restarts the preview after a failed picture; if that also fails, listeners get a
        // start-preview error and previewing stays false.
        try {
            current.startPreview();
            previewing = true;
        } catch (Exception e) {
            previewing = false;
            notifyCameraError(MTCamera.ErrorCodes.START_PREVIEW_ERROR);
        }
    }

    class CameraShutterCallback implements Camera.ShutterCallback {
        @Override
        public void onShutter() {
            // The device's shutter moment reaches session listeners as onSessionStarted.
            dispatchShutter();
        }
    }

    class JpegPictureCallback implements Camera.PictureCallback {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            CameraLog.debug(TAG, "Take picture in " + (System.currentTimeMillis() - takePictureStartTime) + "ms");
            // Capturing and previewing are cleared before listeners run, so a listener can start
            // the preview or take another picture straight away.
            capturing = false;
            // The device stops its preview to take the picture.
            previewing = false;
            MTCamera.PictureInfo pictureInfo = new MTCamera.PictureInfo();
            pictureInfo.data = data;
            pictureInfo.rotation = pictureRotation;
            Camera1Info info = currentCameraInfo;
            // Mirroring and aspect ratio come from the current settings; with none, the picture is
            // not mirrored and the ratio is null.
            pictureInfo.needMirror = info != null && info.isMirror();
            pictureInfo.aspectRatio = info == null ? null : info.getAspectRatio();
            dispatchPictureTaken(pictureInfo);
        }
    }

    // Focus.

    @Override
    public void autoFocus() {
        postTask(new Runnable() {
            @Override
            public void run() {
                Camera current = camera;
                Camera1Info info = currentCameraInfo;
                // Ignored unless the camera is open with settings, the preview is running and no
                // focus run is in progress.
                if (current == null || info == null || !previewing || focusing) {
                    return;
                }
                focusing = true;
                dispatchFocusStarted();
                // A camera without auto focus reports success at once, so listeners still get a
                // started and finished pair.
                if (!info.isAutoFocusSupported()) {
                    onAutoFocusResult(info.cameraId, true);
                    return;
                }
                try {
                    current.autoFocus(new AutoFocusListener(BaseCameraImpl.this, info.cameraId));
                    // Alongside the device callback, a timeout task is posted
                    // AUTO_FOCUS_TIMEOUT_MS later and kept so it can be removed.
                    pendingAutoFocusCallback = new AutoFocusCallbackTask(BaseCameraImpl.this, info.cameraId);
                    handler.postDelayed(pendingAutoFocusCallback, AUTO_FOCUS_TIMEOUT_MS);
                } catch (Exception e) {
                    CameraLog.warn(TAG, "Failed to trigger auto focus.", e);
                    // On a failure to start, listeners get focus-finished first and then the
                    // error.
                    onAutoFocusResult(info.cameraId, false);
                    notifyCameraError(MTCamera.ErrorCodes.TRIGGER_AUTO_FOCUS_ERROR);
                }
            }
        });
    }

    void onAutoFocusResult(String cameraId, boolean success) {
        // Ends the focus run and drops the reference to the timeout task, then tells listeners.
        pendingAutoFocusCallback = null;
        focusing = false;
        CameraLog.debug(TAG, "Auto focus of camera " + cameraId + (success ? " succeeded." : " failed."));
        dispatchFocusFinished();
    }

    @Override
    public void cancelAutoFocus() {
        postTask(new Runnable() {
            @Override
            public void run() {
                // Acts only while focusing. Device errors on cancel are ignored, and
                // clearPreviewState then also clears capturing.
                if (camera != null && focusing) {
                    try {
                        camera.cancelAutoFocus();
                    } catch (Exception ignored) {
                    }
                    clearPreviewState();
                }
            }
        });
    }

    @Override
    public void setFocusArea(int x, int y, Rect bound, int size, int duration, boolean metering) {
        setFocusAreaWithLock(x, y, bound, size, duration, metering, false);
    }

    /**
     * Focuses (and meters, when asked) on a square of the given size around (x, y) of the bound
     * rect, which is mapped onto the camera's -1000..1000 area.
     */
    @Override
    public void setFocusAreaWithLock(int x, int y, Rect bound, int size, int duration, boolean metering, boolean lockExposure) {
        // Runs on the calling thread, not the camera thread; parametersLock guards the read and
        // the write.
        Camera.Parameters params = getCameraParameters();
        if (params == null || bound == null || bound.isEmpty()) {
            return;
        }
        // Maps the bound rect linearly onto -1000..1000. E.g. bound 1080x1920 at the origin with
        // x=540, y=480 gives cx=0 and cy=-500.
        int cx = (x - bound.left) * 2000 / bound.width() - 1000;
        int cy = (y - bound.top) * 2000 / bound.height() - 1000;
        // Scaled by the bound's width only, so the area is square in camera units even for a tall
        // bound. E.g. size 100 on width 1080 gives half 92, and the area becomes (-92, -592, 92,
        // -408).
        int half = Math.max(1, size * 1000 / Math.max(bound.width(), 1));
        // Edges are clamped to -1000..1000, so near a border the area shrinks rather than
        // shifting.
        Rect area = new Rect(Math.max(-1000, cx - half), Math.max(-1000, cy - half),
                Math.min(1000, cx + half), Math.min(1000, cy + half));
        List<Camera.Area> areas = Collections.singletonList(new Camera.Area(area, 1000));
        // Focus areas, and with them auto focus mode, are set only when the device accepts at
        // least one focus area.
        if (params.getMaxNumFocusAreas() > 0) {
            params.setFocusAreas(areas);
            if (params.getSupportedFocusModes() != null
                    && params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
        }
        if (metering && params.getMaxNumMeteringAreas() > 0) {
            params.setMeteringAreas(areas);
        }
        // The lock is written on every call, so a plain setFocusArea, which passes false, unlocks
        // exposure.
        if (params.isAutoExposureLockSupported()) {
            params.setAutoExposureLock(lockExposure);
        }
        // A focus run is started only when the device accepted the parameters.
        if (applyCameraParameters(params)) {
            autoFocus();
        }
    }

    @Override
    public void setAutoFocusMode(int mode, boolean continuous, boolean finished) {
        // A continuous flag picks continuous-picture focus, otherwise auto; the builder writes the
        // value to the device at once.
        getParamsBuilder().setStringOption(continuous
                ? MTCamera.FocusModeValues.CONTINUOUS_PICTURE : MTCamera.FocusModeValues.AUTO).isReady();
    }

    @Override
    public void setZoomLevel(int zoom) {
        Camera.Parameters params = getCameraParameters();
        if (params != null && params.isZoomSupported()) {
            // Clamped to 0..max; e.g. 50 with a maximum of 30 gives 30, and -5 gives 0.
            params.setZoom(Math.max(0, Math.min(zoom, params.getMaxZoom())));
            applyCameraParameters(params);
        }
    }

    @Override
    public void setExposure(int exposureCompensation) {
        // Clamping to the device's range and the exposure notification both happen in the
        // builder's isReady.
        getParamsBuilder().setIntValue(exposureCompensation).isReady();
    }

    @Override
    public void setFlashMode(int mode) {
        // Values outside the flash table are ignored without notice.
        if (mode >= 0 && mode < FLASH_MODES.length) {
            getParamsBuilder().setStringValue(FLASH_MODES[mode]).isReady();
        }
    }

    // State.

    @Override
    public void startCapture() {
        startPreview();
    }

    @Override
    public void stopCapture() {
        stopPreview();
    }

    @Override
    public void release() {
        closeCamera();
    }

    @Override
    public void resetState() {
        // Only the focus and capture flags are cleared; the camera and its preview stay as they
        // are.
        clearPreviewState();
    }

    @Nullable
    @Override
    public String getCameraId() {
        Camera1Info info = currentCameraInfo;
        return info == null ? null : info.cameraId;
    }

    @Nullable
    @Override
    public String getCurrentMode() {
        Camera1Info info = currentCameraInfo;
        return info == null ? null : info.getFocusMode();
    }

    @Override
    public boolean isOpened() {
        // True while a Camera object is held, whether or not a preview is running.
        return camera != null;
    }

    @Override
    public boolean isPreviewing() {
        return previewing;
    }

    @Override
    public boolean isFocusing() {
        return focusing;
    }

    @Override
    public void lockFocus() {
        // The builder's boolean value is the auto-exposure lock, so locking here locks exposure.
        getParamsBuilder().setBooleanValue(true).isReady();
    }

    @Override
    public void unlockFocus() {
        getParamsBuilder().setBooleanValue(false).isReady();
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    @Override
    public boolean isSupported() {
        // True when at least one camera's info could be read in the constructor.
        return !cameraInfos.isEmpty();
    }

    @Override
    public void switchCamera() {
        String current = getCameraId();
        String front = getFrontFacingCameraId();
        // Switches from the front camera to the back, and from anything else, no camera included,
        // to the front. E.g. front "1" switches to back "0".
        String next = current != null && current.equals(front) ? getBackFacingCameraId() : front;
        if (next == null || next.equals(current)) {
            return;
        }
        // Close and open are both posted, so on the camera thread the close runs first. The 3000
        // is the open's timeout in milliseconds.
        closeCamera();
        openCamera(next, 3000L);
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void destroy() {
        closeCamera();
        // quitSafely lets the already posted close task run before the thread ends; work posted
        // after this is not run.
        cameraThread.quitSafely();
    }

    @Nullable
    @Override
    public String getFrontFacingCameraId() {
        // The first camera with a matching facing wins when several exist.
        for (Camera1Info info : cameraInfos) {
            if (MTCamera.FacingValues.FRONT_FACING.equals(info.getFacing())) {
                return info.cameraId;
            }
        }
        return null;
    }

    @Nullable
    @Override
    public String getBackFacingCameraId() {
        for (Camera1Info info : cameraInfos) {
            if (MTCamera.FacingValues.BACK_FACING.equals(info.getFacing())) {
                return info.cameraId;
            }
        }
        return null;
    }

    @Nullable
    @Override
    public MTCamera.CameraSettings getCameraSettings() {
        // Returns the live cached settings object, which later parameter writes keep updating.
        return currentCameraInfo;
    }

    @Override
    public ParamsBuilder getParamsBuilder() {
        // Each call gives a fresh builder; nothing reaches the device until its isReady runs.
        return new Camera1ParamsBuilder();
    }

    /**
     * Collects parameter changes and applies them together in isReady(): the fps range, picture
     * and preview sizes, flash mode (string value) and focus mode (string option), zoom (float),
     * exposure compensation (int value), jpeg quality (int option), auto-exposure lock (boolean
     * value), video stabilization (boolean option), face detection (Boolean object) and the
     * recording hint (Boolean object option).
     */
    private class Camera1ParamsBuilder implements ParamsBuilder {
        /**
         * Each setter only records its value, and the last call wins. Fields left null are not
         * touched by isReady.
         */
        private int[] fpsRange;
        private MTCamera.PictureSize pictureSize;
        private MTCamera.PreviewSize previewSize;
        private String flashMode;
        private String focusMode;
        private Float zoom;
        private Integer exposure;
        private Integer jpegQuality;
        private Boolean exposureLock;
        private Boolean stabilization;
        private Boolean faceDetection;
        private Boolean recordingHint;

        @Override
        public ParamsBuilder setRange(int min, int max) {
            // Stored in thousandths of a frame per second, the unit of setPreviewFpsRange; e.g. 15
            // and 30 become 15000 and 30000.
            fpsRange = new int[]{min * 1000, max * 1000};
            return this;
        }

        @Override
        public ParamsBuilder setIntArray(int[] value) {
            // Taken as is, already in thousandths; isReady uses it only when it has at least two
            // entries.
            fpsRange = value;
            return this;
        }

        @Override
        public ParamsBuilder setSizeValue(MTCamera.PictureSize size) {
            pictureSize = size;
            return this;
        }

        @Override
        public ParamsBuilder setFrameRate(MTCamera.PreviewSize size) {
            previewSize = size;
            return this;
        }

        @Override
        public ParamsBuilder setStringValue(String value) {
            flashMode = value;
            return this;
        }

        @Override
        public ParamsBuilder setStringOption(String value) {
            focusMode = value;
            return this;
        }

        @Override
        public ParamsBuilder setFloatValue(float value) {
            zoom = value;
            return this;
        }

        @Override
        public ParamsBuilder setIntValue(int value) {
            exposure = value;
            return this;
        }

        @Override
        public ParamsBuilder setIntOption(int value) {
            jpegQuality = value;
            return this;
        }

        @Override
        public ParamsBuilder setBooleanValue(boolean value) {
            exposureLock = value;
            return this;
        }

        @Override
        public ParamsBuilder setBooleanOption(boolean value) {
            stabilization = value;
            return this;
        }

        @Override
        public ParamsBuilder setBooleanObject(Boolean value) {
            faceDetection = value;
            return this;
        }

        @Override
        public ParamsBuilder setBooleanObjectOption(Boolean value) {
            recordingHint = value;
            return this;
        }

        @Override
        public boolean isReady() {
            // Returns false at once when no camera is open, and nothing is notified.
            Camera.Parameters params = getCameraParameters();
            if (params == null) {
                return false;
            }
            // Sizes are read before the write so that changes can be detected afterwards.
            MTCamera.PreviewSize oldPreview = currentCameraInfo == null ? null : currentCameraInfo.getPreviewSize();
            MTCamera.PictureSize oldPicture = currentCameraInfo == null ? null : currentCameraInfo.getPictureSize();
            if (fpsRange != null && fpsRange.length >= 2) {
                params.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
            }
            if (pictureSize != null) {
                params.setPictureSize(pictureSize.width, pictureSize.height);
            }
            if (previewSize != null) {
                params.setPreviewSize(previewSize.width, previewSize.height);
            }
            if (flashMode != null) {
                params.setFlashMode(flashMode);
            }
            if (focusMode != null) {
                params.setFocusMode(focusMode);
            }
            if (zoom != null && params.isZoomSupported() && params.getZoomRatios() != null) {
                List<Integer> ratios = params.getZoomRatios();
                int index = 0;
                for (int i = 0; i < ratios.size(); i++) {
                    // Zoom ratios are in hundredths, and the last index whose ratio is at most the
                    // requested zoom is kept. E.g. ratios 100, 150, 200 and zoom 1.7 (170) give
                    // index 1, and a zoom below 1 gives index 0.
                    if (ratios.get(i) <= zoom * 100) {
                        index = i;
                    }
                }
                params.setZoom(index);
            }
            if (exposure != null) {
                // Clamped to the device's range; e.g. 5 with a range of -3..3 gives 3.
                params.setExposureCompensation(Math.max(params.getMinExposureCompensation(),
                        Math.min(exposure, params.getMaxExposureCompensation())));
            }
            if (jpegQuality != null) {
                params.setJpegQuality(jpegQuality);
            }
            if (exposureLock != null && params.isAutoExposureLockSupported()) {
                params.setAutoExposureLock(exposureLock);
            }
            if (stabilization != null && params.isVideoStabilizationSupported()) {
                params.setVideoStabilization(stabilization);
            }
            if (recordingHint != null) {
                params.setRecordingHint(recordingHint);
                // isRecording reports the last hint given through this path.
                recording = recordingHint;
            }
            boolean applied = applyCameraParameters(params);
            // Face detection is only recorded in the settings, and only after the write succeeds.
            if (applied && faceDetection != null && currentCameraInfo != null) {
                currentCameraInfo.setFaceDetection(faceDetection);
            }
            Camera1Info info = currentCameraInfo;
            if (applied && info != null) {
                // The settings were refreshed from the device by the write, so only sizes the
                // device really changed are reported.
                if (info.getPreviewSize() != null && !info.getPreviewSize().equals(oldPreview)) {
                    dispatchPreviewSizeChanged(info.getPreviewSize());
                }
                if (info.getPictureSize() != null && !info.getPictureSize().equals(oldPicture)) {
                    dispatchPictureSizeChanged(info.getPictureSize());
                }
                // Exposure listeners are told whenever an exposure was requested, even when the
                // clamped value did not change.
                if (exposure != null) {
                    dispatchExposureChanged();
                }
            }
            return applied;
        }
    }
}
