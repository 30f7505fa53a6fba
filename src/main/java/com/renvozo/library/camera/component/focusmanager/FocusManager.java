/*
 * Arbitrates camera focus and metering requests from preview opening, touch gestures and face
 * tasks, then sends the chosen region to MTCamera.setFocusArea. Each request carries a priority. A
 * touch that succeeds sets a timed lock, and while it holds, requests with a lower priority than
 * the last accepted one are refused. Camera events post Runnable tasks to a main-looper Handler,
 * and those tasks read and write this class's package-private fields and call the FocusCallback
 * view. No request is accepted before onCameraAttached, and onPreviewRectUpdated supplies the area
 * used for the preview-ready center and the normalized point.
 */
package com.renvozo.library.camera.component.focusmanager;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.view.MotionEvent;

import com.renvozo.library.account.camera.library.CameraContainer;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.listener.CameraActionNode;
import com.renvozo.library.camera.node.listener.CameraStateNode;
import com.renvozo.library.camera.node.listener.GestureNode;
import com.renvozo.library.camera.node.listener.LifecycleNode;
import com.renvozo.library.camera.node.listener.ParameterNode;
import com.renvozo.library.camera.node.listener.RectUpdateNode;
import com.renvozo.library.camera.util.CameraLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Handler.Callback lets the main-looper handler deliver MSG_UNLOCK_FOCUS back to handleMessage.
 */
