/*
 * Runs the platform camera for a screen: it adds a SurfaceView to the given container, opens the
 * camera whose facing the params hold, and starts the preview only once the camera, the surface
 * holder and the pause and active flags all allow it. Lifecycle callbacks, surface callbacks and
 * the permission result can each trigger that start, so the preview begins on whichever arrives
 * last. Pictures go through capture(), which can wait for a delay and hands JPEG bytes to a
 * receiver. Videos unlock the camera for a MediaRecorder and report progress on the main handler.
 * The render setters store their values in fields.
 */
package com.elrovio.camera.mvp.gesture;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.drarerix.came.widget.ArCoreUtils;
import com.elrovio.camera.datas.BeautyDefaultConfigVaule;
import com.elrovio.camera.face.FaceDetectorManager;
import com.elrovio.camera.facerecognition.FrEntity;
import com.elrovio.camera.movingaverage.PipWindowController;
import com.elrovio.camera.mvp.CameraConfigurator;
import com.elrovio.camera.mvp.CameraConstants;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.FilterMakeupMapper;
import com.elrovio.camera.param.MakeupParam;
import com.elrovio.camera.render.BaseRender;
import com.renvozo.library.account.camera.library.CameraContainer;
import com.renvozo.library.account.camera.library.CameraUtils;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.MTCameraLayout;
import com.renvozo.library.camera.PreviewController;
import com.renvozo.library.camera.component.fdmanager.FaceDetectionComponent;
import com.renvozo.library.camera.component.fdmanager.FaceDetectionManager;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.listener.RectUpdateNode;
import com.renvozo.library.camera.nodes.listeners.NodeListener;
import com.renvozo.library.gl.engine.process.data.FrameContext;
import com.google.ar.core.TrackingState;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The camera controller of the camera screen on the platform camera: opens the camera that the
 * params choose into a preview surface in the screen's container, takes pictures, records videos,
 * and keeps the render settings (filter, beauty, makeup, AR material) for the renderer. Each preview
 * frame goes to the face detection, whose answer reaches the face view; the first frame of each
 * preview is reported as rendered.
 */
