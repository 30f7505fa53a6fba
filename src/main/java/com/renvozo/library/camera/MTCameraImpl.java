/*
 * Host lifecycle calls, device callbacks, surface changes and touch gestures all arrive here and
 * are fanned out to the node listeners, each loop picking nodes by the listener interface they
 * implement. Opening runs openCamera, and the device's answer is posted to the main handler.
 * onDeviceOpened then applies the strategy's settings, the display orientation and the surface
 * before starting the preview. Closing ends in onDeviceClosed, which reopens the camera when a
 * switch or reset left an id in reopenCameraId. The atomic flags opened, opening, previewing,
 * capturing and switching are shared by all these paths and guard each call that needs a given
 * device state.
 */
package com.renvozo.library.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.renvozo.library.account.camera.library.CameraContainer;
import com.renvozo.library.account.camera.library.util.MTGestureDetector;
import com.renvozo.library.camera.basecamera.BaseCamera;
import com.renvozo.library.camera.basecamera.CameraInterface;
import com.renvozo.library.camera.component.preview.MTSurfaceView;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.listener.ActivityLifecycleNode;
import com.renvozo.library.camera.node.listener.CameraActionNode;
import com.renvozo.library.camera.node.listener.CameraEventNode;
import com.renvozo.library.camera.node.listener.CameraLifecycleNode;
import com.renvozo.library.camera.node.listener.CameraStateNode;
import com.renvozo.library.camera.node.listener.GestureNode;
import com.renvozo.library.camera.node.listener.LayoutChangeNode;
import com.renvozo.library.camera.node.listener.LayoutNode;
import com.renvozo.library.camera.node.listener.LifecycleNode;
import com.renvozo.library.camera.node.listener.OrientationNode;
import com.renvozo.library.camera.node.listener.PermissionNode;
import com.renvozo.library.camera.node.listener.RecordNode;
import com.renvozo.library.camera.node.listener.RectUpdateNode;
import com.renvozo.library.camera.node.listener.ReleaseNode;
import com.renvozo.library.camera.node.listener.ShutterNode;
import com.renvozo.library.camera.nodes.listeners.NodeListener;
import com.renvozo.library.camera.util.CameraLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The camera front end built by {@link MTCamera.Builder}: it follows the host's lifecycle, opens
 * the camera device with the strategy's choices, binds the preview surface, keeps the camera
 * layout and its cover in step, and tells the nodes of the camera's life, frames and gestures.
 * Device callbacks come on the camera thread and are handled on the main thread.
 */
class MTCameraImpl extends CameraEventAdapter {

    private static final String TAG = "MTCameraImpl";
    /**
     * Passed as the timeout argument of baseCamera.openCamera on every open attempt.
     */
    private static final long OPEN_TIMEOUT_MS = 3500L;
    /**
     * Size argument handed to cameraInterface.setFocusArea by both setFocusArea overloads.
     */
    private static final int FOCUS_AREA_SIZE = 200;

    /**
     * The same object as baseCamera, which the constructor assigns to both fields; it is used
     * through the narrower interface wherever BaseCamera-only calls are not needed.
     */
    final CameraInterface cameraInterface;
    private final BaseCamera baseCamera;
    private final CameraContainer host;
    private final NodesServer nodesServer;
    private final CameraStrategy strategy;
    private final boolean autoStart;
    private final boolean autoOpen;
    /**
     * Bound to the main looper, so the state changes and node calls that device callbacks post
     * here all run on the main thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Receives the preview params and preview size; its PreviewRectCallback reports the resulting
     * rects to RectUpdateNodes.
     */
    final PreviewController surfaceManager;

    /**
     * Set at most once, by attachLayout, from the first LayoutNode that returns a layout; it stays
     * null until such a node exists.
     */
    MTCameraLayout cameraLayout;
    MTSurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private SurfaceTexture surfaceTexture;

    /**
     * onReady posts a FirstFrameTask only while this is false; onPreviewStopped and onDeviceClosed
     * clear it, so each new preview can report its first frame again.
     */
    final AtomicBoolean firstFrameAvailable = new AtomicBoolean(false);
    final AtomicBoolean coverEnabled = new AtomicBoolean(true);
    /**
     * Set by showCover and updatePreviewParams when the cover is requested, and cleared by
     * hidePreviewCover.
     */
    final AtomicBoolean coverShown = new AtomicBoolean(false);
    /**
     * Set by showCover and cleared by onFirstFrameDisplayed, so it is true from an open or switch
     * request until the first frame shows.
     */
    volatile boolean coverPending;

    /**
     * True from onDeviceOpened until onDeviceClosed; most setters and preview calls do nothing
     * while it is false.
     */
    private final AtomicBoolean opened = new AtomicBoolean(false);
    /**
     * True from openCamera until the device reports success, failure or close; it keeps onStart
     * and the permission result from starting a second open.
     */
    private final AtomicBoolean opening = new AtomicBoolean(false);
    /**
     * Follows the device's onPreviewStarted and onPreviewStopped callbacks, not the start and stop
     * requests.
     */
    private final AtomicBoolean previewing = new AtomicBoolean(false);
    /**
     * Claimed by takePicture and released by onSessionConfigured, onSessionClosed, onSessionError
     * or a close.
     */
    private final AtomicBoolean capturing = new AtomicBoolean(false);
    /**
     * True from switchCamera until the reopened device opens or an open fails; it blocks further
     * switches and preview param changes meanwhile.
     */
    private final AtomicBoolean switching = new AtomicBoolean(false);
    /**
     * Read and cleared by onDeviceClosed, which opens this id when it is non-null and the host is
     * started.
     */
    private volatile String reopenCameraId;
    /**
     * Each reader copies it into a local first, so a single null check covers the whole method.
     */
    private volatile MTCamera.CameraSettings cameraSettings;
    /**
     * Replaced with strategy-adjusted copies and never handed out directly, because
     * getPreviewParams returns a copy.
     */
    private PreviewParams previewParams = new PreviewParams();
    private boolean started;
    private boolean resumed;
    private boolean autoFocusEnabled = true;
    private boolean orientationLocked;
    private boolean muted;
    private boolean faceDetectEnabled;
    private int displayOrientation;
    private int deviceOrientation;
    private boolean pictureMirror;
    /**
     * Range set through setPreviewFps; when non-null it overrides the strategy's range in
     * applySettings on every later open.
     */
    private int[] fpsRange;