public class FocusManager implements LifecycleNode, CameraStateNode, GestureNode, CameraActionNode,
        RectUpdateNode, ParameterNode, Handler.Callback {
    private static final String TAG = "MTCameraFocusManager";
    /**
     * Message code for the delayed unlock. lockFocus removes any pending one before sending, so at
     * most one unlock is queued.
     */
    private static final int MSG_UNLOCK_FOCUS = 0x5B80;
    private static final float METERING_AREA_RATIO = 0.6f;
    /**
     * A larger number wins. A held lock blocks only smaller priorities, so a touch (4) lock holds
     * off face (3), area (2) and preview (1) requests.
     */
    private static final int PRIORITY_FACE = 3;
    private static final int PRIORITY_TOUCH = 4;
    private static final int PRIORITY_PREVIEW = 1;
    private static final int PRIORITY_AREA = 2;
    /**
     * Default milliseconds that a successful touch focus keeps the lock.
     */
    private static final long DEFAULT_TOUCH_DELAY = 3000L;
    private static final long DEFAULT_FACE_DELAY = 5000L;
    private static final long UNLOCK_DELAY_MS = 1000L;
    /**
     * Latest metering rect from onPreviewRectUpdated, passed unchanged to every setFocusArea call.
     */
    @NonNull
    private final Rect meteringArea = new Rect();
    /**
     * Latest focus rect from onPreviewRectUpdated. Its center is the preview-ready focus point,
     * and its bounds normalize coordinates in updateFocusPoint. It stays empty until the first
     * update.
     */
    @NonNull
    private final Rect focusArea = new Rect();
    /**
     * Rect handed to FocusCallback by the task classes. updateFocusRect rebuilds it only when a
     * request shows the focus view; otherwise it keeps the previous bounds.
     */
    @NonNull
    final Rect focusRect = new Rect();
    /**
     * Normalized, orientation-rotated point of the last accepted focus request.
     */
    @NonNull
    private final PointF focusPoint = new PointF(0.0f, 0.0f);
    @NonNull
    private final Handler handler;
    private NodesServer nodesServer;
    @IdRes
    private int focusViewId;
    /**
     * Builder sizes. They serve both as the width and height passed to setFocusArea and as the
     * size of focusRect, and FocusAreaTask reads them directly.
     */
    int previewWidth;
    int previewHeight;
    /**
     * Overwritten by each accepted startAutoFocus from its flag. The start, success and fail tasks
     * notify the callback only while it is true.
     */
    boolean showFocusView;
    /**
     * Resolved in onResumeWithState and null before then. Every task checks it for null before
     * calling it.
     */
    FocusCallback focusCallback;
    /**
     * Set true by FocusSuccessTask and false by FocusFailTask.
     */
    boolean focusSucceeded;
    /**
     * Set by FocusStartTask when it notifies and cleared by FocusCancelTask, so a cancel still
     * follows a delivered start even if showFocusView changed in between.
     */
    boolean autoFocusStarted;
    @NonNull
    @FocusMode
    private String previewFocusMode;
    private boolean previewFocusFlag;
    /**
     * When false, onOpen schedules no preview-ready focus even if previewFocusMode is not NONE.
     */
    private boolean previewFocus = true;
    @NonNull
    @FocusMode
    String faceFocusMode;
    private boolean faceFocusFlag;
    @NonNull
    @FocusMode
    private String touchFocusMode;
    private boolean touchFocusFlag;
    private boolean touchEnabled = true;
    private boolean pendingRelease;
    private boolean frontCamera = true;
    @NonNull
    final Rect faceRect = new Rect();
    /**
     * Long.MIN_VALUE means no face time is recorded; FocusAreaTask stores its request time here.
     */
    long lastFaceTimestamp = Long.MIN_VALUE;
    private boolean enabled = true;
    /**
     * True after a zero-size metering request was sent, so repeats are skipped until a sized
     * request clears it.
     */
    private boolean meteringNullActive;
    private boolean focusing;
    /**
     * Timed lock, set by lockFocus and cleared by unlockFocus or the delayed MSG_UNLOCK_FOCUS.
     */
    @NonNull
    private final AtomicBoolean focusLocked;
    /**
     * Degrees from setOrientation, used to rotate the normalized focus point about its center.
     */
    private int orientation;
    /**
     * Priority of the last accepted request. It starts at 0, below every constant; only
     * startAutoFocus and the sized branch of startAutoMetering change it.
     */
    private int focusPriority = 0;
    private long lastFocusTime;
    /**
     * Milliseconds the lock lasts after a successful touch focus.
     */
    private long touchDelay;
    private long faceDelay;
    private MTCamera.CameraSettings cameraListener;
    private MTCamera camera;

    /**
     * Copies every setting from the builder over the defaults set first. The handler is bound to
     * the main looper, so the unlock message and all posted focus-state tasks run on the main
     * thread, whichever thread calls in.
     */
    private FocusManager(Builder builder) {
        focusLocked = new AtomicBoolean(false);
        previewFocusMode = FocusMode.NONE;
        previewFocusFlag = true;
        faceFocusMode = FocusMode.NONE;
        faceFocusFlag = false;
        touchFocusMode = FocusMode.FOCUS_AND_METERING;
        touchFocusFlag = true;
        touchDelay = DEFAULT_TOUCH_DELAY;
        faceDelay = DEFAULT_FACE_DELAY;
        handler = new Handler(Looper.getMainLooper(), this);
        focusViewId = builder.focusViewId;
        previewWidth = builder.previewWidth;
        previewHeight = builder.previewHeight;
        previewFocusMode = builder.previewFocusMode;
        previewFocusFlag = builder.previewFocusFlag;
        faceFocusMode = builder.faceFocusMode;
        faceFocusFlag = builder.faceFocusFlag;
        touchFocusMode = builder.touchFocusMode;
        touchFocusFlag = builder.touchFocusFlag;
        touchDelay = builder.touchDelay;
        faceDelay = builder.faceDelay;
    }

    /**
     * The view with focusViewId must implement FocusCallback, or the cast throws
     * ClassCastException.
     */
    @Override
    public void onResumeWithState(@NonNull CameraContainer host, Bundle savedInstanceState) {
        this.focusCallback = (FocusCallback) host.findViewById(focusViewId);
    }

    /**
     * Each of these four camera callbacks only posts one task to the main handler: start posts the
     * fail task, stop the cancel task, pause the start task and resume the success task. Those
     * tasks then update the flags and call FocusCallback.
     */
    @Override
    public void onCameraStart(@NonNull MTCamera camera) {
        handler.post(new FocusFailTask(this));
    }

    @Override
    public void onCameraStop(@NonNull MTCamera camera) {
        handler.post(new FocusCancelTask(this));
    }

    @Override
    public void onCameraPause(@NonNull MTCamera camera) {
        handler.post(new FocusStartTask(this));
    }

    @Override
    public void onCameraResume(@NonNull MTCamera camera) {
        handler.post(new FocusSuccessTask(this));
    }

    /**
     * Removing the pending unlock before sending a new one restarts the timer. Locking for 3000 ms
     * twice, one second apart, unlocks 3000 ms after the second call. It shares the monitor with
     * handleMessage and unlockFocus.
     */
    private synchronized void lockFocus(long time) {
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "Lock focus: " + time);
        }
        focusLocked.set(true);
        handler.removeMessages(MSG_UNLOCK_FOCUS);
        handler.sendEmptyMessageDelayed(MSG_UNLOCK_FOCUS, time);
    }

    /**
     * Idempotent, and it logs only when a lock was actually held. Every accepted startAutoFocus
     * calls it first, so accepting a request releases the previous lock.
     */
    private synchronized void unlockFocus() {
        if (focusLocked.get()) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug(TAG, "Unlock focus.");
            }
            focusLocked.set(false);
        }
    }

    /**
     * Milliseconds to wait before preview-ready focus: 300 for two specific board and manufacturer
     * pairs, matched case-insensitively, and 0 on any other device.
     */
    private int getDeviceFocusDelay() {
        if (("msm8994".equalsIgnoreCase(Build.BOARD) && "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER))
                || ("msm8916".equalsIgnoreCase(Build.BOARD) && "motorola".equalsIgnoreCase(Build.MANUFACTURER))) {
            return 300;
        }
        return 0;
    }

    @WorkerThread
    private void resetFocusIfIdle() {
        if (focusing) {
            return;
        }
        if (lastFaceTimestamp == Long.MIN_VALUE) {
            return;
        }

        if (System.currentTimeMillis() - lastFaceTimestamp < UNLOCK_DELAY_MS) {
            return;
        }
        lastFaceTimestamp = Long.MIN_VALUE;
        pendingRelease = false;
        Handler handler = camera.getHandler();
        if (handler == null) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug(TAG, "getCameraHandler is null!");
            }
            return;
        }
        handler.post(new FaceLostTask(this));
    }

    @Override
    public NodesServer getNodesServer() {
        return nodesServer;
    }

    /**
     * Other message codes are ignored. Returning false lets the Handler's own handleMessage still
     * run after this callback.
     */
    @Override
    public synchronized boolean handleMessage(Message msg) {
        if (msg.what == MSG_UNLOCK_FOCUS) {
            unlockFocus();
        }
        return false;
    }

    /**
     * Focuses at the center of the latest focus rect with the lowest priority, so it never
     * overrides a locked touch. previewFocusMode picks the focus and metering areas, and
     * previewFocusFlag decides whether the focus view is shown.
     */
    @MainThread
    public void focusOnPreviewReady() {
        // x and y read the field focusArea before the local boolean of the same name shadows it
        // below; focusArea (0, 0, 1080, 1920) gives (540, 960).
        int x = focusArea.centerX();
        int y = focusArea.centerY();

        boolean focusArea = FocusMode.FOCUS_ONLY.equals(previewFocusMode) || FocusMode.FOCUS_AND_METERING.equals(previewFocusMode);
        boolean meterArea = FocusMode.METERING_ONLY.equals(previewFocusMode) || FocusMode.FOCUS_AND_METERING.equals(previewFocusMode);
        if (startAutoFocus(PRIORITY_PREVIEW, x, y, previewWidth, previewHeight, focusArea, meterArea, previewFocusFlag)) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug(TAG, "Try to focus on preview ready.");
            }
        }
    }

    /**
     * Returns the live instance, which later requests overwrite in place.
     */
    @NonNull
    public PointF getFocusPoint() {
        return focusPoint;
    }

    /**
     * Posting PreviewReadyTask to the main handler runs focusOnPreviewReady on the main thread
     * after the device-specific delay.
     */
    @Override
    public void onOpen() {
        if (FocusMode.NONE.equals(previewFocusMode) || !previewFocus) {
            return;
        }
        int deviceFocusDelay = getDeviceFocusDelay();
        handler.postDelayed(new PreviewReadyTask(this), deviceFocusDelay);
    }

    /**
     * Each rect is copied only when its flag is set, so the unchanged one keeps its previous
     * value. Rect.set copies coordinates, so later changes to the caller's rects do not reach this
     * class.
     */
    @Override
    public void onPreviewRectUpdated(RectF previewTextureRect, boolean focusChanged, Rect focus, boolean meteringChanged, Rect metering) {
        if (focusChanged) {
            focusArea.set(focus);
        }
        if (meteringChanged) {
            meteringArea.set(metering);
        }
    }

    public long getTouchDelay() {
        return touchDelay;
    }

    public long getFaceDelay() {
        return faceDelay;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isFocusSucceeded() {
        return focusSucceeded;
    }

    public boolean isPreviewFocus() {
        return previewFocus;
    }

    @WorkerThread
    private void focusOnFaces(List<RectF> rtFaces) {
        if (FocusMode.NONE.equals(faceFocusMode)) {
            return;
        }
        RectF focusFace = rtFaces.get(0);

        int diffX = (int) Math.abs(focusFace.left - faceRect.left);
        int diffY = (int) Math.abs(focusFace.top - faceRect.top);
        long faceTime = System.currentTimeMillis();
        boolean faceMoved = diffX > previewWidth * METERING_AREA_RATIO || diffY > previewHeight * METERING_AREA_RATIO;
        boolean faceLost = faceRect.isEmpty();
        boolean faceTimeout = faceTime - lastFocusTime > faceDelay;
        if (focusPriority != PRIORITY_FACE || (faceMoved && faceTimeout) || faceLost || (focusing && faceTimeout)) {
            focusing = false;
            Handler handler = camera.getHandler();
            if (handler == null) {
                if (CameraLog.isEnabled()) {
                    CameraLog.debug(TAG, "getCameraHandler is null!");
                }
                return;
            }
            handler.post(new FocusAreaTask(this, focusFace, faceTime));
        }
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setPreviewFocus(boolean previewFocus) {
        this.previewFocus = previewFocus;
    }

    public void setFaceDelay(long delay) {
        this.faceDelay = delay;
    }

    public void setPreviewFocusMode(@FocusMode String previewFocusMode, boolean previewFocusFlag) {
        this.previewFocusMode = previewFocusMode;
        this.previewFocusFlag = previewFocusFlag;
    }

    public void setTouchEnabled(boolean touchEnbaled) {
        this.touchEnabled = touchEnbaled;
    }

    public void setTouchFocusMode(@NonNull @FocusMode String touchFocusMode, boolean touchFocusFlag) {
        this.touchFocusMode = touchFocusMode;
        this.touchFocusFlag = touchFocusFlag;
    }

    /**
     * Centers a previewWidth by previewHeight rect on the view point: a 200x100 preview at (300,
     * 400) gives (200, 350, 400, 450). Integer halving drops odd remainders, so a width of 201
     * still yields a 200-wide rect.
     */
    private void updateFocusRect(int viewX, int viewY) {
        int centerX = previewWidth / 2;
        int centerY = previewHeight / 2;

        focusRect.left = viewX - centerX;
        focusRect.top = viewY - centerY;
        focusRect.right = viewX + centerX;
        focusRect.bottom = viewY + centerY;
    }

    @Override
    public void onAspectRatioSelected(@NonNull MTCamera.AspectRatio ratio) {

    }

    @Override
    public void setOrientation(int degree) {
        this.orientation = degree;
    }

    @Override
    public void updateTransform(int faceDetectHit) {

    }

    @Override
    public void onAspectRatioChanged(@NonNull MTCamera.AspectRatio oldRatio, @NonNull MTCamera.AspectRatio newRatio) {

    }

    @Override
    public void onGestureReset() {

    }

    /**
     * The gesture callbacks from here on return false or do nothing; onScrollFinished is the only
     * one that starts focus.
     */
    @Override
    public boolean isGestureEnabled() {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onTap(MotionEvent e, MotionEvent customEvent) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onMinorFingerDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onMinorFingerUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onMajorFingerDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onMajorFingerUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e1, MotionEvent e2, MotionEvent e3) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onMajorScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromLeftToRight(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromRightToLeft(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromTopToBottom(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromBottomToTop(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onLongPress(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onLongPressUp(MotionEvent e) {
        return false;
    }

    @Override
    public void onCancel(PointF focalPoint, MotionEvent customEvent) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onZoom(float zoomValue) {

    }

    /**
     * Touch focus runs only when the touch mode is not NONE, touch is enabled and hasFocused is
     * true. The event coordinates, truncated to int, become the focus point at the highest
     * priority.
     */
    @Override
    public void onScrollFinished(MotionEvent e, MotionEvent customEvent, boolean hasFocused) {
        if (!FocusMode.NONE.equals(touchFocusMode) && touchEnabled && hasFocused) {
            int viewX = (int) e.getX();
            int viewY = (int) e.getY();
            boolean focusArea = FocusMode.FOCUS_ONLY.equals(touchFocusMode) || FocusMode.FOCUS_AND_METERING.equals(touchFocusMode);
            boolean meterArea = FocusMode.METERING_ONLY.equals(touchFocusMode) || FocusMode.FOCUS_AND_METERING.equals(touchFocusMode);
            if (CameraLog.isEnabled()) {
                CameraLog.debug(TAG, "Try to focus on touch.");
            }
            // When the request is accepted, the lock holds for touchDelay, so face, area and
            // preview requests are refused until it expires or another touch replaces it.
            if (startAutoFocus(PRIORITY_TOUCH, viewX, viewY, previewWidth, previewHeight, focusArea, meterArea, touchFocusFlag)) {
                lockFocus(touchDelay);
            }
        }
    }

    /**
     * These host lifecycle and camera-action callbacks are empty; the manager keeps no state for
     * them.
     */
    @Override
    public void onCreate(CameraContainer cameraHost) {

    }

    @Override
    public void onStart(CameraContainer cameraHost) {

    }

    @Override
    public void onStartWithState(CameraContainer cameraHost, Bundle state) {

    }

    @Override
    public void onSettingsChanged(MTCamera.CameraSettings cameraSettings) {

    }

    @Override
    public void onResume(CameraContainer cameraHost) {

    }

    @Override
    public void onPause(CameraContainer cameraHost) {

    }

    @Override
    public void onStop(CameraContainer cameraHost) {

    }

    @Override
    public void onCapture(String flashMode) {

    }

    @Override
    public void onCaptureEnd(String cameraId) {

    }

    @Override
    public void onCreateWithState(CameraContainer cameraHost, Bundle outState) {

    }

    @Override
    public void onFocus() {

    }

    /**
     * Stores camera and settings together. Until this runs both stay null, and startAutoFocus and
     * startAutoMetering return false at the settings check before touching camera.
     */
    @Override
    public void onCameraAttached(@NonNull MTCamera camera, @NonNull MTCamera.CameraSettings cameraListener) {
        this.camera = camera;
        this.cameraListener = cameraListener;
        this.frontCamera = this.camera.isFrontFacing();
    }

    @Override
    public void onClose() {

    }

    @Override
    public void clearBuffer() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void lockZoom() {

    }

    /**
     * When false, every startAutoFocus and startAutoMetering call returns false; areas already
     * sent to the camera stay as they are.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Applies to the next successful touch; a lock already counting down keeps its original delay.
     */
    public void setTouchDelay(long touchDelay) {
        this.touchDelay = touchDelay;
    }

    public void setFaceFocusMode(@NonNull @FocusMode String faceFocusMode, boolean faceFocusFlag) {
        this.faceFocusMode = faceFocusMode;
        this.faceFocusFlag = faceFocusFlag;
    }

    /**
     * Converts the view point to 0..1 coordinates within focusArea, then rotates them by
     * orientation about (0.5, 0.5). Example: focusArea (0, 0, 1000, 2000) and point (250, 500)
     * give (0.25, 0.25) before rotation, and with orientation 90 a point (1.0, 0.5) becomes about
     * (0.5, 1.0). Points outside focusArea fall outside 0..1, and an empty focusArea makes the
     * float division yield NaN or infinity instead of throwing.
     */
    private void updateFocusPoint(int viewX, int viewY) {
        float factorX = viewX - focusArea.left;
        float factorY = viewY - focusArea.top;

        float[] factors = new float[]{factorX / focusArea.width(), factorY / focusArea.height()};
        int dir = orientation;
        Matrix matrix = new Matrix();
        matrix.setRotate(dir, 0.5f, 0.5f);
        matrix.mapPoints(factors);

        focusPoint.set(factors[0], factors[1]);
    }

    /**
     * Sends a focus request and returns true when accepted. It is refused when a lock is held and
     * this priority is below the last accepted one; an equal or higher priority passes. Example:
     * during a touch lock (4), a preview request (1) is refused but another touch is accepted. On
     * acceptance it records the priority, the focus rect, the flag and the normalized point, sends
     * the region and stamps lastFocusTime.
     */
    protected synchronized boolean startAutoFocus(int priority, int viewX, int viewY, int width, int height, boolean focusArea, boolean meterArea, boolean showFocusView) {
        MTCamera.CameraSettings cameraSettings = this.cameraListener;
        MTCamera camera = this.camera;
        // cameraListener is checked first because onCameraAttached sets it together with camera,
        // so a non-null value means camera can be dereferenced.
        if (cameraSettings == null || !enabled || !camera.isOpened()) {
            return false;
        }
        if (priority < focusPriority && focusLocked.get()) {
            return false;
        }

        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "autoFocus() called with: priority = [" + priority + "], viewX = [" + viewX + "], viewY = [" + viewY + "], width = [" + width + "], height = [" + height + "], setFocusArea = [" + focusArea + "], setMeteringArea = [" + meterArea + "], showFocusView = [" + showFocusView + "]");
        }
        // Accepting a request drops any lock, so an equal or higher priority request ends a touch
        // lock early; only onScrollFinished sets the lock again.
        unlockFocus();
        focusPriority = priority;
        // focusRect keeps its old bounds when the view is hidden, while showFocusView below is
        // still overwritten.
        if (showFocusView) {
            updateFocusRect(viewX, viewY);
        }
        this.showFocusView = showFocusView;
        updateFocusPoint(viewX, viewY);
        camera.setFocusArea(viewX, viewY, meteringArea, width, height, focusArea, meterArea);
        lastFocusTime = System.currentTimeMillis();
        focusing = true;
        return true;
    }

    /**
     * Uses the same guards as startAutoFocus, but never unlocks, never sets focusing and never
     * touches focusRect or focusPoint. The zero-size branch leaves focusPriority unchanged, so a
     * priority 2 request there does not lower the bar that a held lock applies.
     */
    protected synchronized boolean startAutoMetering(int priority, int viewX, int viewY, int width, int height) {
        MTCamera.CameraSettings cameraSettings = this.cameraListener;
        MTCamera cameraHost = this.camera;
        if (cameraSettings == null || !enabled || !cameraHost.isOpened()) {
            return false;
        }
        if (priority < focusPriority && focusLocked.get()) {
            return false;
        }

        // Only zero width and zero height together select the null metering call (last argument
        // true). It is sent once, and repeats return true without calling the camera; a width of 0
        // with a height of 100 takes the sized branch.
        if (width == 0 && height == 0) {
            if (meteringNullActive) {
                return true;
            }
            meteringNullActive = true;
            cameraHost.setFocusArea(viewX, viewY, meteringArea, width, height, true);
            if (CameraLog.isEnabled()) {
                CameraLog.debug(TAG, "autoMetering null");
            }
        } else {
            meteringNullActive = false;
            if (CameraLog.isEnabled()) {
                CameraLog.debug(TAG, "autoMetering ");
            }
            focusPriority = priority;
            cameraHost.setFocusArea(viewX, viewY, meteringArea, width, height, false);
        }
        return true;
    }

    /**
     * Source-only string constants. Modes are compared with equals, so an unknown string counts as
     * not NONE yet enables neither focus nor metering areas.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FocusMode {
        String NONE = "NONE";
        String FOCUS_ONLY = "FOCUS_ONLY";
        String METERING_ONLY = "METERING_ONLY";
        String FOCUS_AND_METERING = "FOCUS_AND_METERING";
    }

    @Override
    public void setNodesServer(NodesServer nodesServer) {
        this.nodesServer = nodesServer;
    }

    /**
     * Implemented by the view found through focusViewId. The task classes call it on the main
     * thread, always passing the same mutable focusRect that every request reuses.
     */
    public interface FocusCallback {
        void onFocusCanceled();

        void onFocusStarted(@NonNull Rect focusRect);

        void onFocusSucceeded(@NonNull Rect focusRect);

        void onFocusFailed(@NonNull Rect focusRect);
    }

    /**
     * Defaults are no preview or face focus, touch focus and metering with the focus view shown, a
     * 3000 ms touch lock and a 5000 ms face delay. Setters return this for chaining, and each
     * build call creates a separate manager.
     */
    public static class Builder {
        @IdRes
        private int focusViewId;
        private int previewWidth;
        private int previewHeight;
        @NonNull
        @FocusMode
        private String previewFocusMode = FocusMode.NONE;
        private boolean previewFocusFlag = true;
        @NonNull
        @FocusMode
        private String faceFocusMode = FocusMode.NONE;
        private boolean faceFocusFlag = false;
        @NonNull
        @FocusMode
        private String touchFocusMode = FocusMode.FOCUS_AND_METERING;
        private boolean touchFocusFlag = true;
        private long touchDelay = DEFAULT_TOUCH_DELAY;
        private long faceDelay = DEFAULT_FACE_DELAY;

        /**
         * Focus area property.
         *
         * @param previewWidth  Width of the focus area.
         * @param previewHeight Height of the focus area.
         */
        public Builder(int previewWidth, int previewHeight) {
            // These sizes also set the width and height of focusRect in updateFocusRect.
            this.previewWidth = previewWidth;
            this.previewHeight = previewHeight;
        }

        public FocusManager build() {
            return new FocusManager(this);
        }

        public Builder setFaceDelay(long faceDelay) {
            this.faceDelay = faceDelay;
            return this;
        }

        public Builder setTouchFocusMode(@NonNull @FocusMode String touchFocusMode, boolean touchFocusFlag) {
            this.touchFocusMode = touchFocusMode;
            this.touchFocusFlag = touchFocusFlag;
            return this;
        }

        public Builder setTouchDelay(long touchDelay) {
            this.touchDelay = touchDelay;
            return this;
        }

        public Builder setPreviewFocusMode(@FocusMode String previewFocusMode, boolean previewFocusFlag) {
            this.previewFocusMode = previewFocusMode;
            this.previewFocusFlag = previewFocusFlag;
            return this;
        }

        /**
         * Id of the view resolved as FocusCallback in onResumeWithState; it stays 0 if never set.
         */
        public Builder setFocusViewId(@IdRes int id) {
            this.focusViewId = id;
            return this;
        }

        public Builder setFaceFocusMode(@NonNull @FocusMode String faceFocusMode, boolean faceFocusFlag) {
            this.faceFocusMode = faceFocusMode;
            this.faceFocusFlag = faceFocusFlag;
            return this;
        }
    }
}
