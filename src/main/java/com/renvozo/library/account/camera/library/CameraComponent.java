/*
 * Base type for pluggable camera components: each one caches its context, container, layout,
 * camera, camera info, two orientations, an active flag and the list of sibling components.
 * Package-private setters and the @CallSuper hooks (onContainerAttached, onViewAttached,
 * onCameraReady, onSetSensorOrientation, setDisplayOrientation) fill that state, so the matching
 * getters return null or 0 until those calls have happened. Almost every other hook is an empty or
 * false-returning default for subclasses to override. post moves work onto a per-component
 * background executor that is created on first use.
 */
package com.renvozo.library.account.camera.library;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.AnyThread;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.view.MotionEvent;

import com.renvozo.library.account.camera.library.basecamera.CameraInfoImpl;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Base class of camera components. It holds the container, layout, camera and camera info
 * and receives lifecycle, camera and gesture callbacks as overridable hooks.
 *
 * @see CameraContainer
 * @see MTCamera
 */
public abstract class CameraComponent {
    private static final String THREAD_NAME = "MTCameraComponentThread";
    /**
     * 单位:毫秒
     * 策略: 如果一个线程没有执行任务且闲置了该KEEP_ALIVE_TIME的时间，则该线程会被终结
     */
    private static final long KEEP_ALIVE_TIME = 10 * 1000L;

    /**
     * Null until the first post. Declared volatile so the unsynchronized first read in
     * getOrCreateExecutor sees a fully built executor that another thread published.
     */
    @Nullable
    private volatile ThreadPoolExecutor executor;

    /**
     * Guards only executor creation; reads of the executor after it exists take no lock.
     */
    private final Object lock = new Object();

    private Context context;
    private CameraContainer container;
    private MTCameraLayout layout;
    private MTCamera.CameraInfo cameraInfo;
    private MTCamera camera;
    /**
     * Set by setComponents; findComponent walks it, and while it is null every lookup returns
     * null.
     */
    private List<CameraComponent> components;
    private int sensorOrientation;
    private int displayOrientation;
    /**
     * Written through setActive and read through isActive; nothing else in this class reads it.
     */
    private boolean active;

    /**
     * Execute the giving runnable at background thread.
     */
    @AnyThread
    protected void post(@NonNull Runnable runnable) {
        // Tasks go to an unbounded queue served by at most one thread, so posted runnables run one
        // at a time in posting order and the caller never waits for queue space.
        ThreadPoolExecutor executor = getOrCreateExecutor();
        executor.execute(runnable);
    }

    void setContext(Context context) {
        this.context = context;
    }

    void setComponents(List<CameraComponent> components) {
        this.components = components;
    }

    /**
     * Stops the preview if a camera has been set; an override that skips super also skips this
     * stop.
     */
    @CallSuper
    protected void onDetach() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    @NonNull
    protected MTCamera getCamera() {
        return camera;
    }

    @Nullable
    protected MTCameraLayout getLayout() {
        return layout;
    }

    protected CameraContainer getContainer() {
        return container;
    }

    protected Context getContext() {
        return context;
    }

    protected int getDisplayOrientation() {
        return displayOrientation;
    }

    protected int getSensorOrientation() {
        return sensorOrientation;
    }

    @Nullable
    protected MTCamera.CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    boolean isActive() {
        return active;
    }

    void setCamera(MTCamera camera) {
        this.camera = camera;
    }

    /**
     * find another component in current container.
     */
    @Nullable
    protected <T extends CameraComponent> T findComponent(Class<T> clazz) {
        // Returns the first list entry that is an instance of clazz, subclasses included, so
        // asking for a base type yields whichever matching component comes first, and this
        // component itself can be the result. Example: with list [A, B] where both extend clazz, A
        // is returned. Null when the list is unset or nothing matches.
        if (components != null) {
            for (CameraComponent component : components) {
                if (clazz.isInstance(component)) {
                    return clazz.cast(component);
                }
            }
        }
        return null;
    }

    /**
     * Overrides must call super, or getDisplayOrientation keeps its previous value.
     */
    @CallSuper
    protected void setDisplayOrientation(int orientation) {
        this.displayOrientation = orientation;
    }