    MTCameraImpl(BaseCamera baseCamera, Builder builder) {
        super(baseCamera);
        this.baseCamera = baseCamera;
        this.cameraInterface = baseCamera;
        this.host = builder.context;
        this.nodesServer = builder.nodesServer;
        this.strategy = builder.strategy;
        this.autoStart = builder.autoStart;
        this.autoOpen = builder.autoOpen;
        // Registers this object for preview frames, which onPreviewFrame passes on to RecordNodes.
        baseCamera.addPreviewFrameListener(this);
        // The callback is an inner class, so it reaches nodes() through this instance.
        surfaceManager = new PreviewController(new PreviewRectCallback());
    }

    // Nodes.

    private List<NodeListener> nodes() {
        // Each dispatch loop iterates over a fresh copy, so a node that changes the server's node
        // list during a callback does not disturb the loop.
        return new ArrayList<>(nodesServer.getStateNodes());
    }

    @Nullable
    private Context getContext() {
        // May be null, which hasCameraPermission treats as permission not granted.
        return host.getContext();
    }

    private boolean hasCameraPermission() {
        Context context = getContext();
        return context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    // Host lifecycle.

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        for (NodeListener node : nodes()) {
            if (node instanceof LifecycleNode) {
                ((LifecycleNode) node).onCreate(host);
                ((LifecycleNode) node).onCreateWithState(host, savedInstanceState);
            }
            if (node instanceof ActivityLifecycleNode) {
                ((ActivityLifecycleNode) node).onActivityCreated(host, savedInstanceState);
            }
        }
        // Runs after every node has seen onCreate, so nodes are set up before any open starts.
        initCamera();
    }