public class CameraControllerImpl implements CameraContract.CameraController, SurfaceHolder.Callback,
        Camera.PreviewCallback {

    /**
     * Milliseconds between video progress reports; progressTask reposts itself at this period for
     * as long as a recorder exists.
     */
    private static final long PROGRESS_INTERVAL = 100L;

    private final Activity activity;
    private final FrameLayout container;
    private final CameraParamsModel params;
    /**
     * Runs delayed shots and progress ticks on the main thread; onDestroy removes everything
     * posted to it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private SurfaceView surfaceView;
    private SurfaceHolder holder;
    private Camera camera;
    /**
     * True from a successful startPreview until stopPreview or a taken picture; it keeps
     * startPreview from starting twice.
     */
    private boolean previewing;
    /**
     * Cleared by each startPreview, so firstFrameListener runs once per preview start.
     */
    private boolean frameRendered;
    /**
     * Both previewPaused and previewActive gate startPreview; either one blocks every restart
     * until it is set back.
     */
    private boolean previewPaused;
    private boolean previewActive = true;
    /**
     * Lets a late camera permission grant open the camera only while the screen is resumed.
     */
    private boolean resumed;

    private MediaRecorder recorder;
    private String recordPath;
    private long recordStart;
    private long recordDuration;
    private VideoRecordListener videoListener;
    private RecordListener recordListener;
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Once finishRecorder clears the recorder, the task stops reposting itself.
            if (recorder != null) {
                if (videoListener != null) {
                    videoListener.onVideoProgress(getRecordDuration());
                }
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    /**
     * Device rotation in degrees. pictureRotation uses it, and it is passed to the picture
     * listeners.
     */
    private int rotation;
    private int captureMode;
    /**
     * 1 while a shot is pending or a capture was announced, 0 otherwise; isModeLockedType reads
     * it.
     */
    private int captureState;
    /**
     * Last ratio given to setCaptureMode. It is reported with finished recordings, and the value 2
     * makes screenRatio crop a centred square.
     */
    private int ratio;
    /**
     * A zero width or height leaves the MediaRecorder's default video size.
     */
    private int videoWidth;
    private int videoHeight;
    private boolean mirror;
    private boolean shutterSound = true;
    private boolean flashAuto;
    private boolean hdrEnabled;
    private boolean gridEnabled;
    private boolean faceTrack;
    /**
     * onPreviewFrame feeds this manager every frame while it is enabled.
     */
    private final FaceDetectionManager faceDetection = new FaceDetectionManager.FaceDetectionManagerBuilder()
            .setDetector(FaceDetectorManager.getInstance().getFaceDetector()).build();
    private final FaceDetectionComponent faceComponent;
    private final NodesServer nodes;
    /**
     * Image rect from the previous layout, handed to the nodes as the old rect before it is
     * replaced.
     */
    private final Rect previewRect = new Rect();
    private boolean beautyEnabled = true;
    private long delay;
    private String targetPath;
    /**
     * Holds the last rect given to setFocusArea even when the camera could not apply it.
     */
    private Rect focusRect;
    private TrackingState trackingState;

    // Render settings: the renderer reads them for every frame.
    private String filterPath;
    /**
     * getFilterPaths returns this same list, and setFilterList refills it in place, so callers see
     * later changes.
     */
    private final List<String> filterPaths = new ArrayList<>();
    private float filterIntensity = 1f;
    private float beautyIntensity;
    private int progress;
    private final HashMap<Integer, Boolean> options = new HashMap<>();
    private BeautyDefaultConfigVaule beautyDefault;
    private FrEntity faceData;
    private FilterMakeupMapper.MakeupConfig makeupConfig;
    /**
     * Each apply call replaces this map instead of clearing it, so the map passed to
     * applyMakeupMap is held as it was passed.
     */
    private HashMap<Integer, MakeupParam> makeupParams = new HashMap<>();
    private String makeupFolder;
    private String stickerPath;
    private String stickerKey;
    private String materialPath;
    private String materialResource;
    private PipWindowController pipWindow;
    /**
     * Runs on the first preview frame after each preview start.
     */
    private final Runnable firstFrameListener;
    private final CameraConfigurator configurator;
    /** Lays the preview surface on the display rect that the preview params give in the camera layout. */
    private final PreviewController previewController = new PreviewController(new PreviewController.Callback() {
        @Override
        public void onPreviewRectChanged(RectF offset) {
        }

        @Override
        public void onPreviewSizeChanged(RectF viewRect, boolean sizeChanged, Rect imageRect, boolean rotationChanged, Rect realImageRect) {
            // The surface takes the image rect's size and offset inside the container.
            FrameLayout.LayoutParams area = new FrameLayout.LayoutParams(imageRect.width(), imageRect.height());
            area.leftMargin = imageRect.left;
            area.topMargin = imageRect.top;
            // posted: a size set in the layout pass that sizes the camera layout would be lost with that pass
            surfaceView.post(() -> surfaceView.setLayoutParams(area));
            // the nodes map onto the preview's area, as the camera library tells them when it lays the preview out
            for (NodeListener node : nodes.getStateNodes()) {
                if (node instanceof RectUpdateNode) {
                    ((RectUpdateNode) node).onPreviewRectUpdated(viewRect, true, new Rect(imageRect), sizeChanged, new Rect(previewRect));
                }
            }
            // Updated after the loop so the nodes receive the previous rect as the old value.
            previewRect.set(imageRect);
        }
    });

    public CameraControllerImpl(Activity activity, FrameLayout container, CameraParamsModel params,
                                FaceDetectionComponent faceComponent, Runnable firstFrameListener) {
        this.activity = activity;
        this.container = container;
        this.params = params;
        this.faceComponent = faceComponent;
        this.firstFrameListener = firstFrameListener;
        this.configurator = new CameraConfigurator(activity, params);
        // Both detection parts share one nodes server, which the preview controller's layout
        // callback walks.
        nodes = new NodesServer.Builder().add(faceDetection).add(faceComponent).build();
    }

    // ---- life cycle ----

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without a container no surface exists, so holder stays null and startPreview never gets
        // past its guard.
        if (container == null) {
            return;
        }
        surfaceView = new SurfaceView(activity);
        container.addView(surfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // surfaceCreated supplies the holder, which is the last thing startPreview waits for.
        surfaceView.getHolder().addCallback(this);
        ((MTCameraLayout) container.getParent()).setPreviewController(previewController);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        resumed = true;
        faceComponent.onResumeWithState(new CameraContainer(activity), null);
        // If the surface does not exist yet, startPreview returns, and surfaceCreated starts the
        // preview later.
        openCamera();
        startPreview();
    }

    @Override
    public void onPause() {
        resumed = false;
        // The recorder holds the unlocked camera, so it is stopped and the camera relocked before
        // closeCamera releases it.
        if (isRecording()) {
            stopRecording();
        }
        closeCamera();
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        // Drops pending delayed shots and progress ticks so none runs after the screen is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        closeCamera();
    }

    @Override
    public void enterBackground() {
        closeCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Bounded by both arrays, so arrays of different lengths cannot overrun.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            // Only a granted camera permission while resumed reopens the camera; openCamera itself
            // returns at once if a camera is already open.
            if (Manifest.permission.CAMERA.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED
                    && resumed) {
                openCamera();
                startPreview();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Only the holder is refreshed; a new surface size is not applied to the camera here.
        holder = surfaceHolder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The preview stops before the holder is cleared, because the camera still draws into that
        // surface.
        stopPreview();
        holder = null;
    }

    // ---- the device ----

    @Override
    public void openCamera() {
        // Returns quietly when a camera is already open or the camera permission is missing.
        if (camera != null || ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            // findCamera maps the stored facing to a device id. With -1, meaning no cameras,
            // Camera.open() opens the first back-facing camera or returns null.
            int id = findCamera(params.getCameraId());
            camera = id >= 0 ? Camera.open(id) : Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera != null) {
            camera.enableShutterSound(shutterSound);
            // Every preview frame is delivered to onPreviewFrame.
            camera.setPreviewCallback(this);
            // the model's ratio, or 3:4 for the full-ratio face shot, as the configurator's adjustPreviewParams takes it
            setCaptureMode(isFrontCamera(), CameraConstants.isFullRatioEnabled ? 1 : params.getPictureRatio());
            applyFlash();
        }
    }

    /** The id of the camera that faces as asked, or the first camera, or -1 without any. */
    private static int findCamera(int facing) {
        // Example: with a back camera at id 0 and a front camera at id 1, asking for front returns
        // 1; a device with only a back camera returns 0 for any request.
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return count > 0 ? 0 : -1;
    }

    @Override
    public void closeCamera() {
        if (camera == null) {
            return;
        }
        // The preview is stopped before release, and nulling the field lets openCamera open a
        // camera again.
        stopPreview();
        camera.release();
        camera = null;
    }

    @Override
    public boolean isCameraOpen() {
        return camera != null;
    }

    @Override
    public boolean isFrontCamera() {
        // Reads the facing stored in params, not the facing of the device that was actually
        // opened.
        return params.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @Override
    public void switchCamera() {
        // The camera closes first, then the stored facing flips, and openCamera opens the camera
        // for the new facing.
        closeCamera();
        params.setCameraId(isFrontCamera() ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT);
        openCamera();
        startPreview();
    }

    @Override
    public void startPreview() {
        // Any missing condition returns without error, so callers may call this at any time.
        if (camera == null || holder == null || previewing || previewPaused || !previewActive) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            // The orientation is recomputed from the current display rotation on every start.
            camera.setDisplayOrientation(displayOrientation());
            camera.startPreview();
            previewing = true;
            frameRendered = false;
        } catch (IOException | RuntimeException e) {
            // A failed start leaves previewing false, so the next call tries again.
            previewing = false;
        }
    }

    /** A preview frame (NV21) goes to the face detection while a face view wants its answer. */
    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        if (!frameRendered) {
            frameRendered = true;
            firstFrameListener.run();
        }
        // With detection disabled, no frame object is built.
        if (!faceDetection.isEnabled()) {
            return;
        }
        // The preview size is read from the camera parameters on every frame to describe the NV21
        // buffer.
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        FrameContext frame = new FrameContext();
        frame.yuvFrame.data = data;
        frame.yuvFrame.width = size.width;
        frame.yuvFrame.height = size.height;
        frame.yuvFrame.orientation = displayOrientation();
        // The frame is processed and its result delivered on the camera's callback thread.
        faceDetection.onEvent(faceDetection.doProcess(frame, null), null);
    }

    @Override
    public void stopPreview() {
        // Stops the device only when a preview is running, but always clears the flag.
        if (camera != null && previewing) {
            camera.stopPreview();
        }
        previewing = false;
    }

    @Override
    public boolean isPreviewing() {
        return previewing;
    }

    @Override
    public void setPreviewPaused(boolean paused) {
        // While paused, startPreview refuses every start; only setPreviewPaused(false) lets the
        // preview run again.
        previewPaused = paused;
        if (paused) {
            stopPreview();
        } else {
            startPreview();
        }
    }

    @Override
    public void setPreviewActive(boolean active, boolean capturing) {
        // captureState becomes 1 or 0 according to capturing, whatever the value of active.
        previewActive = active;
        captureState = capturing ? 1 : 0;
        if (active) {
            startPreview();
        } else if (!capturing) {
            stopPreview();
        }
    }

    @Override
    public void resetView() {
        // A restart also reapplies the display orientation for the current rotation.
        stopPreview();
        startPreview();
    }

    /** The clockwise turn of the preview for the screen's current rotation. */
    private int displayOrientation() {
        int id = findCamera(params.getCameraId());
        if (id < 0) {
            return 0;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(id, info);
        // getRotation returns 0 to 3, so this gives 0, 90, 180 or 270 degrees.
        int degrees = activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Example for front: a sensor at 270 with the screen at 0 gives (360 - 270) % 360 =
            // 90.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Example for back: a sensor at 90 with the screen at 90 gives (90 - 90 + 360) % 360 = 0.
        return (info.orientation - degrees + 360) % 360;
    }

    // ---- picture and video size ----

    @Override
    public void setCaptureMode(boolean frontCamera, int ratio) {
        this.ratio = ratio;
        MTCamera.PreviewParams preview = new MTCamera.PreviewParams();
        // The configurator fills the preview params from the ratio, and applyPreviewParams applies
        // them to the layout and the device.
        configurator.applyPictureRatio(preview, ratio);
        applyPreviewParams(preview);
    }

    @Override
    public void applyPictureRatio(int ratio) {
        setCaptureMode(isFrontCamera(), ratio);
    }

    @Override
    public void setRatio(int previewWidth, int previewHeight) {
        // These sizes are used only by the next recording; the camera preview is not changed.
        videoWidth = previewWidth;
        videoHeight = previewHeight;
    }

    /**
     * The preview params give the preview's area in the camera layout and the capture sizes: the
     * full screen is 16:9; 3:4 and 1:1 are cut from a 4:3 frame.
     */
    private void applyPreviewParams(MTCamera.PreviewParams previewParams) {
        // The layout follows the ratio even before a camera is open; the device sizes wait for the
        // next open.
        previewController.updatePreviewParams(previewParams);
        if (camera == null) {
            return;
        }
        // Full screen asks for 16:9 sizes; every other aspect asks for 4:3.
        float aspect = previewParams.aspectRatio == MTCamera.AspectRatios.fullScreen ? 16f / 9f : 4f / 3f;
        boolean wasPreviewing = previewing;
        // The device takes size changes only while stopped; the preview restarts afterwards only
        // if it was running.
        stopPreview();
        try {
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size preview = pickSize(parameters.getSupportedPreviewSizes(), aspect);
            if (preview != null) {
                parameters.setPreviewSize(preview.width, preview.height);
            }
            Camera.Size picture = pickSize(parameters.getSupportedPictureSizes(), aspect);
            if (picture != null) {
                parameters.setPictureSize(picture.width, picture.height);
            }
            camera.setParameters(parameters);
        } catch (RuntimeException ignored) {
            // a size the device refuses keeps the previous one
        }
        if (wasPreviewing) {
            startPreview();
        }
    }

    /** The largest size of the given aspect, or the largest size when none has it. */
    private static Camera.Size pickSize(List<Camera.Size> sizes, float aspect) {
        // A device that lists no sizes gives null, and the current size is kept.
        if (sizes == null) {
            return null;
        }
        Camera.Size best = null;
        Camera.Size largest = null;
        for (Camera.Size size : sizes) {
            // The largest size of any aspect is kept as the fallback.
            if (largest == null || size.width * size.height > largest.width * largest.height) {
                largest = size;
            }
            // Dividing the long side by the short side compares portrait and landscape listings
            // alike. For example, 1920x1080 gives 1.78, within 0.05 of 16:9, and 1440x1080 gives
            // 1.33, which matches 4:3.
            float sizeAspect = (float) Math.max(size.width, size.height) / Math.min(size.width, size.height);
            if (Math.abs(sizeAspect - aspect) < 0.05f && (best == null || size.width * size.height > best.width * best.height)) {
                best = size;
            }
        }
        return best != null ? best : largest;
    }

    @Override
    public int getCaptureMode() {
        return captureMode;
    }

    @Override
    public int getCaptureState() {
        return captureState;
    }

    @Override
    public void setRotation(int value) {
        // Read at the next picture or recording.
        rotation = value;
    }

    @Override
    public void setMirror(boolean value) {
        mirror = value;
    }

    @Override
    public void setShutterSound(boolean enable) {
        shutterSound = enable;
        // Applied now if a camera is open, and again by openCamera on the next open.
        if (camera != null) {
            camera.enableShutterSound(enable);
        }
    }

    @Override
    public void setDelay(long delay) {
        this.delay = delay;
    }

    @Override
    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    // ---- pictures ----

    @Override
    public void takePicture(boolean blur, boolean effect, boolean useMask, boolean withFace, PictureTakenListener listener) {
        capture(bytes -> {
            // A failed or impossible shot reaches the listener as null bytes and zero sizes.
            if (bytes == null) {
                listener.onPictureTaken(null, 0, 0, null, null, rotation);
                return;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // A bounds-only decode reads the width and height without allocating pixels.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
            listener.onPictureTaken(bytes, bounds.outWidth, bounds.outHeight, screenRatio(bounds.outWidth, bounds.outHeight), null, rotation);
        });
    }

    @Override
    public void takeBitmap(boolean blur, boolean effect, boolean mask, boolean flag, BitmapResultListener listener) {
        capture(bytes -> {
            // Fully decodes the JPEG; a null or failed shot gives a null bitmap, and the same
            // bitmap is passed in both positions.
            Bitmap bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            listener.onBitmapResult(bitmap, bitmap, rotation, isFrontCamera(), null);
        });
    }

    /** The part of the frame that the ratio keeps: the middle square for 1:1, else all of it. */
    private RectF screenRatio(int width, int height) {
        if (ratio == 2) {
            // Example: for 4000x3000, x = (1 - 3000/4000) / 2 = 0.125 and y = 0, giving
            // RectF(0.125, 0, 0.875, 1).
            float x = (1f - (float) Math.min(width, height) / width) / 2f;
            float y = (1f - (float) Math.min(width, height) / height) / 2f;
            return new RectF(x, y, 1f - x, 1f - y);
        }
        return new RectF(0f, 0f, 1f, 1f);
    }

    /**
     * With no camera, the receiver gets null at once and captureState is left unchanged.
     */
    private void capture(JpegReceiver receiver) {
        if (camera == null) {
            receiver.onJpeg(null);
            return;
        }
        // Stays 1 from the request until the JPEG arrives or the shot fails, including any delay.
        captureState = 1;
        Runnable shoot = () -> {
            // The camera is checked again because it may close during the delay.
            if (camera == null) {
                captureState = 0;
                receiver.onJpeg(null);
                return;
            }
            try {
                // the device turns the picture by the sensor's orientation and the device's, as the preview stands
                Camera.Parameters parameters = camera.getParameters();
                parameters.setRotation(pictureRotation());
                camera.setParameters(parameters);
                camera.takePicture(null, null, (data, cam) -> {
                    // the platform stops the preview after a picture
                    previewing = false;
                    captureState = 0;
                    // Mirroring, when set, is applied to the finished JPEG bytes.
                    receiver.onJpeg(mirror ? mirrored(data) : data);
                });
            } catch (RuntimeException e) {
                captureState = 0;
                receiver.onJpeg(null);
            }
        };
        // The delay from setDelay is in milliseconds, and a delayed shot runs on the main handler.
        if (delay > 0) {
            handler.postDelayed(shoot, delay);
        } else {
            shoot.run();
        }
    }

    /** The clockwise turn of a picture: the sensor's orientation plus (back) or minus (front) the device's. */
    private int pictureRotation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(findCamera(params.getCameraId()), info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Example: a front sensor at 270 with rotation 90 gives 180; a back sensor at 90 with
            // rotation 90 also gives (90 + 90) % 360 = 180.
            return (info.orientation - rotation + 360) % 360;
        }
        return (info.orientation + rotation) % 360;
    }

    private interface JpegReceiver {
        void onJpeg(byte[] data);
    }

    /** The picture flipped left-right, after the device's turn and before any crop, as the camera library mirrors a shot. */
    private static byte[] mirrored(byte[] jpeg) {
        // Decodes, flips and re-encodes the image as JPEG at quality 100.
        Bitmap picture = CameraUtils.mirrorBitmap(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    // ---- video ----

    @Override
    public void setRecordListener(RecordListener listener) {
        recordListener = listener;
    }

    @Override
    public void startRecording() {
        // Without a target path, a timestamped file in the app's files directory is used; the
        // recording keeps sound and has no listener.
        startVideo(targetPath != null ? targetPath : defaultVideoPath(), false, true, null);
    }

    @Override
    public void startVideo(String outputPath, boolean mute, boolean useFilter, VideoRecordListener listener) {
        // Only one recorder runs at a time, and only while a camera is open.
        if (camera == null || recorder != null) {
            return;
        }
        videoListener = listener;
        recordPath = outputPath;
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            // The camera must be unlocked before MediaRecorder can take it.
            camera.unlock();
            mediaRecorder.setCamera(camera);
            // MediaRecorder needs its sources set before the output format and its encoders after
            // it; mute skips both audio calls, so the file has no audio track.
            if (!mute) {
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            }
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            if (!mute) {
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            if (videoWidth > 0 && videoHeight > 0) {
                mediaRecorder.setVideoSize(videoWidth, videoHeight);
            }
            // The video carries the same clockwise turn that pictures get.
            mediaRecorder.setOrientationHint(pictureRotation());
            mediaRecorder.setOutputFile(outputPath);
            if (holder != null) {
                mediaRecorder.setPreviewDisplay(holder.getSurface());
            }
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            // On failure the recorder is released and the camera relocked so the app can keep
            // using it; recorder stays null.
            mediaRecorder.release();
            camera.lock();
            return;
        }
        recorder = mediaRecorder;
        // elapsedRealtime is unaffected by wall-clock changes, so the durations stay consistent.
        recordStart = SystemClock.elapsedRealtime();
        recordDuration = 0;
        if (listener != null) {
            listener.onVideoStart();
        }
        // The first progress report comes one interval after the start.
        handler.postDelayed(progressTask, PROGRESS_INTERVAL);
    }

    @Override
    public void startVideoRecord(int width, int height, int orientation, String outputPath, boolean mute, boolean useFilter, VideoRecordListener listener) {
        // Size and rotation stay in the fields and also apply to later recordings and pictures.
        videoWidth = width;
        videoHeight = height;
        rotation = orientation;
        startVideo(outputPath, mute, useFilter, listener);
    }

    @Override
    public void stopRecording() {
        // When nothing is recording, no listener is called.
        if (!finishRecorder()) {
            return;
        }
        if (videoListener != null) {
            videoListener.onVideoStop();
        }
        if (recordListener != null) {
            recordListener.onRecordComplete(ratio, params.getCameraMode(), recordDuration, recordPath);
        }
    }

    @Override
    public void cancelRecording() {
        // A cancelled recording's file is deleted, and no listener is told.
        if (finishRecorder() && recordPath != null) {
            new File(recordPath).delete();
        }
    }

    /** Stops the recorder and gives the camera back; false when nothing was recording. */
    private boolean finishRecorder() {
        if (recorder == null) {
            return false;
        }
        // Ticks stop first, so no progress report follows the stop.
        handler.removeCallbacks(progressTask);
        // The duration is fixed here, and getRecordDuration returns it after the stop.
        recordDuration = SystemClock.elapsedRealtime() - recordStart;
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // stopped before any frame: the file is empty
        }
        recorder.release();
        recorder = null;
        // The camera is relocked for the app's own preview and pictures.
        if (camera != null) {
            camera.lock();
        }
        return true;
    }

    private String defaultVideoPath() {
        File dir = activity.getExternalFilesDir(null);
        // Falls back to internal storage when external files are unavailable; the name uses the
        // current milliseconds.
        return new File(dir != null ? dir : activity.getFilesDir(), "video_" + System.currentTimeMillis() + ".mp4").getPath();
    }

    @Override
    public long getRecordDuration() {
        // A live recording reports its running time; otherwise the duration of the last recording
        // is returned.
        return recorder != null ? SystemClock.elapsedRealtime() - recordStart : recordDuration;
    }

    @Override
    public boolean isVideoRecording() {
        return recorder != null;
    }

    @Override
    public boolean isRecording() {
        return recorder != null;
    }

    // ---- flash, zoom, focus, exposure ----

    @Override
    public boolean isTorchOn() {
        Camera.Parameters parameters = parameters();
        return parameters != null && Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode());
    }

    @Override
    public boolean isFlashSupported() {
        List<String> modes = getSupportedFlashModes();
        // Torch or on mode counts as flash support.
        return modes.contains(Camera.Parameters.FLASH_MODE_TORCH) || modes.contains(Camera.Parameters.FLASH_MODE_ON);
    }

    @Override
    public List<String> getSupportedFlashModes() {
        Camera.Parameters parameters = parameters();
        List<String> modes = parameters != null ? parameters.getSupportedFlashModes() : null;
        // Returns an empty list, never null, when the camera is closed or lists no modes.
        return modes != null ? modes : Collections.<String>emptyList();
    }

    @Override
    public boolean isFlashModeSupported(String mode) {
        return getSupportedFlashModes().contains(mode);
    }

    @Override
    public void setFlashAuto(boolean enable) {
        flashAuto = enable;
        // The mode is kept in params, so openCamera applies it again on the next open.
        params.setFlashMode(enable ? Camera.Parameters.FLASH_MODE_AUTO : Camera.Parameters.FLASH_MODE_OFF);
        applyFlash();
    }

    @Override
    public void setFlashEnabled(boolean enable) {
        params.setFlashMode(enable ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        applyFlash();
    }

    private void applyFlash() {
        String mode = params.getFlashMode();
        // An unsupported mode stays in params but is not sent to the device.
        if (camera != null && mode != null && isFlashModeSupported(mode)) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    @Override
    public int getZoomMax() {
        Camera.Parameters parameters = parameters();
        return parameters != null && parameters.isZoomSupported() ? parameters.getMaxZoom() : 0;
    }

    @Override
    public void setZoomLevel(int level) {
        Camera.Parameters parameters = parameters();
        if (parameters != null && parameters.isZoomSupported()) {
            // Clamped to the device range: with a maximum of 30, a level of 45 becomes 30 and -5
            // becomes 0.
            parameters.setZoom(Math.max(0, Math.min(level, parameters.getMaxZoom())));
            camera.setParameters(parameters);
        }
    }

    @Override
    public void focusCenter() {
        // A 200-wide box at the centre of the -1000..1000 space, with no touch point.
        setFocusArea(null, new Rect(-100, -100, 100, 100));
    }

    /** Focus and metering on the rectangle, in the camera's -1000..1000 coordinates. */
    @Override
    public void setFocusArea(Point point, Rect focusRect) {
        this.focusRect = focusRect;
        Camera.Parameters parameters = parameters();
        if (parameters == null || focusRect == null) {
            return;
        }
        // Weight 1000 is the top weight the platform accepts for an area.
        List<Camera.Area> areas = Collections.singletonList(new Camera.Area(focusRect, 1000));
        // Each area type is set only when the device supports at least one area of that kind.
        if (parameters.getMaxNumFocusAreas() > 0) {
            parameters.setFocusAreas(areas);
        }
        if (parameters.getMaxNumMeteringAreas() > 0) {
            parameters.setMeteringAreas(areas);
        }
        camera.setParameters(parameters);
        // Runs one focus pass, and only while previewing.
        autoFocus();
    }

    @Override
    public Rect getFocusRect() {
        return focusRect;
    }

    @Override
    public void setMeteringRect(Rect meteringRect) {
        Camera.Parameters parameters = parameters();
        if (parameters != null && meteringRect != null && parameters.getMaxNumMeteringAreas() > 0) {
            parameters.setMeteringAreas(Collections.singletonList(new Camera.Area(meteringRect, 1000)));
            camera.setParameters(parameters);
        }
    }

    @Override
    public void setAutoFocus(boolean enable) {
        Camera.Parameters parameters = parameters();
        if (parameters == null) {
            return;
        }
        String mode = enable ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : Camera.Parameters.FOCUS_MODE_AUTO;
        if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes().contains(mode)) {
            parameters.setFocusMode(mode);
            camera.setParameters(parameters);
        }
    }

    private void autoFocus() {
        if (camera != null && previewing) {
            try {
                // The result is not observed, since no callback is given.
                camera.autoFocus(null);
            } catch (RuntimeException ignored) {
                // a camera without focus
            }
        }
    }

    /** Brightness 0..100, 50 in the middle, onto the camera's exposure compensation. */
    @Override
    public void setExportValue(float value) {
        Camera.Parameters parameters = parameters();
        if (parameters == null) {
            return;
        }
        // Example: value 75 gives offset 0.5, and with a maximum of 12 gives compensation 6. Value
        // 0 gives offset -1, which times 12 for a minimum of -12 gives -12.
        float offset = (value - 50f) / 50f;
        int compensation = Math.round(offset * (offset >= 0 ? parameters.getMaxExposureCompensation()
                : -parameters.getMinExposureCompensation()));
        parameters.setExposureCompensation(compensation);
        camera.setParameters(parameters);
    }

    @Override
    public void lockExposure() {
        setExposureLock(true);
    }

    @Override
    public void unlockExposure() {
        setExposureLock(false);
    }

    private void setExposureLock(boolean lock) {
        Camera.Parameters parameters = parameters();
        // Devices without exposure lock ignore the request.
        if (parameters != null && parameters.isAutoExposureLockSupported()) {
            parameters.setAutoExposureLock(lock);
            camera.setParameters(parameters);
        }
    }

    @Override
    public void setHdrEnabled(boolean enabled) {
        hdrEnabled = enabled;
        Camera.Parameters parameters = parameters();
        String scene = enabled ? Camera.Parameters.SCENE_MODE_HDR : Camera.Parameters.SCENE_MODE_AUTO;
        // A scene the device does not list is not applied, but hdrEnabled still records the
        // request.
        if (parameters != null && parameters.getSupportedSceneModes() != null
                && parameters.getSupportedSceneModes().contains(scene)) {
            parameters.setSceneMode(scene);
            camera.setParameters(parameters);
        }
    }

    @Nullable
    private Camera.Parameters parameters() {
        if (camera == null) {
            return null;
        }
        try {
            return camera.getParameters();
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- modes and AR ----

    @Override
    public boolean isSupportAr() {
        return ArCoreUtils.checkAvailability(activity, false) == ArCoreUtils.RESULT_SUPPORTED;
    }

    @Override
    public boolean isModeSupported(int mode) {
        // True whenever a camera is open or the device has any camera, since findCamera returns 0
        // in that case.
        return camera != null || findCamera(params.getCameraId()) >= 0;
    }

    @Override
    public boolean isModeLockedType() {
        // The mode is locked while recording or while a shot is pending.
        return isRecording() || captureState != 0;
    }

    @Override
    public void applyMode(int mode, int type, boolean updateEffect) {
        captureMode = mode;
        // Clears the filter path and sets the intensity back to 1.
        if (updateEffect) {
            resetFilter();
        }
    }

    @Override
    public void onTrackingChanged(@Nullable TrackingState previous, TrackingState current) {
        trackingState = current;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger lift on a container that has been laid out sets focus.
        if (event.getActionMasked() != MotionEvent.ACTION_UP || container == null
                || container.getWidth() == 0 || container.getHeight() == 0) {
            return false;
        }
        // Maps view pixels to the camera's -1000..1000 space: in a container 1000 wide, x = 750
        // gives 500.
        int x = (int) (event.getX() / container.getWidth() * 2000f) - 1000;
        int y = (int) (event.getY() / container.getHeight() * 2000f) - 1000;
        // A 200-wide box clamped to the space; at x = 950 its right edge is 1000 instead of 1050.
        Rect rect = new Rect(Math.max(-1000, x - 100), Math.max(-1000, y - 100), Math.min(1000, x + 100), Math.min(1000, y + 100));
        setFocusArea(new Point((int) event.getX(), (int) event.getY()), rect);
        return true;
    }

    @Override
    public void setFaceTrack(boolean enable) {
        faceTrack = enable;
    }

    @Override
    public void setFaceDetect(boolean enable) {
        faceComponent.setEnabled(enable);
    }

    @Override
    public void setFaceData(FrEntity data) {
        faceData = data;
    }

    @Override
    public void setGridEnabled(boolean enabled) {
        gridEnabled = enabled;
    }

    @Override
    public void setOption(int option, boolean value) {
        options.put(option, value);
    }

    // ---- render settings ----

    @Override
    public void setFilterPath(String filterPath) {
        this.filterPath = filterPath;
    }

    @Override
    public void setFilterList(List<String> filterPathList) {
        // Cleared and refilled in place so the list returned by getFilterPaths stays the same
        // object.
        filterPaths.clear();
        if (filterPathList != null) {
            filterPaths.addAll(filterPathList);
        }
    }

    @Override
    public List<String> getFilterPaths() {
        return filterPaths;
    }

    @Override
    public void resetFilter() {
        filterPath = null;
        filterIntensity = 1f;
    }

    @Override
    public boolean isFilterAvailable(String filterPath) {
        // True only when a file exists at the path.
        return filterPath != null && new File(filterPath).exists();
    }

    @Override
    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
    }

    @Override
    public void setBeautyIntensity(float intensity) {
        beautyIntensity = intensity;
    }

    @Override
    public void setBeautyEnabled(boolean enabled) {
        beautyEnabled = enabled;
    }

    @Override
    public void applyBeautyDefault(BeautyDefaultConfigVaule value) {
        beautyDefault = value;
    }

    @Override
    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public void applyMakeup(FilterMakeupMapper.MakeupConfig config, boolean startThread, boolean save) {
        makeupConfig = config;
    }

    @Override
    public void applyMakeupParams(MakeupParam makeupParam1, MakeupParam makeupParam2, MakeupParam makeupParam3,
                                  MakeupParam makeupParam4, String folderPath, boolean isFront, ModeListener modeListener) {
        makeupParams = new HashMap<>();
        MakeupParam[] all = {makeupParam1, makeupParam2, makeupParam3, makeupParam4};
        // Keys 0 to 3 follow argument order; null arguments are skipped, so keys can be sparse.
        for (int i = 0; i < all.length; i++) {
            if (all[i] != null) {
                makeupParams.put(i, all[i]);
            }
        }
        makeupFolder = folderPath;
        if (modeListener != null) {
            // The listener gets the current capture mode and then a reset.
            modeListener.onModeSwitched(captureMode);
            modeListener.onModeReset();
        }
    }

    @Override
    public void applyMakeupMap(HashMap<Integer, MakeupParam> makeupParamHashMap, BaseRender.RenderCallback callback) {
        // A null map becomes an empty one, and the callback is told to render right away.
        makeupParams = makeupParamHashMap != null ? makeupParamHashMap : new HashMap<>();
        if (callback != null) {
            callback.onRender();
        }
    }

    @Override
    public void setStickerPath(String path, String key) {
        stickerPath = path;
        stickerKey = key;
    }

    @Override
    public void setMaterialPath(String basePath, String resourcePath) {
        materialPath = basePath;
        materialResource = resourcePath;
    }

    @Override
    public void setPipWindow(PipWindowController movingController) {
        pipWindow = movingController;
    }

    @Override
    public void releaseResources() {
        // Drops makeup, sticker path and material path, and resets the filter.
        makeupParams = new HashMap<>();
        makeupConfig = null;
        stickerPath = null;
        materialPath = null;
        resetFilter();
    }
}