    /**
     * Forwards the flag to the camera's shutter setting; does nothing while no camera has been
     * set.
     */
    @CallSuper
    protected void setPreviewEnabled(boolean enable) {
        if (camera != null) {
            camera.setShutterEnabled(enable);
        }
    }

    void setActive(boolean active) {
        this.active = active;
    }

    protected boolean isBackPressHandled() {
        return false;
    }

    protected void onZoomChanged(float zoom) {

    }

    protected void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    protected void onTouchCancel(PointF center, MotionEvent event) {

    }

    protected void onPreviewRectChanged(@NonNull Rect oldRect, @NonNull Rect newRect) {

    }

    protected void onTouchEndEvent(MotionEvent downEvent, MotionEvent upEvent, boolean canExecuteClickAction) {

    }

    protected void onAspectRatioChanged(@NonNull MTCamera.AspectRatio aspectRatio) {

    }

    protected void onStateChanged(@NonNull MTCamera.PictureSize pictureSize) {

    }

    protected void onFocusChanged(@NonNull MTCamera.PreviewSize previewSize) {

    }

    protected void onCameraOpened(@NonNull MTCamera camera) {

    }

    protected void onCameraError(@NonNull MTCamera camera, @NonNull MTCamera.CameraError error) {

    }

    protected void onCameraEvent(@NonNull MTCamera camera, MTCamera.PictureInfo info) {

    }

    protected void onContainerReady(@NonNull CameraContainer container) {

    }

    /**
     * Overrides must call super, or getContainer keeps returning null.
     */
    @CallSuper
    protected void onContainerAttached(@NonNull CameraContainer container, @Nullable Bundle savedInstanceState) {
        this.container = container;
    }

    /**
     * Same rule: skipping super leaves getLayout null.
     */
    @CallSuper
    protected void onViewAttached(@NonNull CameraContainer container, @NonNull MTCameraLayout layout, Bundle savedInstanceState) {
        this.layout = layout;
    }

    protected void onCameraParametersReady(@NonNull String cameraId, @NonNull MTCamera.Facing facing, @NonNull android.hardware.Camera.Parameters cameraParameters) {

    }

    protected void onSecurityProgramsReady(@NonNull List<MTCamera.SecurityProgram> securityPrograms) {

    }

    /**
     * Stores the info first, so getCameraInfo already returns it inside onCameraParametersReady.
     * That hook fires only when the info is a CameraInfoImpl with non-null parameters; for any
     * other CameraInfo, or when parameters are missing, the info is stored and nothing else
     * happens.
     */
    @CallSuper
    protected void onCameraReady(@NonNull MTCamera camera, @NonNull MTCamera.CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
        if (cameraInfo instanceof CameraInfoImpl) {
            android.hardware.Camera.Parameters parameters = ((CameraInfoImpl) cameraInfo).getCameraParameters();
            if (parameters != null) {
                onCameraParametersReady(cameraInfo.getCameraId(), cameraInfo.getFacing(), parameters);
            }
        }
    }

    /**
     * Boolean touch and gesture hooks default to false; overrides return their own answer for the
     * gestures they handle.
     */
    protected boolean onTouchDown(MotionEvent downEvent) {
        return false;
    }

    protected boolean onFlingEvent(MotionEvent middleEvent, MotionEvent lastEvent) {
        return false;
    }

    protected boolean onScrollEvent(MotionEvent downEvent, MotionEvent lastEvent, float disX, float disY) {
        return false;
    }

    protected boolean onDoubleTapEvent(MotionEvent downEvent, MotionEvent lastDownEvent, MotionEvent lastUpEvent) {
        return false;
    }

    protected void onLayoutChanged(@NonNull Rect oldRect, @NonNull Rect newRect) {

    }

    protected void onAspectRatioSet(@NonNull MTCamera.AspectRatio aspectRatio) {

    }

    protected void onCameraStarted(@NonNull MTCamera camera) {

    }

    protected void onCameraStartError(@NonNull MTCamera camera, @NonNull MTCamera.CameraError error) {

    }

    protected boolean onTouchUp(MotionEvent upEvent) {
        return false;
    }