    @Override
    public void initCamera() {
        // The strategy adjusts a copy, so the previous params object is left as it was.
        previewParams = strategy.adjustPreviewParams(previewParams.copy());
        // With autoOpen off and permission granted neither branch runs and the camera waits for an
        // explicit open; without permission the denial is reported whether or not autoOpen is set.
        if (autoOpen && hasCameraPermission()) {
            openCamera();
        } else if (!hasCameraPermission()) {
            onCameraPermissionDenied();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        for (NodeListener node : nodes()) {
            if (node instanceof ActivityLifecycleNode) {
                ((ActivityLifecycleNode) node).onActivityViewReady(host);
            }
        }
        // The view now exists, so the layout can be created from the nodes.
        attachLayout();
    }

    /**
     * Idempotent once a layout exists. It is called from onViewCreated, resume and setSurfaceView,
     * so it is retried until some LayoutNode returns a layout; surfaceView may still be null on
     * early calls.
     */
    private void attachLayout() {
        if (cameraLayout != null) {
            return;
        }
        for (NodeListener node : nodes()) {
            if (node instanceof LayoutNode) {
                MTCameraLayout layout = ((LayoutNode) node).createLayout(surfaceView);
                if (layout != null) {
                    cameraLayout = layout;
                    break;
                }
            }
        }
        if (cameraLayout == null) {
            return;
        }
        // Wires the layout to this callback and to the preview controller and pushes the current
        // open state and params, so the layout can size itself before the device opens.
        cameraLayout.setCallback(this);
        cameraLayout.setPreviewController(surfaceManager);
        cameraLayout.setCameraOpened(opened.get());
        surfaceManager.updatePreviewParams(previewParams);
        for (NodeListener node : nodes()) {
            if (node instanceof LayoutChangeNode) {
                ((LayoutChangeNode) node).onLayoutAttached(cameraLayout);
            }
        }
        onCameraLayoutReady();
    }

    @Override
    public void onStart() {
        // started gates the reopen in onDeviceClosed, so a close that comes while stopped does not
        // open the camera again.
        started = true;
        for (NodeListener node : nodes()) {
            if (node instanceof LifecycleNode) {
                ((LifecycleNode) node).onStart(host);
                ((LifecycleNode) node).onStartWithState(host, null);
            }
            if (node instanceof ActivityLifecycleNode) {
                ((ActivityLifecycleNode) node).onActivityStarted(host, null);
            }
            if (node instanceof CameraStateNode) {
                ((CameraStateNode) node).onCameraStart(this);
            }
        }
        // The opened and opening checks keep this from starting a second open when onCreate's open
        // is still running.
        if (autoOpen && !opened.get() && !opening.get() && hasCameraPermission()) {
            openCamera();
        }
    }

    @Override
    public void onResume() {
        resume();
    }

    @Override
    public void resume() {
        // resumed gates the automatic preview start in onDeviceOpened, the surface setters,
        // refreshPreview and the restart after a picture.
        resumed = true;
        for (NodeListener node : nodes()) {
            if (node instanceof LifecycleNode) {
                ((LifecycleNode) node).onResume(host);
                ((LifecycleNode) node).onResumeWithState(host, null);
            }
            if (node instanceof ActivityLifecycleNode) {
                ((ActivityLifecycleNode) node).onActivityResumed(host);
            }
            if (node instanceof CameraStateNode) {
                ((CameraStateNode) node).onCameraResume(this);
            }
        }
        attachLayout();
        // The device stayed open across pause, so only the preview needs restarting, which
        // ResumeRefreshTask does on a later main-thread turn.
        if (opened.get() && !previewing.get() && autoStart) {
            handler.post(new ResumeRefreshTask(this));
        }
    }

    @Override
    public void onPause() {
        pause();
    }

    @Override
    public void pause() {
        // Pausing keeps the device open and only stops the preview once the nodes have been told.
        resumed = false;
        for (NodeListener node : nodes()) {
            if (node instanceof LifecycleNode) {
                ((LifecycleNode) node).onPause(host);
            }
            if (node instanceof ActivityLifecycleNode) {
                ((ActivityLifecycleNode) node).onActivityPaused(host);
            }
            if (node instanceof CameraStateNode) {
                ((CameraStateNode) node).onCameraPause(this);
            }
        }
        stopPreview();
    }

    @Override
    public void onStop() {
        started = false;
        for (NodeListener node : nodes()) {
            if (node instanceof LifecycleNode) {
                ((LifecycleNode) node).onStop(host);
            }
            if (node instanceof ActivityLifecycleNode) {
                ((ActivityLifecycleNode) node).onActivityStopped(host);
            }
            if (node instanceof CameraStateNode) {
                ((CameraStateNode) node).onCameraStop(this);
            }
        }
        // Stopping closes the device; onStart opens it again when autoOpen is set.
        releaseCamera();
    }

    @Override
    public void onDestroy() {
        for (NodeListener node : nodes()) {
            if (node instanceof ActivityLifecycleNode) {
                ((ActivityLifecycleNode) node).onActivityDestroyed(host);
            }
        }
        onRelease();
    }

    @Override
    public void onRelease() {
        // The device is released first, then the release nodes are told; pending main-thread posts
        // are dropped before cameraInterface.destroy, so queued tasks do not run against a
        // destroyed camera.
        releaseCamera();
        for (NodeListener node : nodes()) {
            if (node instanceof ReleaseNode) {
                ((ReleaseNode) node).onRelease();
            }
        }
        handler.removeCallbacksAndMessages(null);
        cameraInterface.destroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        for (NodeListener node : nodes()) {
            if (node instanceof ActivityLifecycleNode) {
                ((ActivityLifecycleNode) node).onActivitySaveState(host, outState);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        for (NodeListener node : nodes()) {
            if (node instanceof PermissionNode) {
                ((PermissionNode) node).onPermissionsResult(requestCode, permissions, grantResults);
            }
        }
        // Opens the camera as soon as the permission result grants access, unless an open already
        // happened or is running.
        if (hasCameraPermission() && !opened.get() && !opening.get() && autoOpen) {
            openCamera();
        }
    }

    @Override
    public void onConfigChanged() {
        Activity activity = host.getActivity();
        if (activity != null && cameraLayout != null) {
            cameraLayout.setActivityOrientation(activity.getResources().getConfiguration().orientation);
        }
        // A configuration change can rotate the display, so the display orientation is recomputed.
        applyDisplayOrientation();
    }

    // Opening and closing the device.

    @Nullable
    private String selectCameraId() {
        // A strategy id of zero or more wins; otherwise the front camera is chosen, then the back
        // one. For example, a strategy id of -1 and front id "1" give "1"; with neither camera id
        // the result is null.
        int strategyId = strategy.getCameraId();
        if (strategyId >= 0) {
            return String.valueOf(strategyId);
        }
        String front = baseCamera.getFrontFacingCameraId();
        return front != null ? front : baseCamera.getBackFacingCameraId();
    }

    private void openCamera() {
        openCamera(selectCameraId());
    }

    private void openCamera(@Nullable String cameraId) {
        // A null id is reported as an open failure with FAILED_TO_GET_CAMERA_INFO and nothing else
        // changes.
        if (cameraId == null) {
            onCameraOpenFailed(cameraInterface, MTCamera.ErrorCodes.FAILED_TO_GET_CAMERA_INFO);
            return;
        }
        // opening is set before the device call, so the guards in onStart and the permission
        // result see the open in flight; the cover hides the preview until the first frame.
        opening.set(true);
        showCover();
        baseCamera.openCamera(cameraId, OPEN_TIMEOUT_MS);
    }

    /**
     * Marks the camera to be opened again (with the same id) once the current one has closed.
     */
    void resetCamera() {
        // Does not close anything itself; reconnect pairs it with releaseCamera, and
        // onDeviceClosed then reopens this id.
        reopenCameraId = cameraInterface.getCameraId();
        onCameraReset();
    }

    boolean isCameraOpened() {
        return opened.get();
    }

    @Override
    public void releaseCamera() {
        // Only asks the device to release when it is open or opening; the outcome arrives later
        // through onCameraClosed.
        if (opened.get() || opening.get()) {
            cameraInterface.release();
        }
    }

    @Override
    public void reconnect() {
        resetCamera();
        releaseCamera();
    }

    @Override
    public void switchCamera() {
        // Refused when closed, while a picture is being taken, or while a switch is already
        // running.
        if (!opened.get() || capturing.get() || switching.get()) {
            return;
        }
        String current = cameraInterface.getCameraId();
        String front = baseCamera.getFrontFacingCameraId();
        // If the current camera is the front one the back one is chosen, otherwise the front one.
        // For example, current "0" and front "1" give "1"; with no front camera and current "0",
        // next is null and nothing happens.
        String next = current != null && current.equals(front) ? baseCamera.getBackFacingCameraId() : front;
        if (next == null || next.equals(current)) {
            return;
        }
        // The switch works by close and reopen: release closes the device, and onDeviceClosed
        // opens reopenCameraId, whose success then reports onCameraSwitched.
        switching.set(true);
        reopenCameraId = next;
        showCover();
        cameraInterface.release();
    }

    // Device events (camera thread).

    @Override
    public void onCameraReady(CameraInterface camera) {
    }

    /**
     * Reports a successful open; the handling is posted so that all state changes run on the main
     * thread.
     */
    @Override
    public void onCaptureResult(final CameraInterface camera, @NonNull final CameraSettings settings) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onDeviceOpened(camera, settings);
            }
        });
    }

    /**
     * The order matters: cameraSettings must be set before applyDisplayOrientation reads it, and
     * the surface is bound before the preview may start.
     */
    private void onDeviceOpened(CameraInterface camera, CameraSettings settings) {
        opening.set(false);
        opened.set(true);
        cameraSettings = settings;
        applySettings(settings);
        applyDisplayOrientation();
        bindSurface();
        onCameraOpenSuccess(camera, settings);
        for (NodeListener node : nodes()) {
            if (node instanceof CameraActionNode) {
                ((CameraActionNode) node).onCameraAttached(this, settings);
                ((CameraActionNode) node).onOpen();
            }
            if (node instanceof CameraLifecycleNode) {
                ((CameraLifecycleNode) node).onCameraOpened(this);
            }
        }
        // getAndSet reports the switch once and clears the flag in the same step.
        if (switching.getAndSet(false)) {
            onCameraSwitched(camera);
        }
        handler.post(new OpenedCameraTask(this));
        // Preview starts here only when a surface already exists; otherwise setSurfaceHolder or
        // setSurfaceTexture starts it once a surface arrives.
        if (autoStart && resumed && (surfaceHolder != null || surfaceTexture != null)) {
            startPreview();
        }
    }

    /**
     * Sets the strategy's picture size, preview size, flash and focus modes and fps on the device.
     */
    private void applySettings(CameraSettings settings) {
        PictureSize pictureSize = strategy.selectPictureSize(settings);
        // The strategy picks sizes first; only when it returns no preview size does
        // choosePreviewSize pick one from the supported list.
        PreviewSize previewSize = strategy.selectPreviewSize(settings, pictureSize);
        if (previewSize == null) {
            previewSize = choosePreviewSize(settings, pictureSize);
        }
        CameraInterface.ParamsBuilder builder = cameraInterface.getParamsBuilder();
        if (pictureSize != null) {
            builder.setSizeValue(pictureSize);
        }
        if (previewSize != null) {
            builder.setFrameRate(previewSize);
        }
        String flashMode = strategy.getFlashMode(settings);
        // Flash and focus modes are applied only when the device lists them as supported, so an
        // unsupported default is skipped.
        if (flashMode != null && settings.getSupportedFlashModes().contains(flashMode)) {
            builder.setStringValue(flashMode);
        }
        String focusMode = strategy.getDefaultFocusMode(settings);
        if (focusMode != null && settings.getSupportedFocusModes().contains(focusMode)) {
            builder.setStringOption(focusMode);
        }
        // A range set through setPreviewFps takes precedence over the strategy's range.
        int[] range = fpsRange != null ? fpsRange : strategy.getFpsRange();
        if (range != null) {
            builder.setIntArray(range);
        }
        builder.setBooleanObject(faceDetectEnabled);
        builder.isReady();
        if (settings.getPreviewSize() != null) {
            surfaceManager.setPreviewSize(settings.getPreviewSize());
        }
        // CameraEventNodes get onConfigure once for the picture size and once for the preview
        // size, skipping whichever is null.
        for (NodeListener node : nodes()) {
            if (node instanceof CameraEventNode) {
                if (settings.getPictureSize() != null) {
                    ((CameraEventNode) node).onConfigure(settings.getPictureSize());
                }
                if (settings.getPreviewSize() != null) {
                    ((CameraEventNode) node).onConfigure(settings.getPreviewSize());
                }
            }
            if (node instanceof CameraActionNode) {
                ((CameraActionNode) node).onSettingsChanged(settings);
            }
        }
    }

    /**
     * The largest supported preview size with the picture size's shape (or 4:3), no larger than
     * 1920 on its long side.
     */
    @Nullable
    private static PreviewSize choosePreviewSize(CameraSettings settings, @Nullable PictureSize pictureSize) {
        // The target ratio comes from the chosen picture size, else the device's picture size,
        // else 4:3. For example, at ratio 1.333, 1920x1080 (1.78) and 2560x1920 (long side over
        // 1920) are skipped and 1440x1080 beats 640x480 by area. If nothing matches, null is
        // returned and applySettings leaves the preview size unset.
        float ratio = pictureSize != null ? pictureSize.getAspectRatio()
                : settings.getPictureSize() != null ? settings.getPictureSize().getAspectRatio() : 4f / 3f;
        PreviewSize best = null;
        for (PreviewSize size : settings.getSupportedPreviewSizes()) {
            if (Math.max(size.width, size.height) > 1920 || Math.abs(size.getAspectRatio() - ratio) > 0.05f) {
                continue;
            }
            if (best == null || size.getArea() > best.getArea()) {
                best = size;
            }
        }
        return best;
    }

    private void applyDisplayOrientation() {
        CameraSettings settings = cameraSettings;
        // Before the first open there are no settings, so the call returns and onDeviceOpened
        // applies the orientation later.
        if (settings == null) {
            return;
        }
        int degrees = 0;
        Activity activity = host.getActivity();
        if (activity != null) {
            // Missing activity or ROTATION_0 leaves degrees at 0.
            switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    break;
            }
        }
        int result;
        // The front camera's image is mirrored, so its angle is negated. For example, front sensor
        // 270 at display 90 gives (360 - 0) % 360 = 0, while back sensor 90 at display 270 gives
        // (90 - 270 + 360) % 360 = 180.
        if (MTCamera.FacingValues.FRONT_FACING.equals(settings.getFacing())) {
            result = (360 - (settings.getSensorOrientation() + degrees) % 360) % 360;
        } else {
            result = (settings.getSensorOrientation() - degrees + 360) % 360;
        }
        displayOrientation = result;
        baseCamera.setDisplayOrientation(result);
    }

    private void bindSurface() {
        // The surface setters keep at most one of the holder and the texture non-null, so only one
        // is ever bound.
        if (surfaceHolder != null) {
            cameraInterface.setPreviewDisplay(surfaceHolder);
        } else if (surfaceTexture != null) {
            cameraInterface.setPreviewTexture(surfaceTexture);
        }
    }

    /**
     * Reports a failed open: all open and switch flags are cleared so a later open is not blocked,
     * and a permission-denied code is also reported as a denial.
     */
    @Override
    public void onCaptureStringResult(final CameraInterface camera, @NonNull final String error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                opening.set(false);
                opened.set(false);
                switching.set(false);
                onCameraOpenFailed(camera, error);
                if (MTCamera.ErrorCodes.CAMERA_PERMISSION_DENIED.equals(error)) {
                    onCameraPermissionDenied();
                }
                onCameraEvent(new CameraEvent(error));
                for (NodeListener node : nodes()) {
                    if (node instanceof CameraLifecycleNode) {
                        ((CameraLifecycleNode) node).onCameraError(MTCameraImpl.this);
                    }
                }
            }
        });
    }

    @Override
    public void onCaptureStarted(CameraInterface camera) {
    }

    @Override
    public void onCaptureFinished(CameraInterface camera) {
    }

    @Override
    public void onPreviewStarted() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // previewing only becomes true here, when the device confirms the start.
                previewing.set(true);
                onCameraStarted(cameraInterface);
                for (NodeListener node : nodes()) {
                    if (node instanceof CameraActionNode) {
                        ((CameraActionNode) node).onShow();
                    }
                }
            }
        });
    }

    @Override
    public void onPreviewStopped() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                previewing.set(false);
                // Clearing the flag lets the next preview report a first frame and hide the cover
                // again.
                firstFrameAvailable.set(false);
                onCameraStopped(cameraInterface);
                for (NodeListener node : nodes()) {
                    if (node instanceof CameraActionNode) {
                        ((CameraActionNode) node).onHide();
                    }
                }
            }
        });
    }

    @Override
    public void onReady() {
        // Once the flag is set, later frames skip the post instead of queuing a task for each
        // frame.
        if (!firstFrameAvailable.get()) {
            handler.post(new FirstFrameTask(this));
        }
    }

    /**
     * The first preview frame is on screen: the cover can go.
     */
    void onFirstFrameDisplayed() {
        // coverPending is cleared at once, and the cover is hidden on a later main-thread turn.
        coverPending = false;
        handler.post(new HidePreviewCoverTask(this));
        onFirstFrameAvailable();
    }

    @Override
    public void onCameraClosed() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onDeviceClosed();
            }
        });
    }

    private void onDeviceClosed() {
        // getAndSet means the close callbacks and nodes are told only when the device had really
        // opened; closing after a failed or pending open skips them.
        boolean wasOpened = opened.getAndSet(false);
        opening.set(false);
        previewing.set(false);
        capturing.set(false);
        firstFrameAvailable.set(false);
        if (cameraLayout != null) {
            cameraLayout.setCameraOpened(false);
        }
        if (wasOpened) {
            onCameraClosed(cameraInterface);
            onCameraReleased(cameraInterface);
            for (NodeListener node : nodes()) {
                if (node instanceof CameraActionNode) {
                    ((CameraActionNode) node).onClose();
                }
                if (node instanceof CameraLifecycleNode) {
                    ((CameraLifecycleNode) node).onCameraClosed(this);
                }
            }
        }
        // The id is read and cleared in one place, so each switch or reset reopens at most once.
        // For example, a switch to "1" closes the device and then opens "1" here, provided the
        // host is still started.
        String reopen = reopenCameraId;
        reopenCameraId = null;
        if (reopen != null && started) {
            openCamera(reopen);
        }
    }

    @Override
    public void onFocused() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (NodeListener node : nodes()) {
                    if (node instanceof CameraActionNode) {
                        ((CameraActionNode) node).onFocus();
                    }
                }
            }
        });
    }

    @Override
    public void onFocusStarted(CameraInterface camera) {
    }

    @Override
    public void onFocusFinished(CameraInterface camera) {
    }

    @Override
    public void onExposureChanged(CameraInterface camera) {
    }

    @Override
    public void onMessage(String msg) {
        // Forwarded on the calling thread without posting to the main handler.
        onCameraMessage(msg);
    }

    @Override
    public void onCaptureWarning(@NonNull String warning) {
        // Forwarded on the calling thread without posting.
        onCameraWarning(warning);
    }

    /**
     * A device error after opening reports the error and an event, and tells lifecycle nodes; the
     * open state flags are left as they are.
     */
    @Override
    public void onCaptureError(@NonNull final String errorName) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onCameraError(errorName);
                onCameraEvent(new CameraEvent(errorName));
                for (NodeListener node : nodes()) {
                    if (node instanceof CameraLifecycleNode) {
                        ((CameraLifecycleNode) node).onCameraError(MTCameraImpl.this);
                    }
                }
            }
        });
    }

    @Override
    public void onPreviewFrame(byte[] data, int width, int height) {
        // Runs on the thread that delivers frames; only RecordNodes receive the data, and they all
        // receive the same array.
        if (!isPreviewCallbackEnabled()) {
            return;
        }
        for (NodeListener node : nodes()) {
            if (node instanceof RecordNode) {
                ((RecordNode) node).onFrameData(data, width, height);
            }
        }
    }

    // Pictures.

    @Override
    public void takePicture(boolean mirror, boolean playSound) {
        // compareAndSet claims capturing in one step, so a second request while a picture is in
        // flight returns at once.
        if (!opened.get() || !previewing.get() || !capturing.compareAndSet(false, true)) {
            return;
        }
        pictureMirror = mirror;
        CameraSettings settings = cameraSettings;
        int rotation = 0;
        if (settings != null) {
            // Front: (sensor - device + 360) % 360; back: (sensor + device) % 360. For example,
            // back sensor 90 with device 90 gives 180, and front sensor 270 with device 90 gives
            // 180.
            if (MTCamera.FacingValues.FRONT_FACING.equals(settings.getFacing())) {
                rotation = (settings.getSensorOrientation() - deviceOrientation + 360) % 360;
            } else {
                rotation = (settings.getSensorOrientation() + deviceOrientation) % 360;
            }
        }
        // Muting turns the shutter sound off even when playSound is true.
        baseCamera.takePicture(playSound && !muted, rotation);
    }

    @Override
    public boolean isPictureTaking() {
        return capturing.get();
    }

    @Override
    public void onSessionStarted() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (NodeListener node : nodes()) {
                    if (node instanceof ShutterNode) {
                        ((ShutterNode) node).onShutter();
                    }
                }
            }
        });
    }

    @Override
    public void onSessionConfigured(final PictureInfo pictureInfo) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Mirroring stays on only when both the device result and the caller asked for it;
                // exifRotation copies the device's rotation.
                pictureInfo.deviceOrientation = deviceOrientation;
                pictureInfo.needMirror = pictureInfo.needMirror && pictureMirror;
                pictureInfo.exifRotation = pictureInfo.rotation;
                pictureInfo.aspectRatio = previewParams.aspectRatio;
                // capturing is cleared before the nodes run, so a node can take another picture
                // from its callback.
                capturing.set(false);
                for (NodeListener node : nodes()) {
                    if (node instanceof CameraLifecycleNode) {
                        ((CameraLifecycleNode) node).onPictureTaken(MTCameraImpl.this, pictureInfo);
                    }
                    if (node instanceof CameraActionNode) {
                        ((CameraActionNode) node).onCapture(null);
                    }
                }
                // Calls startCapture directly rather than startPreview, so the previewing flag
                // does not block the restart.
                if (opened.get() && resumed) {
                    cameraInterface.startCapture();
                }
            }
        });
    }

    @Override
    public void onSessionClosed() {
        // Cleared on the calling thread without posting.
        capturing.set(false);
    }

    @Override
    public void onCaptureDone() {
    }

    @Override
    public void onSessionError() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                capturing.set(false);
                onCameraError(MTCamera.ErrorCodes.UNKNOWN);
            }
        });
    }

    // Preview.

    @Override
    public void startPreview() {
        // Both guards read flags that change only when the device answers, so the call is ignored
        // while closed or once the device reports the preview running.
        if (!opened.get() || previewing.get()) {
            return;
        }
        cameraInterface.startCapture();
    }

    @Override
    public void stopPreview() {
        // Only stops when the device has reported the preview running.
        if (previewing.get()) {
            cameraInterface.stopCapture();
        }
    }

    /**
     * Lays the preview out again for the current params and shows it.
     */
    void refreshPreview() {
        // Pushes the params, redraws the cover and queues a rect update. It then starts the
        // preview if it is stopped, or, when it is already running and no new first frame will
        // come, runs the first-frame path to hide the cover.
        surfaceManager.updatePreviewParams(previewParams);
        if (cameraLayout != null) {
            cameraLayout.updateCoverView(true);
        }
        handler.post(new UpdateSurfaceRectTask(this));
        if (opened.get() && !previewing.get() && resumed) {
            startPreview();
        } else if (previewing.get()) {
            onFirstFrameDisplayed();
        }
    }

    void notifyCameraOpened() {
        onCameraPrepared(cameraInterface);
        CameraSettings settings = cameraSettings;
        // Nodes get the settings again only when an open has stored them.
        if (settings != null) {
            for (NodeListener node : nodes()) {
                if (node instanceof CameraActionNode) {
                    ((CameraActionNode) node).onSettingsChanged(settings);
                }
            }
        }
    }

    private void showCover() {
        // The flags change at once on the calling thread; the view change is posted to the main
        // thread.
        coverShown.set(true);
        coverPending = true;
        handler.post(new ShowPreviewCoverTask(this));
    }

    void showPreviewCover() {
        if (cameraLayout != null) {
            cameraLayout.showPreviewCover();
        }
    }

    void hidePreviewCover() {
        coverShown.set(false);
        if (cameraLayout != null) {
            cameraLayout.hidePreviewCover();
        }
    }

    @Override
    public boolean updatePreviewParams(PreviewParams params) {
        // Changes are refused while a picture is taken or a switch runs, and a null argument
        // returns false.
        if (params == null || capturing.get() || switching.get()) {
            return false;
        }
        PreviewParams adjusted = strategy.adjustPreviewParams(params.copy());
        // Params that the strategy adjusts to the current ones change nothing and return false.
        if (adjusted.equals(previewParams)) {
            return false;
        }
        AspectRatio oldRatio = previewParams.aspectRatio;
        previewParams = adjusted;
        boolean layoutChanged = surfaceManager.updatePreviewParams(adjusted);
        // Aspect ratios are compared by identity here.
        boolean ratioChanged = oldRatio != adjusted.aspectRatio;
        boolean restart = false;
        CameraSettings settings = cameraSettings;
        if (ratioChanged && settings != null) {
            PreviewSize selected = strategy.selectPreviewSize(settings, strategy.selectPictureSize(settings));
            // A restart is needed only when the strategy now picks a preview size different from
            // the device's current one.
            restart = selected != null && !selected.equals(settings.getPreviewSize());
            for (NodeListener node : nodes()) {
                if (node instanceof CameraActionNode) {
                    ((CameraActionNode) node).onAspectRatioChanged(oldRatio != null ? oldRatio : adjusted.aspectRatio, adjusted.aspectRatio);
                    ((CameraActionNode) node).onAspectRatioSelected(adjusted.aspectRatio);
                }
            }
        }
        // A layout change or a preview size change shows the cover until the preview settles.
        if (layoutChanged || restart) {
            coverShown.set(true);
            handler.post(new ShowPreviewCoverTask(this));
        }
        // The task gets the restart flag and, as its last argument, whether layout and preview
        // size changed together.
        handler.post(new AspectRatioChangedTask(this, restart, false, layoutChanged && restart));
        return true;
    }

    @Override
    public PreviewParams getPreviewParams() {
        // A copy, so callers cannot change the params in use.
        return previewParams.copy();
    }

    @Override
    public void setPreviewSize(PreviewSize size) {
        if (size == null || !opened.get()) {
            return;
        }
        // The preview is stopped around the size change and restarted afterwards, even when the
        // device rejects the new size.
        boolean wasPreviewing = previewing.get();
        if (wasPreviewing) {
            cameraInterface.stopCapture();
        }
        // The surface rect is refreshed only when isReady reports the new size was taken.
        if (cameraInterface.getParamsBuilder().setFrameRate(size).isReady()) {
            surfaceManager.setPreviewSize(size);
            handler.post(new UpdateSurfaceRectTask(this));
        }
        if (wasPreviewing) {
            cameraInterface.startCapture();
        }
    }

    @Override
    public void setPreviewFps(int minFps, int maxFps) {
        // Fps are scaled by 1000 for the device range. For example, 15 and 30 become {15000,
        // 30000}.
        setPreviewFps(new int[]{minFps * 1000, maxFps * 1000});
    }

    @Override
    public void setPreviewFps(int[] fpsParam) {
        // Stored even while closed, so applySettings uses it on the next open.
        fpsRange = fpsParam;
        if (opened.get() && fpsParam != null) {
            cameraInterface.getParamsBuilder().setIntArray(fpsParam).isReady();
        }
    }

    // Surfaces.

    @Override
    public void setSurfaceView(MTSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        // A surface view may be what a LayoutNode needs to create the layout, so attaching is
        // tried again.
        attachLayout();
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        // Setting a holder drops any texture. Passing the current holder again does nothing, since
        // every step is gated on a change.
        boolean changed = this.surfaceHolder != surfaceHolder;
        this.surfaceHolder = surfaceHolder;
        this.surfaceTexture = null;
        if (changed) {
            onSurfaceHolderCreated(surfaceHolder);
            // While open, the new holder is bound at once, and the preview starts if autoStart and
            // resumed allow it.
            if (opened.get()) {
                cameraInterface.setPreviewDisplay(surfaceHolder);
                if (autoStart && resumed) {
                    startPreview();
                }
            }
            onSurfaceReady();
        }
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder surfaceHolder) {
        onSurfaceHolderChanged(surfaceHolder);
        handler.post(new UpdateSurfaceRectTask(this));
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Only the holder in use is torn down: the preview stops and the device is unbound before
        // the surface goes away. Listeners are told in every case.
        if (this.surfaceHolder == surfaceHolder) {
            stopPreview();
            this.surfaceHolder = null;
            if (opened.get()) {
                cameraInterface.setPreviewDisplay(null);
            }
        }
        onSurfaceHolderDestroyed(surfaceHolder);
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture surface) {
        // Mirrors setSurfaceHolder: a texture drops any holder, and an unchanged texture does
        // nothing.
        boolean changed = this.surfaceTexture != surface;
        this.surfaceTexture = surface;
        this.surfaceHolder = null;
        if (changed) {
            onSurfaceTextureCreated(surface);
            if (opened.get()) {
                cameraInterface.setPreviewTexture(surface);
                if (autoStart && resumed) {
                    startPreview();
                }
            }
            onSurfaceReady();
        }
    }

    @Override
    public void onSurfaceChanged(SurfaceTexture surface) {
        onSurfaceTextureChanged(surface);
    }

    @Override
    public void onSurfaceDestroyed(SurfaceTexture surface) {
        // Only the texture in use is unbound, after stopping the preview; listeners are told in
        // every case.
        if (this.surfaceTexture == surface) {
            stopPreview();
            this.surfaceTexture = null;
            if (opened.get()) {
                cameraInterface.setPreviewTexture(null);
            }
        }
        onSurfaceTextureDestroyed(surface);
    }

    // Settings.

    @Override
    public Handler getHandler() {
        // Returns the camera interface's handler, not this class's main-thread handler.
        return cameraInterface.getHandler();
    }

    @Nullable
    @Override
    public CameraSettings getCameraSettings() {
        return cameraSettings;
    }

    @Override
    public boolean isZoomSupported() {
        CameraSettings settings = cameraSettings;
        // A maximum zoom of exactly 1 counts as no zoom.
        return settings != null && settings.getMaxZoom() > 1f;
    }

    @Override
    public boolean isFlashSupported() {
        CameraSettings settings = cameraSettings;
        return settings != null && !settings.getSupportedFlashModes().isEmpty();
    }

    @Override
    public boolean isFocusSupported() {
        CameraSettings settings = cameraSettings;
        return settings != null && settings.isAutoFocusSupported();
    }

    @Override
    public boolean isFaceDetectSupported() {
        CameraSettings settings = cameraSettings;
        return settings != null && settings.isFaceDetection();
    }

    @Override
    public boolean isOpened() {
        return opened.get();
    }

    @Override
    public boolean isPreviewing() {
        return previewing.get();
    }

    @Override
    public boolean isCapturing() {
        // Broader than isPictureTaking: it is also true while switching or opening.
        return capturing.get() || switching.get() || opening.get();
    }

    @Override
    public boolean isRecording() {
        return cameraInterface.isRecording();
    }

    @Override
    public boolean isFrontFacing() {
        CameraSettings settings = cameraSettings;
        return settings != null && MTCamera.FacingValues.FRONT_FACING.equals(settings.getFacing());
    }

    @Override
    public void autoFocus() {
        // autoFocusEnabled blocks only autoFocus; cancelAutoFocus still runs.
        if (opened.get() && autoFocusEnabled) {
            baseCamera.autoFocus();
        }
    }

    @Override
    public void cancelAutoFocus() {
        if (opened.get()) {
            baseCamera.cancelAutoFocus();
        }
    }

    @Override
    public boolean isFocusModeSupported(String focusMode) {
        CameraSettings settings = cameraSettings;
        return settings != null && focusMode != null && settings.getSupportedFocusModes().contains(focusMode);
    }

    @Override
    public boolean setFocusMode(String mode) {
        // An unsupported mode returns false without touching the builder; otherwise the result is
        // isReady's answer.
        return isFocusModeSupported(mode) && cameraInterface.getParamsBuilder().setStringOption(mode).isReady();
    }

    @Override
    public boolean setZoom(float fovZoom) {
        // Only support is checked here; the zoom value is handed to the builder as given.
        return isZoomSupported() && cameraInterface.getParamsBuilder().setFloatValue(fovZoom).isReady();
    }

    @Override
    public boolean isFlashModeSupported(String flashMode) {
        CameraSettings settings = cameraSettings;
        return settings != null && flashMode != null && settings.getSupportedFlashModes().contains(flashMode);
    }

    @Override
    public boolean setFlashMode(String mode) {
        return isFlashModeSupported(mode) && cameraInterface.getParamsBuilder().setStringValue(mode).isReady();
    }

    @Override
    public void setAutoFocusEnabled(boolean enable) {
        autoFocusEnabled = enable;
    }

    @Override
    public void setOrientationLocked(boolean locked) {
        orientationLocked = locked;
    }

    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    @Override
    public void setFaceDetectEnabled(boolean enable) {
        // Stored as well as applied, so applySettings sets it again on every open.
        faceDetectEnabled = enable;
        if (opened.get()) {
            cameraInterface.getParamsBuilder().setBooleanObject(enable).isReady();
        }
    }

    @Override
    public void setVideoStabilizationEnabled(boolean enable) {
        // Applied only to the open device; nothing is stored for a later open.
        if (opened.get()) {
            cameraInterface.getParamsBuilder().setBooleanOption(enable).isReady();
        }
    }

    @Override
    public void setAutoExposureLock(boolean lock) {
        // Applied only to the open device; nothing is stored for a later open.
        if (opened.get()) {
            cameraInterface.getParamsBuilder().setBooleanValue(lock).isReady();
        }
    }

    /**
     * Meters on the given point of the view rect; with a zero size (or clear set) metering goes
     * back to the whole picture.
     */
    @Override
    public void setFocusArea(int viewX, int viewY, Rect viewRect, int surfaceWidth, int surfaceHeight, boolean clear) {
        if (!opened.get()) {
            return;
        }
        // && binds tighter than ||, so only both sizes being zero clears. For example, width 0 and
        // height 500 still set an area.
        if (clear || surfaceWidth == 0 && surfaceHeight == 0 || viewRect == null) {
            cameraInterface.unlockFocus();
            return;
        }
        cameraInterface.setFocusArea(viewX, viewY, viewRect, FOCUS_AREA_SIZE, 0, true);
    }

    /**
     * Focuses (and meters, when asked) on the given point of the view rect.
     */
    @Override
    public void setFocusArea(int viewX, int viewY, Rect viewRect, int surfaceWidth, int surfaceHeight, boolean focus, boolean metering) {
        if (!opened.get() || viewRect == null) {
            return;
        }
        if (focus) {
            // focus with metering passes metering through; metering alone falls to the other
            // overload, which can unlock focus instead when the sizes are zero.
            cameraInterface.setFocusArea(viewX, viewY, viewRect, FOCUS_AREA_SIZE, 0, metering);
        } else if (metering) {
            setFocusArea(viewX, viewY, viewRect, surfaceWidth, surfaceHeight, false);
        }
    }

    @Override
    public void setDisplayOrientation(int orientation) {
        // A later applyDisplayOrientation, on open, configuration change or orientation change,
        // overwrites this value.
        displayOrientation = orientation;
        baseCamera.setDisplayOrientation(orientation);
    }

    @Override
    public void setDeviceOrientation(int degrees) {
        // Ignored while locked or unchanged; the stored value feeds the picture rotation in
        // takePicture and pictureInfo.
        if (orientationLocked || deviceOrientation == degrees) {
            return;
        }
        deviceOrientation = degrees;
        for (NodeListener node : nodes()) {
            if (node instanceof OrientationNode) {
                ((OrientationNode) node).onOrientationChanged(degrees);
            }
        }
    }

    // Layout and gestures.

    @Override
    public void onLayoutChanged(MTCameraLayout layout, Rect oldRect, Rect newRect) {
        onLayoutRectChanged(layout, oldRect, newRect);
        for (NodeListener node : nodes()) {
            if (node instanceof LayoutChangeNode) {
                ((LayoutChangeNode) node).onLayoutChanged(layout, oldRect, newRect);
            }
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // The argument is not used; the angle is recomputed from the display rotation and the
        // sensor.
        applyDisplayOrientation();
    }

    @Override
    public void onScrollEnd(MotionEvent down, MotionEvent up, boolean major) {
        for (NodeListener node : nodes()) {
            if (node instanceof GestureNode && ((GestureNode) node).isGestureEnabled()) {
                ((GestureNode) node).onScrollFinished(down, up, major);
            }
        }
    }

    /**
     * Rebuilt on every event, so enabling or disabling a node takes effect on the next event.
     */
    private List<GestureNode> gestureNodes() {
        List<GestureNode> result = new ArrayList<>();
        for (NodeListener node : nodes()) {
            if (node instanceof GestureNode && ((GestureNode) node).isGestureEnabled()) {
                result.add((GestureNode) node);
            }
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        for (GestureNode node : gestureNodes()) {
            // |= does not short-circuit, so every enabled node gets the event even after one has
            // handled it.
            handled |= node.onTouchEvent(ev);
        }
        return handled;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        boolean handled = false;
        for (GestureNode node : gestureNodes()) {
            handled |= node.onDown(e);
        }
        return handled;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        for (GestureNode node : gestureNodes()) {
            node.onShowPress(e);
        }
    }

    @Override
    public boolean onLongPress(MotionEvent e) {
        boolean handled = false;
        for (GestureNode node : gestureNodes()) {
            handled |= node.onLongPress(e);
        }
        return handled;
    }

    @Override
    public boolean onLongPressUp(MotionEvent e) {
        boolean handled = false;
        for (GestureNode node : gestureNodes()) {
            handled |= node.onLongPressUp(e);
        }
        return handled;
    }

    @Override
    public boolean onTap(MotionEvent e1, MotionEvent e2) {
        boolean handled = false;
        for (GestureNode node : gestureNodes()) {
            handled |= node.onTap(e1, e2);
        }
        return handled;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e1, MotionEvent e2, MotionEvent e3) {
        boolean handled = false;
        for (GestureNode node : gestureNodes()) {
            handled |= node.onDoubleTap(e1, e2, e3);
        }
        return handled;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        boolean handled = false;
        for (GestureNode node : gestureNodes()) {
            handled |= node.onScroll(e1, e2, dx, dy);
        }
        return handled;
    }

    @Override
    public boolean onMajorScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        boolean handled = false;
        for (GestureNode node : gestureNodes()) {
            handled |= node.onMajorScroll(e1, e2, dx, dy);
        }
        return handled;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
        boolean handled = false;
        for (GestureNode node : gestureNodes()) {
            handled |= node.onFling(e1, e2, vX, vY);
        }
        return handled;
    }

    @Override
    public boolean onFlingFromLeftToRight(MotionEvent e1, MotionEvent e2, float vX, float vY) {
        boolean handled = false;
        for (GestureNode node : gestureNodes()) {
            handled |= node.onFlingFromLeftToRight(e1, e2, vX, vY);
        }
        return handled;
    }

    @Override
    public boolean onFlingFromRightToLeft(MotionEvent e1, MotionEvent e2, float vX, float vY) {
        boolean handled = false;
        for (GestureNode node : gestureNodes()) {
            handled |= node.onFlingFromRightToLeft(e1, e2, vX, vY);
        }
        return handled;
    }

    @Override
    public boolean onFlingFromTopToBottom(MotionEvent e1, MotionEvent e2, float vX, float vY) {
        boolean handled = false;
        for (GestureNode node : gestureNodes()) {
            handled |= node.onFlingFromTopToBottom(e1, e2, vX, vY);
        }
        return handled;
    }

    @Override
    public boolean onFlingFromBottomToTop(MotionEvent e1, MotionEvent e2, float vX, float vY) {
        boolean handled = false;
        for (GestureNode node : gestureNodes()) {
            handled |= node.onFlingFromBottomToTop(e1, e2, vX, vY);
        }
        return handled;
    }

    @Override
    public boolean onMajorFingerDown(MotionEvent ev) {
        boolean handled = false;
        for (GestureNode node : gestureNodes()) {
            handled |= node.onMajorFingerDown(ev);
        }
        return handled;
    }

    @Override
    public boolean onMajorFingerUp(MotionEvent ev) {
        boolean handled = false;
        for (GestureNode node : gestureNodes()) {
            handled |= node.onMajorFingerUp(ev);
        }
        return handled;
    }

    @Override
    public boolean onMinorFingerDown(MotionEvent ev) {
        boolean handled = false;
        for (GestureNode node : gestureNodes()) {
            handled |= node.onMinorFingerDown(ev);
        }
        return handled;
    }

    @Override
    public boolean onMinorFingerUp(MotionEvent ev) {
        boolean handled = false;
        for (GestureNode node : gestureNodes()) {
            handled |= node.onMinorFingerUp(ev);
        }
        return handled;
    }

    @Override
    public boolean onPinchBegin(MTGestureDetector detector) {
        // Always accepts the pinch, so onPinch and onPinchEnd follow.
        return true;
    }

    /**
     * Tells the gesture nodes the pinch step as a zoom change in percent.
     */
    @Override
    public boolean onPinch(MTGestureDetector detector) {
        // A scale factor of 1.05 gives 5 and 0.9 gives -10, so the sign tells zoom in from zoom
        // out.
        float percentage = (detector.getScaleFactor() - 1f) * 100f;
        for (GestureNode node : gestureNodes()) {
            node.onZoom(percentage);
        }
        return true;
    }

    @Override
    public void onPinchEnd(MTGestureDetector detector) {
        for (GestureNode node : gestureNodes()) {
            node.onGestureReset();
        }
    }

    @Override
    public void onCancel(PointF center, MotionEvent event) {
        for (GestureNode node : gestureNodes()) {
            node.onCancel(center, event);
        }
    }

    /**
     * Tells the rect nodes where the preview shows.
     */
    private class PreviewRectCallback implements PreviewController.Callback {
        /**
         * The image rect of the previous report, empty before the first one.
         */
        private final Rect lastRect = new Rect();

        @Override
        public void onPreviewRectChanged(android.graphics.RectF offset) {
        }

        @Override
        public void onPreviewSizeChanged(android.graphics.RectF viewRect, boolean sizeChanged, Rect imageRect,
                boolean rotationChanged, Rect realImageRect) {
            // Copied before being overwritten, so nodes receive the previous rect alongside the
            // new one.
            Rect previous = new Rect(lastRect);
            lastRect.set(imageRect);
            for (NodeListener node : nodes()) {
                if (node instanceof RectUpdateNode) {
                    ((RectUpdateNode) node).onPreviewRectUpdated(viewRect, rotationChanged, imageRect, sizeChanged, previous);
                }
            }
        }
    }
}
