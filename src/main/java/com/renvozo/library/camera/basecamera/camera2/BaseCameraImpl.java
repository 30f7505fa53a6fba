/*
 * Drives a camera2 device behind the BaseCamera interface. The constructor starts a dedicated
 * handler thread, and open, close, preview, picture and focus commands are posted to its handler
 * so device work runs there in posting order; capture callbacks and the JPEG ImageReader deliver
 * on the same handler. Device, session and request builder are volatile fields shared with helper
 * tasks in the package, while package-visible methods such as setCameraInfo, onPreviewStarted and
 * onPictureTaken pass results on to listeners. Settings changes go through
 * Camera2ParamsBuilder.isReady, which writes them into the Camera2Info and re-sends the repeating
 * preview request.
 */
package com.renvozo.library.camera.basecamera.camera2;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.media.ImageReader;
import android.os.Build;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.Nullable;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.basecamera.BaseCamera;
import com.renvozo.library.camera.util.CameraLog;

/**
 * The camera2 device. Device work runs on the "MTCamera2Thread" handler thread; a camera is opened
 * only once the previous one has been closed.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class BaseCameraImpl extends BaseCamera {

    private static final String TAG = "BaseCameraImpl2";
    private static final long FOCUS_TIMEOUT_MS = 2000L;

    /** Open while no camera device is held. */
    static final ConditionVariable cameraClosedCondition = new ConditionVariable(true);

    final Context context;
    final CameraManager cameraManager;
    private final HandlerThread cameraThread;
    private final Handler handler;

    /**
     * Shared between caller threads and the camera thread, hence volatile; several methods copy
     * them into locals before the null check so a concurrent close cannot null them between check
     * and use.
     */
    volatile CameraDevice cameraDevice;
    volatile Camera2Info cameraInfo;
    volatile CameraCaptureSession captureSession;
    volatile CaptureRequest.Builder captureRequestBuilder;
    ImageReader imageReader;
    final FocusStateCallback captureCallback;
    private SurfaceTexture previewTexture;
    private SurfaceHolder previewHolder;
    private Surface previewSurface;

    /**
     * State flags read across threads. stopped is raised by closeCamera and cleared by openCamera;
     * previewing gates startPreview and stopPreview, isAutoFocusing blocks a second autoFocus, and
     * isWaitingForCapture marks a picture waiting on a focus trigger.
     */
    volatile boolean stopped;
    volatile boolean opening;
    volatile boolean cameraRunning;
    volatile boolean previewing;
    volatile boolean afTriggered;
    volatile boolean takePictureWhenAfReady;
    volatile boolean isAutoFocusing;
    volatile boolean isWaitingForCapture;
    volatile long autoFocusStartTime;
    volatile long captureWaitStartTime;
    volatile long takePictureStartTime;
    /**
     * lastFocusMode holds the last focus mode applyFocusMode could parse; lastSceneMode holds any
     * scene mode given to applySceneMode, even one that disables scene mode.
     */
    String lastFocusMode;
    String lastSceneMode;
    /**
     * Written by takePicture on the caller's thread and read on the camera thread by
     * captureStillPicture and onPictureTaken.
     */
    private int pictureRotation;

    public BaseCameraImpl(Context context) {
        // The application context is kept rather than the caller's. With a null context the
        // manager is null too, so isSupported() returns false, camera ids resolve to null and
        // createCameraInfo lands in its catch.
        this.context = context == null ? null : context.getApplicationContext();
        cameraManager = this.context == null ? null
                : (CameraManager) this.context.getSystemService(Context.CAMERA_SERVICE);
        // The thread runs from construction until destroy() quits it; every posted command and the
        // image and capture callbacks use its looper.
        cameraThread = new HandlerThread("MTCamera2Thread");
        cameraThread.start();
        handler = new Handler(cameraThread.getLooper());
        captureCallback = new FocusStateCallback(this);
    }

    void logMessage(String message) {
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, message);
        }
    }

    void notifyCameraError(String error) {
        dispatchError(error);
    }

    Camera2Info createCameraInfo(String cameraId) {
        try {
            // Any failure, including a null manager or unknown id, still yields an info object,
            // only with null characteristics, which makes applyZoom leave the crop unset and
            // setFocusAreaWithLock return early.
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
            return new Camera2Info(cameraId, characteristics);
        } catch (Exception e) {
            logMessage("Failed to read the characteristics of camera " + cameraId + ": " + e);
            return new Camera2Info(cameraId, null);
        }
    }

    void setCameraInfo(Camera2Info info) {
        cameraInfo = info;
        // A null info only clears the field; the running flag and the opened event need a real
        // info.
        if (info != null) {
            cameraRunning = true;
            dispatchCameraOpened(info);
        }
    }

    Camera2Info getCameraInfo() {
        return cameraInfo;
    }

    // Open and close.

    @Override
    public void openCamera(String cameraId, long timeoutMillis) {
        // The flags change at once on the caller's thread, while the open itself is queued behind
        // any work already posted, such as a closeCamera teardown.
        stopped = false;
        opening = true;
        handler.post(new WaitPreviousCloseTask(this, timeoutMillis, cameraId));
    }

    /**
     * Runs the open task synchronously on whatever thread calls it, unlike openCamera, which
     * posts.
     */
    void openCameraInternal(String cameraId) {
        new OpenCameraTask(this, cameraId).run();
    }

    @Override
    public void closeCamera() {
        // stopped is raised immediately; the teardown then runs on the camera thread in order:
        // stop the preview if running, close the session, close the JPEG reader, and finally close
        // the device. Nulling session and reader lets later commands see there is nothing to use.
        stopped = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (previewing) {
                    new StopPreviewTask(BaseCameraImpl.this).run();
                }
                if (captureSession != null) {
                    captureSession.close();
                    captureSession = null;
                }
                if (imageReader != null) {
                    imageReader.close();
                    imageReader = null;
                }
                new CloseCameraTask(BaseCameraImpl.this).run();
            }
        });
    }

    void onCameraClosed() {
        dispatchCameraClosed();
    }

    // Preview.

    /**
     * Asked for once the device is open: starts the preview when a surface has been set.
     */
    void postStartPreview() {
        // With no texture or holder set yet nothing starts; setPreviewTexture or setPreviewDisplay
        // start the preview once a surface arrives and the device is open.
        if (previewTexture != null || previewHolder != null) {
            startPreview();
        }
    }

    @Override
    public void startPreview() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked on the camera thread, so a duplicate request, or one queued after the
                // device closed, does nothing.
                if (cameraDevice != null && !previewing) {
                    new StartPreviewTask(BaseCameraImpl.this).run();
                }
            }
        });
    }

    @Override
    public void stopPreview() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (captureSession != null && previewing) {
                    new StopPreviewTask(BaseCameraImpl.this).run();
                }
            }
        });
    }

    void prepareCameraSettings() {
        Camera2Info info = cameraInfo;
        if (info == null) {
            return;
        }
        // When no size has been chosen the first supported one is taken; a size already chosen is
        // left alone.
        if (info.previewSize == null && !info.previewSizes.isEmpty()) {
            info.previewSize = info.previewSizes.get(0);
        }
        if (info.pictureSize == null && !info.pictureSizes.isEmpty()) {
            info.pictureSize = info.pictureSizes.get(0);
        }
    }

    void setupPreviewTexture() {
        Camera2Info info = cameraInfo;
        // The texture's buffer is sized to the preview before a surface is made from it. The
        // surface is cached, and setPreviewTexture or setPreviewDisplay clear the cache so the
        // next call builds one from the new target; with neither set it stays null.
        if (previewTexture != null && info != null && info.previewSize != null) {
            previewTexture.setDefaultBufferSize(info.previewSize.width, info.previewSize.height);
        }
        if (previewSurface == null) {
            previewSurface = previewTexture != null ? new Surface(previewTexture)
                    : previewHolder != null ? previewHolder.getSurface() : null;
        }
    }

    void setupImageReader() {
        Camera2Info info = cameraInfo;
        // Falls back to the default picture size when none is known. A previous reader is closed
        // first; the new one holds at most two JPEG images and delivers them on the camera
        // handler.
        MTCamera.PictureSize size = info == null || info.pictureSize == null ? MTCamera.PictureSize.DEFAULT : info.pictureSize;
        if (imageReader != null) {
            imageReader.close();
        }
        imageReader = ImageReader.newInstance(size.width, size.height, ImageFormat.JPEG, 2);
        imageReader.setOnImageAvailableListener(new PictureAvailableListener(this), handler);
    }

    Surface getPreviewSurface() {
        return previewSurface;
    }

    void onPreviewStarted() {
        dispatchPreviewStarted();
        dispatchFirstFrame();
    }

    void stopPreviewInternal() {
        isAutoFocusing = false;
        isWaitingForCapture = false;
    }

    void onPreviewStopped() {
        dispatchPreviewStopped();
    }

    void updatePreviewRequest(String reason) {
        // Both fields are copied so a teardown on another thread cannot null them mid-call;
        // without a session or builder nothing is sent.
        CameraCaptureSession session = captureSession;
        CaptureRequest.Builder builder = captureRequestBuilder;
        if (session == null || builder == null) {
            return;
        }
        try {
            session.setRepeatingRequest(builder.build(), captureCallback, handler);
            logMessage("Update preview request: " + reason);
        } catch (Exception e) {
            logMessage("Failed to update preview request (" + reason + "): " + e);
        }
    }

    @Override
    public void setPreviewTexture(SurfaceTexture surfaceTexture) {
        // Setting a texture drops any holder and the cached surface, so the preview targets only
        // one of the two. If the device is not open yet, starting waits for postStartPreview.
        previewTexture = surfaceTexture;
        previewHolder = null;
        previewSurface = null;
        if (surfaceTexture != null && cameraDevice != null) {
            startPreview();
        }
    }

    @Override
    public void setPreviewDisplay(SurfaceHolder surfaceHolder) {
        previewHolder = surfaceHolder;
        previewTexture = null;
        previewSurface = null;
        if (surfaceHolder != null && cameraDevice != null) {
            startPreview();
        }
    }

    @Override
    public void setDisplayOrientation(int degrees) {
        // Only the stored rotation changes; no request is re-sent, and before the info exists the
        // value is dropped.
        Camera2Info info = cameraInfo;
        if (info != null) {
            info.rotation = degrees;
        }
    }

    // Requests.

    static void applyFocusMode(BaseCameraImpl camera, String focusMode, CaptureRequest.Builder builder) {
        if (focusMode == null || builder == null) {
            return;
        }
        // parseAfMode gives -1 for a mode it cannot map, and then neither the builder nor
        // lastFocusMode changes.
        int mode = Camera2Info.parseAfMode(focusMode);
        if (mode != -1) {
            builder.set(CaptureRequest.CONTROL_AF_MODE, mode);
            camera.lastFocusMode = focusMode;
        }
    }

    void applySceneMode(String sceneMode, CaptureRequest.Builder builder) {
        if (sceneMode == null || builder == null) {
            return;
        }
        // Only the exact string hdr selects HDR scene mode; any other non-null value disables
        // scene mode.
        builder.set(CaptureRequest.CONTROL_SCENE_MODE, "hdr".equals(sceneMode)
                ? CaptureRequest.CONTROL_SCENE_MODE_HDR : CaptureRequest.CONTROL_SCENE_MODE_DISABLED);
        lastSceneMode = sceneMode;
    }

    /**
     * Crops the sensor to the zoom (clamped to 1..max digital zoom) and returns the zoom used.
     */
    static float applyZoom(BaseCameraImpl camera, float zoom, CaptureRequest.Builder builder) {
        Camera2Info info = camera.cameraInfo;
        if (info == null || info.characteristics == null || builder == null) {
            return zoom;
        }
        // The zoom is clamped to 1..max and a centered crop of the active array is sized by
        // dividing by it. Example: a 4000x3000 array at zoom 2 gives a 2000x1500 crop from (1000,
        // 750) to (3000, 2250); a zoom of 0.5 clamps to 1 and crops the full array. Without info,
        // characteristics or builder the zoom comes back unclamped.
        float clamped = Math.max(1f, Math.min(zoom, info.getMaxZoom()));
        Rect sensor = info.characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        if (sensor != null) {
            int width = Math.round(sensor.width() / clamped);
            int height = Math.round(sensor.height() / clamped);
            int left = (sensor.width() - width) / 2;
            int top = (sensor.height() - height) / 2;
            builder.set(CaptureRequest.SCALER_CROP_REGION, new Rect(left, top, left + width, top + height));
        }
        return clamped;
    }

    static void applyCropRegion(BaseCameraImpl camera, int[] cropRegion, CaptureRequest.Builder builder) {
        // Values are read as left, top, right and bottom; fewer than four leave the request as is.
        // Called after applyZoom in captureStillPicture, it replaces the zoom crop when a region
        // is set.
        if (cropRegion == null || cropRegion.length < 4 || builder == null) {
            return;
        }
        builder.set(CaptureRequest.SCALER_CROP_REGION, new Rect(cropRegion[0], cropRegion[1], cropRegion[2], cropRegion[3]));
    }

    static void applyPreviewFormat(BaseCameraImpl camera, int previewFormat, CaptureRequest.Builder builder) {
        // The preview goes to a surface, whose format the surface decides.
    }

    // Pictures.

    @Override
    public void takePicture(boolean shutterSound, int rotation) {
        // The rotation is stored before posting so both the capture and onPictureTaken use it.
        pictureRotation = rotation;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Without a device or session the request fails at once with a picture error.
                if (cameraDevice == null || captureSession == null) {
                    dispatchPictureError();
                    return;
                }
                Camera2Info info = cameraInfo;
                // With auto focus supported, a focus trigger is sent, the shot is marked as
                // waiting with its start time, and the preview request is re-sent; no still
                // request goes out on this path here. Otherwise the still is captured at once.
                if (info != null && info.isAutoFocusSupported() && captureRequestBuilder != null) {
                    new AfTriggerTask(BaseCameraImpl.this).run();
                    isWaitingForCapture = true;
                    captureWaitStartTime = System.currentTimeMillis();
                    updatePreviewRequest("takePicture");
                } else {
                    captureStillPicture();
                }
            }
        });
    }

    void captureStillPicture() {
        try {
            // Any exception, including a missing reader, session or device, is logged and reported
            // as a picture error. The still request targets only the JPEG reader and carries the
            // stored rotation plus the info's focus mode, zoom and crop region.
            takePictureWhenAfReady = false;
            takePictureStartTime = System.currentTimeMillis();
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(imageReader.getSurface());
            builder.set(CaptureRequest.JPEG_ORIENTATION, pictureRotation);
            Camera2Info info = cameraInfo;
            if (info != null) {
                applyFocusMode(this, info.focusMode, builder);
                applyZoom(this, info.zoom, builder);
                applyCropRegion(this, info.cropRegion, builder);
            }
            // The shutter event goes out before the request is submitted; the capture has no
            // callback, and the image arrives through the reader's listener.
            dispatchShutter();
            captureSession.capture(builder.build(), null, handler);
        } catch (Exception e) {
            logMessage("Failed to capture still picture: " + e);
            dispatchPictureError();
        }
    }

    void onPictureTaken(MTCamera.PictureInfo pictureInfo) {
        // The picture is tagged with the rotation given to takePicture, mirroring for front
        // cameras and the info's aspect ratio before listeners get it.
        pictureInfo.rotation = pictureRotation;
        pictureInfo.needMirror = cameraInfo != null && cameraInfo.isMirror();
        pictureInfo.aspectRatio = cameraInfo == null ? null : cameraInfo.getAspectRatio();
        dispatchPictureTaken(pictureInfo);
    }

    // Focus.

    @Override
    public void autoFocus() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                CaptureRequest.Builder builder = captureRequestBuilder;
                // A second call while focusing is dropped, as is any call before the request
                // builder exists.
                if (builder == null || isAutoFocusing) {
                    return;
                }
                isAutoFocusing = true;
                autoFocusStartTime = System.currentTimeMillis();
                dispatchFocusStarted();
                builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
                // The start trigger goes out once in a single capture, then is reset to idle in
                // the builder before the repeating request is re-sent, so the repeating preview
                // does not restart focus on every frame. The AF mode stays auto afterwards.
                builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
                afTriggered = true;
                CameraCaptureSession session = captureSession;
                try {
                    if (session != null) {
                        session.capture(builder.build(), captureCallback, handler);
                    }
                } catch (Exception e) {
                    logMessage("Failed to start auto focus: " + e);
                }
                builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
                updatePreviewRequest("autoFocus");
            }
        });
    }

    /**
     * Success and timeout both clear afTriggered and send the same focus-finished event, so
     * listeners cannot tell them apart.
     */
    void onAutoFocusSuccess() {
        afTriggered = false;
        dispatchFocusFinished();
    }

    void onAutoFocusTimeout() {
        afTriggered = false;
        dispatchFocusFinished();
    }

    @Override
    public void cancelAutoFocus() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                CaptureRequest.Builder builder = captureRequestBuilder;
                // Acts only while focusing: it clears the flag and puts a cancel trigger into the
                // repeating request.
                if (builder != null && isAutoFocusing) {
                    isAutoFocusing = false;
                    builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
                    updatePreviewRequest("cancelAutoFocus");
                }
            }
        });
    }

    @Override
    public void setFocusArea(int x, int y, Rect bound, int size, int duration, boolean metering) {
        // Same as the lock variant with the lock off, so a call that gets past its checks also
        // writes the exposure lock off.
        setFocusAreaWithLock(x, y, bound, size, duration, metering, false);
    }

    @Override
    public void setFocusAreaWithLock(int x, int y, Rect bound, int size, int duration, boolean metering, boolean lock) {
        // Runs on the caller's thread, not the handler. The view point maps to sensor coordinates
        // with integer math, multiplying before dividing. Example: bound 1080x1920 at the origin,
        // sensor 4000x3000, tap (540, 960), size 100: cx 2000, cy 1500, half 100*4000/2160 = 185,
        // giving a 370x370 square from (1815, 1315). The half size is scaled by width for both
        // axes and is at least 1.
        CaptureRequest.Builder builder = captureRequestBuilder;
        Camera2Info info = cameraInfo;
        if (builder == null || info == null || info.characteristics == null || bound == null || bound.isEmpty()) {
            return;
        }
        Rect sensor = info.characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        if (sensor == null) {
            return;
        }
        int cx = (x - bound.left) * sensor.width() / bound.width();
        int cy = (y - bound.top) * sensor.height() / bound.height();
        int half = Math.max(1, size * sensor.width() / (2 * bound.width()));
        MeteringRectangle[] area = {new MeteringRectangle(Math.max(0, cx - half), Math.max(0, cy - half),
                2 * half, 2 * half, MeteringRectangle.METERING_WEIGHT_MAX)};
        // AF regions are set only when supported, AE regions only when metering is asked for and
        // supported; the AE lock is written in either case, then autoFocus posts the trigger.
        if (info.hasAfRegions()) {
            builder.set(CaptureRequest.CONTROL_AF_REGIONS, area);
        }
        if (metering && info.hasAeRegions()) {
            builder.set(CaptureRequest.CONTROL_AE_REGIONS, area);
        }
        builder.set(CaptureRequest.CONTROL_AE_LOCK, lock);
        info.autoExposureLock = lock;
        autoFocus();
    }

    @Override
    public void setAutoFocusMode(int mode, boolean continuous, boolean finished) {
        Camera2Info info = cameraInfo;
        if (info != null) {
            // Only the continuous flag picks between continuous-picture and auto; the info changes
            // even without a builder, in which case no request is touched.
            info.focusMode = continuous ? MTCamera.FocusModeValues.CONTINUOUS_PICTURE : MTCamera.FocusModeValues.AUTO;
            applyFocusMode(this, info.focusMode, captureRequestBuilder);
            updatePreviewRequest("focusMode");
        }
    }

    @Override
    public void setZoomLevel(int zoom) {
        Camera2Info info = cameraInfo;
        if (info != null) {
            // The int zoom is used as a float factor. With a builder it is clamped, so 3 becomes 2
            // on a camera whose maximum is 2; without one it is stored as given.
            info.zoom = applyZoom(this, zoom, captureRequestBuilder);
            updatePreviewRequest("zoom");
        }
    }

    @Override
    public void setExposure(int exposureCompensation) {
        // Exposure, flash and the focus lock methods go through a fresh params builder, so they
        // take effect at once through isReady.
        getParamsBuilder().setIntValue(exposureCompensation).isReady();
    }

    @Override
    public void setFlashMode(int mode) {
        // Index 0 to 3 picks off, on, auto or torch; any other index is ignored. In the repeating
        // request only torch turns the flash on, and the other three set flash off.
        String[] modes = {MTCamera.FlashModeValues.OFF, MTCamera.FlashModeValues.ON,
                MTCamera.FlashModeValues.AUTO, MTCamera.FlashModeValues.TORCH};
        if (mode >= 0 && mode < modes.length) {
            getParamsBuilder().setStringValue(modes[mode]).isReady();
        }
    }

    // State.

    @Override
    public void startCapture() {
        // Capture maps onto preview, release onto closeCamera, and resetState only clears the
        // focusing and waiting flags.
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
        stopPreviewInternal();
    }

    @Nullable
    @Override
    public String getCameraId() {
        Camera2Info info = cameraInfo;
        return info == null ? null : info.cameraId;
    }

    @Nullable
    @Override
    public String getCurrentMode() {
        Camera2Info info = cameraInfo;
        return info == null ? null : info.focusMode;
    }

    @Override
    public boolean isOpened() {
        return cameraDevice != null;
    }

    @Override
    public boolean isPreviewing() {
        return previewing;
    }

    @Override
    public boolean isFocusing() {
        return isAutoFocusing;
    }

    @Override
    public void lockFocus() {
        // Through setBooleanValue these set the auto-exposure lock in the info and the repeating
        // request.
        getParamsBuilder().setBooleanValue(true).isReady();
    }

    @Override
    public void unlockFocus() {
        getParamsBuilder().setBooleanValue(false).isReady();
    }

    @Override
    public boolean isRecording() {
        return false;
    }

    @Override
    public boolean isSupported() {
        try {
            // True when the manager lists at least one camera; any failure reads as unsupported.
            return cameraManager != null && cameraManager.getCameraIdList().length > 0;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void switchCamera() {
        String current = getCameraId();
        String front = getFrontFacingCameraId();
        // From the front camera it goes to the back one; from anything else, including no open
        // camera, it goes to the front one. Example: current 1, front 1, back 0 gives 0. Nothing
        // happens when the target is missing or already current. Both calls post to the same
        // handler, so the close teardown runs before the open.
        String next = current != null && current.equals(front) ? getBackFacingCameraId() : front;
        if (next != null && !next.equals(current)) {
            closeCamera();
            openCamera(next, 3000L);
        }
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void destroy() {
        closeCamera();
        // quitSafely still runs messages already due, so the close posted just before runs before
        // the thread ends.
        cameraThread.quitSafely();
    }

    @Nullable
    private String findCameraId(int lensFacing) {
        if (cameraManager == null) {
            return null;
        }
        try {
            // Returns the first id in the manager's order whose lens faces the requested way;
            // errors are logged and give null.
            for (String id : cameraManager.getCameraIdList()) {
                Integer facing = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == lensFacing) {
                    return id;
                }
            }
        } catch (Exception e) {
            logMessage("Failed to list cameras: " + e);
        }
        return null;
    }

    @Nullable
    @Override
    public String getFrontFacingCameraId() {
        return findCameraId(CameraCharacteristics.LENS_FACING_FRONT);
    }

    @Nullable
    @Override
    public String getBackFacingCameraId() {
        return findCameraId(CameraCharacteristics.LENS_FACING_BACK);
    }

    @Nullable
    @Override
    public MTCamera.CameraSettings getCameraSettings() {
        // Returns the live info object, which isReady and the setters keep changing.
        return cameraInfo;
    }

    @Override
    public ParamsBuilder getParamsBuilder() {
        // A new builder on each call; nothing takes effect until its isReady runs.
        return new Camera2ParamsBuilder();
    }

    /**
     * Collects the same values as the legacy builder and puts them into the camera info and the
     * repeating preview request in isReady().
     */
    private class Camera2ParamsBuilder implements ParamsBuilder {
        /**
         * A null field means not set in this builder, and isReady skips it. setFrameRate stores
         * the preview size, setStringValue the flash mode, setStringOption the focus mode,
         * setBooleanValue the exposure lock, and the two option setters for booleans keep nothing.
         */
        private MTCamera.PictureSize pictureSize;
        private MTCamera.PreviewSize previewSize;
        private String flashMode;
        private String focusMode;
        private Float zoom;
        private Integer exposure;
        private Integer jpegQuality;
        private Boolean exposureLock;
        private Boolean faceDetection;
        private int[] fpsRange;

        @Override
        public ParamsBuilder setRange(int min, int max) {
            fpsRange = new int[]{min, max};
            return this;
        }

        @Override
        public ParamsBuilder setIntArray(int[] value) {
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
            return this;
        }

        @Override
        public ParamsBuilder setBooleanObject(Boolean value) {
            faceDetection = value;
            return this;
        }

        @Override
        public ParamsBuilder setBooleanObjectOption(Boolean value) {
            return this;
        }

        @Override
        public boolean isReady() {
            Camera2Info info = cameraInfo;
            // Without info it returns false and applies nothing.
            if (info == null) {
                return false;
            }
            // A size-change event is sent only when the new size differs from the stored one;
            // neither size reconfigures the session here.
            if (pictureSize != null && !pictureSize.equals(info.pictureSize)) {
                info.pictureSize = pictureSize;
                dispatchPictureSizeChanged(pictureSize);
            }
            if (previewSize != null && !previewSize.equals(info.previewSize)) {
                info.previewSize = previewSize;
                dispatchPreviewSizeChanged(previewSize);
            }
            if (fpsRange != null && fpsRange.length >= 2) {
                // Only the upper bound becomes the frame rate: a range of 15 to 30 stores 30.
                info.frameRate = fpsRange[1];
            }
            if (focusMode != null) {
                info.focusMode = focusMode;
            }
            if (flashMode != null) {
                info.flashMode = flashMode;
            }
            if (zoom != null) {
                info.zoom = zoom;
            }
            if (exposure != null) {
                info.exposureCompensation = exposure;
            }
            if (jpegQuality != null) {
                info.jpegQuality = jpegQuality;
            }
            if (exposureLock != null) {
                info.autoExposureLock = exposureLock;
            }
            if (faceDetection != null) {
                info.faceDetection = faceDetection;
            }
            CaptureRequest.Builder builder = captureRequestBuilder;
            if (builder != null) {
                // Focus mode and zoom are re-applied from the info every time, so zoom gets
                // clamped here even when this builder set none; flash, exposure and lock reach the
                // request only if set in this builder.
                applyFocusMode(BaseCameraImpl.this, info.focusMode, builder);
                info.zoom = applyZoom(BaseCameraImpl.this, info.zoom, builder);
                if (flashMode != null) {
                    boolean torch = MTCamera.FlashModeValues.TORCH.equals(flashMode);
                    builder.set(CaptureRequest.FLASH_MODE, torch ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
                }
                if (exposure != null) {
                    builder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, exposure);
                    dispatchExposureChanged();
                }
                if (exposureLock != null) {
                    builder.set(CaptureRequest.CONTROL_AE_LOCK, exposureLock);
                }
                updatePreviewRequest("params");
            }
            // Returns true whenever info exists, even when there was no builder and the values
            // were only stored.
            return true;
        }
    }
}