    protected boolean onFlingGesture(MotionEvent initEvent, MotionEvent lastEvent, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Overrides must call super, or getSensorOrientation keeps its old value (0 before any call).
     */
    @CallSuper
    protected void onSetSensorOrientation(int orientation) {
        this.sensorOrientation = orientation;
    }

    /**
     * Runs on a worker thread per its annotation, so overrides must not touch views directly.
     */
    @WorkerThread
    protected void onPreviewFrame(byte[] data) {

    }

    protected void onContainerDetached(@NonNull CameraContainer container) {

    }

    protected void onContainerSaveState(@NonNull CameraContainer container, @NonNull Bundle outState) {

    }

    protected void onSurfaceSizeChanged(@NonNull Rect oldRect, @NonNull Rect newRect) {

    }

    protected void onCameraStopped(@NonNull MTCamera camera) {

    }

    protected void onContainerPaused(@NonNull CameraContainer container) {

    }

    protected boolean onLongPressEvent(MotionEvent downEvent) {
        return false;
    }

    protected boolean onPinchEvent(MotionEvent initFocus1, MotionEvent initFocus2, float lastSpan, float disSpan) {
        return false;
    }

    protected void onCameraClosed(@NonNull MTCamera camera) {

    }

    protected void onContainerResumed(@NonNull CameraContainer container) {

    }

    protected boolean onSingleTapEvent(MotionEvent downEvent) {
        return false;
    }

    protected boolean onScrollEndEvent(MotionEvent downEvent, MotionEvent lastEvent, float disX, float disY) {
        return false;
    }

    protected void onCameraPrepared(@NonNull MTCamera camera) {

    }

    protected void onContainerStopped(@NonNull CameraContainer container) {

    }

    protected boolean onShowPressEvent(MotionEvent downEvent) {
        return false;
    }

    protected boolean onMajorScrollEvent(MotionEvent downEvent, MotionEvent lastEvent, float disX, float disY) {
        return false;
    }

    protected void onCameraReleased(@NonNull MTCamera camera) {

    }

    protected boolean onMajorFingerEvent(MotionEvent downEvent) {
        return false;
    }

    protected boolean onMinorScrollEvent(MotionEvent downEvent, MotionEvent lastEvent, float disX, float disY) {
        return false;
    }

    protected void onCameraSwitched(@NonNull MTCamera camera) {

    }

    protected boolean onMinorFingerEvent(MotionEvent downEvent) {
        return false;
    }

    protected boolean onFlingFromEdgeEvent(MotionEvent downEvent, MotionEvent lastEvent, float velocityX, float velocityY) {
        return false;
    }

    protected void onLongPressUpEvent(MotionEvent upEvent) {

    }

    protected void onPreviewStarted(@NonNull MTCamera camera) {

    }

    protected boolean onPinchEndEvent(MotionEvent upEvent) {
        return false;
    }

    protected void onPreviewStopped(@NonNull MTCamera camera) {

    }

    protected void onShutter(@NonNull MTCamera camera) {

    }

    protected void onFocusStart(@NonNull MTCamera camera) {

    }

    protected void onResume() {

    }

    protected void onFocusEnd(@NonNull MTCamera camera) {

    }

    protected void onPause() {

    }

    protected void onPreviewSizeChanged(@NonNull MTCamera camera) {

    }

    protected void onStart() {

    }

    protected void onPictureTaken(@NonNull MTCamera camera) {

    }

    protected void onStop() {

    }

    protected void onDestroy() {

    }

    /**
     * Double-checked creation: the outer test skips locking once the executor exists, and the
     * inner test under the lock stops two racing first posts from building two executors. Core
     * size 0 with maximum 1 means the single thread is created on demand and ends after
     * KEEP_ALIVE_TIME idle: a task finishing at 1 s leaves the thread alive until about 11 s, and
     * a post after that starts a new thread.
     */
    private ThreadPoolExecutor getOrCreateExecutor() {
        if (executor == null) {
            synchronized (lock) {
                if (executor == null) {
                    executor = new ThreadPoolExecutor(0,
                            1,
                            KEEP_ALIVE_TIME,
                            TimeUnit.MILLISECONDS,
                            new LinkedBlockingQueue<Runnable>(),
                            new ComponentThreadFactory(CameraComponent.this));
                }
            }
        }
        // Once created, the executor is never reset in this class, so later calls return the same
        // instance.
        return executor;
    }


}
