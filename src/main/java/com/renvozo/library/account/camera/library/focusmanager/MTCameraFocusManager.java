/*
 * Turns preview, face and touch events into camera focus and metering regions and drives an
 * optional focus view. Each request shown here goes through autoFocus, which ranks it by priority
 * (preview 1, face lost 2, face 3, touch 4). autoFocus converts a display point into rectangles in
 * the camera's -1000..1000 area space and passes them to the camera. A successful touch locks
 * focus for touchLockDelay ms, and while the lock holds, lower-priority requests are refused; a
 * delayed message on the main-thread handler clears the lock. Camera focus callbacks then report
 * start, success, failure and cancel to the focus view, using the display box saved by the last
 * accepted request.
 */
package com.renvozo.library.account.camera.library.focusmanager;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.view.MotionEvent;

import com.renvozo.library.account.camera.library.CameraComponent;
import com.renvozo.library.account.camera.library.CameraContainer;
import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.camera.library.MTCameraLayout;
import com.renvozo.library.account.camera.library.focusmanager.sensor.MotionDetector;
import com.renvozo.library.account.camera.library.focusmanager.sensor.SensorMonitor;
import com.renvozo.library.camera.util.CameraLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 焦点视图管理的，也实现了自动对焦的动作.
 *
 */
public class MTCameraFocusManager extends CameraComponent implements Handler.Callback, MotionDetector.MotionListener {

    private static final String LOG_TAG = "MTCameraFocusManager";

    /**
     * The what code of the delayed message that ends a touch focus lock.
     */
    private static final int MSG_UNLOCK_FOCUS = 0x00005B80;

    /**
     * A new face counts as moved when its left or top edge shifts by more than this fraction of
     * the stored face's width or height.
     */
    private static final float MOVE_THRESHOLD_RATIO = 0.5f;

    /**
     * While focus is locked, a request with a lower number than the current priority is refused;
     * an equal or higher number is accepted.
     */
    private static final int PRIORITY_PREVIEW = 0x00000001;

    private static final int PRIORITY_FACE_LOST = 0x00000002;

    private static final int PRIORITY_FACE = 0x00000003;

    private static final int PRIORITY_TOUCH = 0x00000004;

    public enum Action {
        NONE,

        FOCUS_ONLY,

        METERING_ONLY,

        FOCUS_AND_METERING
    }

    /**
     * Lock and face delays are in milliseconds.
     */
    private static final long DEFAULT_TOUCH_DELAY = 3000;

    private static final long DEFAULT_FACE_DELAY = 3000;

    /**
     * Time in currentTimeMillis ms of the last face focus or face-lost refocus, compared with
     * faceLockDelay.
     */
    long lastFaceFocusTime;

    private boolean focusEnabled = true;

    /**
     * Set by onFocusEnd and cleared by onShutter; a face seen after faceLockDelay refocuses while
     * this is false.
     */
    private boolean focusSucceeded;

    /**
     * Set only by lockFocus after a touch. It is cleared by unlockFocus, which also runs at the
     * start of each accepted autoFocus.
     */
    private final AtomicBoolean focusLocked = new AtomicBoolean(false);

    /**
     * Preview surface bounds, used to make request points preview-relative and to size the
     * camera-area matrix.
     */
    private final Rect previewRect = new Rect();

    /**
     * Its center is the target for preview and face-lost focus, and its size turns a point into
     * display fractions.
     */
    final Rect displayRect = new Rect();

    /**
     * Display-space box given to the focus view; it is recomputed only when a request shows the
     * view.
     */
    private final Rect focusArea = new Rect();

    /**
     * Priority of the last accepted request; 0 until the first one.
     */
    private int currentPriority = 0;

    @NonNull
    private Action previewAction = Action.NONE;

    private boolean previewShowFocusView = true;

    private boolean previewFocusEnabled = true;

    @NonNull
    Action faceAction = Action.NONE;

    boolean faceShowFocusView = false;

    /**
     * True between onMotionStarted and onMotionStopped; face detection and face-lost refocus are
     * skipped meanwhile.
     */
    boolean faceFocusBusy;

    /**
     * Last face focused on. It is empty at first and after a face is lost, which makes the next
     * detection focus at once.
     */
    final Rect faceRect = new Rect();

    @NonNull
    private Action touchAction = Action.FOCUS_AND_METERING;

    private boolean touchShowFocusView = true;

    private boolean touchFocusEnabled = true;

    /**
     * Choice made by the last accepted request; the start, success and failure callbacks reach the
     * view only when this is true.
     */
    private boolean showFocusView;

    /**
     * Records that the view was told focus started, so a preview stop can cancel it.
     */
    private boolean focusStarted;

    private long touchLockDelay = DEFAULT_TOUCH_DELAY;

    /**
     * Minimum ms before a moved or unconfirmed face refocuses, and between face-lost refocuses.
     */
    long faceLockDelay = DEFAULT_FACE_DELAY;

    @IdRes
    private int focusViewId;

    private FocusView focusView;

    /**
     * Request size in display pixels for preview, touch and face-lost focus, and the size of the
     * focus view box.
     */
    int focusWidth;

    int focusHeight;

    /**
     * Last requested point as 0..1 fractions of the display, rotated by the sensor orientation;
     * getFocusPoint returns this same object.
     */
    private final PointF focusPoint = new PointF(0.0f, 0.0f);

    /**
     * Bound to the main looper, so the unlock message runs there through handleMessage.
     */
    private final Handler handler;

    private SensorMonitor focusListener;

    /**
     * Reached only through Builder.build; focusEnabled, previewFocusEnabled and touchFocusEnabled
     * start as true.
     */
    private MTCameraFocusManager(Builder builder) {
        handler = new Handler(Looper.getMainLooper(), this);
        this.focusViewId = builder.focusViewId;
        this.focusWidth = builder.focusWidth;
        this.focusHeight = builder.focusHeight;
        this.previewAction = builder.previewAction;
        this.previewShowFocusView = builder.previewShowFocusView;
        this.faceAction = builder.faceAction;
        this.faceShowFocusView = builder.faceShowFocusView;
        this.touchAction = builder.touchAction;
        this.touchShowFocusView = builder.touchShowFocusView;
        this.touchLockDelay = builder.touchLockDelay;
        this.faceLockDelay = builder.faceLockDelay;
    }

    @Override
    protected void onLayoutChanged(@NonNull Rect displayRect, @NonNull Rect previewSurfaceRect) {
        super.onLayoutChanged(displayRect, previewSurfaceRect);
        this.displayRect.set(displayRect);
    }

    @Override
    protected void onSurfaceSizeChanged(@NonNull Rect previewSurfaceRect, @NonNull Rect previewDisplayRect) {
        super.onSurfaceSizeChanged(previewSurfaceRect, previewDisplayRect);
        this.previewRect.set(previewSurfaceRect);
    }

    @Override
    protected void onContainerAttached(@NonNull CameraContainer container, @Nullable Bundle savedInstanceState) {
        super.onContainerAttached(container, savedInstanceState);
    }

    @Override
    protected void onViewAttached(@NonNull CameraContainer container, @NonNull MTCameraLayout cameraLayout, Bundle savedInstanceState) {
        super.onViewAttached(container, cameraLayout, savedInstanceState);
        // If no view is found, focusView stays null and each focus view callback is skipped.
        focusView = (FocusView) container.findViewById(focusViewId);
    }

    @Override
    protected void onContainerResumed(@NonNull CameraContainer container) {
        super.onContainerResumed(container);
        SensorMonitor listener = this.focusListener;
        if (listener != null) {
            listener.start();
        }
    }

    @Override
    protected void onContainerStopped(@NonNull CameraContainer container) {
        super.onContainerStopped(container);
        SensorMonitor listener = this.focusListener;
        if (listener != null) {
            listener.stop();
        }
    }

    /**
     * Only the first face is used. A FaceDetectedTask is posted when the current request isn't a
     * face one, when no face is stored, when the face moved and faceLockDelay has passed, or when
     * that delay passed without a successful focus. Example: stored face 200 wide, new left edge
     * 120 px away, and 120 > 100 counts as moved.
     */
    @WorkerThread
    private void onFacesDetected(List<Rect> faces) {
        if (faceAction == Action.NONE || faceFocusBusy) {
            return;
        }
        Rect rect = faces.get(0);
        int diffLeft = Math.abs(rect.left - faceRect.left);
        int diffTop = Math.abs(rect.top - faceRect.top);
        final long now = System.currentTimeMillis();
        boolean isMoved = diffLeft > faceRect.width() * MOVE_THRESHOLD_RATIO || diffTop > faceRect.height() * MOVE_THRESHOLD_RATIO;
        boolean isEmptyRect = this.faceRect.isEmpty();
        boolean isTimeout = now - lastFaceFocusTime > faceLockDelay;

        if (currentPriority != PRIORITY_FACE || isMoved && isTimeout || isEmptyRect
                || isTimeout && !isFocusSucceeded()) {
            // The detection time goes with the task, so the task records when the face was seen
            // rather than when it ran.
            post(new FaceDetectedTask(this, rect, now));
        }
    }

    @WorkerThread
    private void scheduleFaceLostFocus() {
        post(new FaceLostTask(this));
    }

    @Override
    protected void onPreviewStopped(@NonNull MTCamera camera) {
        super.onPreviewStopped(camera);
        // Cancels only if the view was in use, and clears focusStarted so a later stop doesn't
        // cancel again.
        if (focusView != null && (showFocusView || focusStarted)) {
            focusStarted = false;
            CameraLog.d(LOG_TAG, "Callback FocusView.onAutoFocusCanceled()");
            focusView.onFocusCanceled();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Requests a center focus at the lowest priority when previewAction is set and preview
        // focus is on; a touch lock still in force makes autoFocus refuse it.
        if (previewAction != Action.NONE && previewFocusEnabled) {
            int x = displayRect.centerX();
            int y = displayRect.centerY();
            boolean focusArea = previewAction == Action.FOCUS_ONLY || previewAction == Action.FOCUS_AND_METERING;
            boolean meteringArea = previewAction == Action.METERING_ONLY || previewAction == Action.FOCUS_AND_METERING;
            if (autoFocus(PRIORITY_PREVIEW, x, y, focusWidth, focusHeight, focusArea, meteringArea,
                    previewShowFocusView)) {
                CameraLog.d(LOG_TAG, "Try to focus on preview ready.");
            }
        }
    }

    @Override
    public synchronized boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_UNLOCK_FOCUS:
                unlockFocus();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onShutter(@NonNull MTCamera camera) {
        super.onShutter(camera);
        // A shutter counts as a failed focus: clearing the flag lets a timed-out face refocus, and
        // a shown view gets the failure.
        focusSucceeded = false;
        if (focusView != null && showFocusView) {
            CameraLog.d(LOG_TAG, "Callback FocusView.onAutoFocusFailed()");
            focusView.onFocusFailed(focusArea);
        }
    }

    @Override
    protected void onFocusStart(@NonNull MTCamera camera) {
        super.onFocusStart(camera);
        if (focusView != null && showFocusView) {
            CameraLog.d(LOG_TAG, "Callback FocusView.onAutoFocusStart()");
            focusStarted = true;
            focusView.onFocusStart(focusArea);
        }
    }

    @Override
    protected void onFocusEnd(@NonNull MTCamera camera) {
        super.onFocusEnd(camera);
        // A successful end keeps timed-out faces from forcing a refocus.
        focusSucceeded = true;
        if (focusView != null && showFocusView) {
            CameraLog.d(LOG_TAG, "Callback FocusView.onAutoFocusSuccess()");
            focusView.onFocusSuccess(focusArea);
        }
    }

    @Override
    protected void onTouchEndEvent(MotionEvent downEvent, MotionEvent currentEvent, boolean isClick) {
        super.onTouchEndEvent(downEvent, currentEvent, isClick);
        if (touchAction == Action.NONE || !touchFocusEnabled) {
            return;
        }
        // Only a tap focuses, at the down point in display coordinates; a refused request leaves
        // any existing lock as it is.
        if (isClick) {
            int x = (int) downEvent.getX();
            int y = (int) downEvent.getY();
            boolean focusArea = touchAction == Action.FOCUS_ONLY || touchAction == Action.FOCUS_AND_METERING;
            boolean meteringArea = touchAction == Action.METERING_ONLY || touchAction == Action.FOCUS_AND_METERING;
            CameraLog.d(LOG_TAG, "Try to focus on touch.");
            if (autoFocus(PRIORITY_TOUCH, x, y, focusWidth, focusHeight, focusArea, meteringArea,
                    touchShowFocusView)) {
                // The lock keeps lower-priority face and preview requests from moving focus for
                // touchLockDelay ms.
                lockFocus(touchLockDelay);
            }
        }
    }

    /**
     * Uses focusWidth and focusHeight, not the request size; focusWidth 200 and focusHeight 200 at
     * (500, 800) give (400, 700, 600, 900).
     */
    private void computeFocusArea(int displayX, int displayY) {
        int halfWidth = focusWidth / 2, halfHeight = focusHeight / 2;
        focusArea.left = displayX - halfWidth;
        focusArea.top = displayY - halfHeight;
        focusArea.right = displayX + halfWidth;
        focusArea.bottom = displayY + halfHeight;
    }

    /**
     * Example: display 1080x1920 at the origin, point (270, 480) is (0.25, 0.25), and a 90-degree
     * rotation about the center gives (0.75, 0.25).
     */
    private void mapToFocusPoint(int displayX, int displayY) {
        int x = displayX - displayRect.left;
        int y = displayY - displayRect.top;
        float relativeX = (float) x / (float) displayRect.width();
        float relativeY = (float) y / (float) displayRect.height();

        float[] values = new float[]{relativeX, relativeY};
        int sensorOrientation = getSensorOrientation();
        Matrix matrix = new Matrix();
        matrix.setRotate(sensorOrientation, 0.5f, 0.5f);
        matrix.mapPoints(values);
        focusPoint.set(values[0], values[1]);
    }

    /**
     * Returns false with no change when there is no camera info, focus is disabled, the camera
     * isn't open, or a lock blocks this priority. Otherwise it records priority and view choice
     * and sends the camera a focus area of width by height and a metering area 1.5 times larger,
     * both centered on the point; the area whose flag is off is passed as null.
     */
    protected synchronized boolean autoFocus(int priority, int displayX, int displayY, int width, int height,
                                             boolean focusAreaEnabled, boolean meteringAreaEnabled, boolean showFocusView) {
        MTCamera.CameraInfo cameraInfo = getCameraInfo();
        MTCamera camera = getCamera();
        if (cameraInfo == null) {
            return false;
        }
        if (!focusEnabled || !camera.isOpened() || priority < currentPriority && focusLocked.get()) {
            return false;
        }
        CameraLog.d(LOG_TAG, "autoFocus() called with: priority = [" + priority + "], viewX = [" + displayX
                + "], viewY = [" + displayY + "], width = [" + width + "], height = [" + height
                + "], setFocusArea = [" + focusAreaEnabled + "], setMeteringArea = [" + meteringAreaEnabled
                + "], showFocusView = [" + showFocusView + "]");

        // The lock is cleared before each accepted request, so a touch can lock again right after
        // this returns true.
        unlockFocus();

        currentPriority = priority;
        if (showFocusView) {
            computeFocusArea(displayX, displayY);
        }
        this.showFocusView = showFocusView;

        mapToFocusPoint(displayX, displayY);
        // Camera areas are measured from the preview surface, not the display.
        int focusX = displayX - previewRect.left;
        int focusY = displayY - previewRect.top;

        int halfWidth = width / 2;
        int halfHeight = height / 2;
        RectF focusAreaRectF = new RectF();
        focusAreaRectF.left = focusX - halfWidth;
        focusAreaRectF.top = focusY - halfHeight;
        focusAreaRectF.right = focusX + halfWidth;
        focusAreaRectF.bottom = focusY + halfHeight;
        RectF meteringAreaRectF = new RectF();
        meteringAreaRectF.left = focusX - halfWidth * 1.5f;
        meteringAreaRectF.top = focusY - halfHeight * 1.5f;
        meteringAreaRectF.right = focusX + halfWidth * 1.5f;
        meteringAreaRectF.bottom = focusY + halfHeight * 1.5f;
        Rect focusAreaRect = new Rect();
        Rect meteringAreaRect = new Rect();
        // Example with a 1000x2000 preview, no mirror and zero rotation: a 100x100 request at
        // preview point (500, 1000) maps to focus (-100, -50, 100, 50) and metering (-150, -75,
        // 150, 75).
        Matrix matrix = createFocusMatrix(cameraInfo.getFacing() == MTCamera.Facing.FRONT,
                cameraInfo.getJpegQuality(), previewRect.width(), previewRect.height());

        // Convert view rectangles to camera area coordinates.
        matrix.mapRect(focusAreaRectF);
        matrix.mapRect(meteringAreaRectF);
        // Round float value to int
        meteringAreaRectF.round(meteringAreaRect);
        focusAreaRectF.round(focusAreaRect);
        int offsetX = 0;
        int offsetY = 0;

        // Camera area range is (-1000, -1000) to (1000, 1000); shift the areas back inside it
        Rect systemRect = new Rect(-1000, -1000, 1000, 1000);

        // A rectangle past an edge is shifted rather than cut, so its size is kept; a left of
        // -1050 gives offsetX 50 and a new left of -1000.
        if (focusAreaRect.left < systemRect.left) {
            offsetX = systemRect.left - focusAreaRect.left;
        } else if (focusAreaRect.right > systemRect.right) {
            offsetX = systemRect.right - focusAreaRect.right;
        }
        if (focusAreaRect.top < systemRect.top) {
            offsetY = systemRect.top - focusAreaRect.top;
        } else if (focusAreaRect.bottom > systemRect.bottom) {
            offsetY = systemRect.bottom - focusAreaRect.bottom;
        }
        focusAreaRect.offset(offsetX, offsetY);

        if (meteringAreaRect.left < systemRect.left) {
            offsetX = systemRect.left - meteringAreaRect.left;
        } else if (meteringAreaRect.right > systemRect.right) {
            offsetX = systemRect.right - meteringAreaRect.right;
        }
        if (meteringAreaRect.top < systemRect.top) {
            offsetY = systemRect.top - meteringAreaRect.top;
        } else if (meteringAreaRect.bottom > systemRect.bottom) {
            offsetY = systemRect.bottom - meteringAreaRect.bottom;
        }
        meteringAreaRect.offset(offsetX, offsetY);

        List<MTCamera.FaceRect> focusAreaList = null;
        List<MTCamera.FaceRect> meteringAreaList = null;

        // Each list holds a single region; a list stays null when its flag is off.
        if (focusAreaEnabled) {
            focusAreaList = new ArrayList<>();
            focusAreaList.add(new MTCamera.FaceRect(1, focusAreaRect));
        }
        if (meteringAreaEnabled) {
            meteringAreaList = new ArrayList<>();
            meteringAreaList.add(new MTCamera.FaceRect(1, meteringAreaRect));
        }

        camera.setDetectedRegions(focusAreaList, meteringAreaList);
        return true;
    }

    @Override
    public void onMotionStarted() {
        // Device motion pauses face-driven focus until onMotionStopped.
        faceFocusBusy = true;
    }


    /**
     * Removing a pending unlock first restarts the timer, so repeated taps extend the lock to
     * lockDelay after the last one.
     */
    private synchronized void lockFocus(long lockDelay) {
        CameraLog.d(LOG_TAG, "Lock focus: " + lockDelay);
        focusLocked.set(true);
        handler.removeMessages(MSG_UNLOCK_FOCUS);
        handler.sendEmptyMessageDelayed(MSG_UNLOCK_FOCUS, lockDelay);
    }

    /**
     * Does nothing when focus is not locked.
     */
    private synchronized void unlockFocus() {
        if (focusLocked.get()) {
            CameraLog.d(LOG_TAG, "Unlock focus.");
            focusLocked.set(false);
        }
    }

    @Override
    public void onMotionStopped() {
        faceFocusBusy = false;
    }

    /**
     * Builds the area-to-preview transform (optional horizontal mirror, rotation, 2000 units
     * scaled to width and height, origin moved to the center) and returns its inverse, which maps
     * preview pixels into -1000..1000 area units. For width 1000 with no mirror or rotation,
     * preview x 0 maps to -1000 and x 1000 maps to 1000.
     */
    private Matrix createFocusMatrix(boolean isMirror, int cameraOrientation, int width, int height) {
        Matrix matrix = new Matrix();
        Matrix convertMatrix = new Matrix();

        matrix.setScale(isMirror ? -1 : 1, 1);
        matrix.postRotate(cameraOrientation);
        matrix.postScale(width / 2000f, height / 2000f);
        matrix.postTranslate(width / 2f, height / 2f);

        matrix.invert(convertMatrix);

        return convertMatrix;
    }

    public boolean isFocusEnabled() {
        return focusEnabled;
    }

    public void setFocusEnabled(boolean focusEnabled) {
        this.focusEnabled = focusEnabled;
    }

    @NonNull
    public PointF getFocusPoint() {
        return focusPoint;
    }

    public boolean isFocusSucceeded() {
        return focusSucceeded;
    }

    public boolean isPreviewFocusEnabled() {
        return previewFocusEnabled;
    }

    public void setPreviewFocusEnabled(boolean previewFocusEnabled) {
        this.previewFocusEnabled = previewFocusEnabled;
    }

    public boolean isTouchFocusEnabled() {
        return touchFocusEnabled;
    }

    public void setTouchFocusEnabled(boolean touchFocusEnabled) {
        this.touchFocusEnabled = touchFocusEnabled;
    }

    /**
     * Takes effect at the next onPause.
     */
    public void setPreviewAction(Action previewAction, boolean showFocusView) {
        this.previewAction = previewAction;
        this.previewShowFocusView = showFocusView;
    }

    public void setTouchAction(@NonNull Action touchAction, boolean showFocusView) {
        this.touchAction = touchAction;
        this.touchShowFocusView = showFocusView;
    }

    private void setFaceAction(@NonNull Action faceAction, boolean showFocusView) {
        this.faceAction = faceAction;
        this.faceShowFocusView = showFocusView;
    }

    /**
     * Applies from the next touch lock; an unlock already scheduled keeps its delay.
     */
    public void setTouchLockDelay(long touchLockDelay) {
        this.touchLockDelay = touchLockDelay;
    }

    public long getTouchLockDelay() {
        return touchLockDelay;
    }

    /**
     * Read each time a face is seen or lost, so a change applies at once.
     */
    public void setFaceLockDelay(long faceLockDelay) {
        this.faceLockDelay = faceLockDelay;
    }

    public long getFaceLockDelay() {
        return faceLockDelay;
    }

    /**
     * Gets display-space focus boxes. Start, success and failure arrive only while the last
     * accepted request asked to show the view; cancel also follows a started focus.
     */
    public interface FocusView {
        /**
         * 焦点移动到的时候的回调
         *
         * @param focusRect 显示尺寸下的焦点区域
         */
        void onFocusStart(@NonNull Rect focusRect);

        /**
         * 焦点锁定的时候的回调
         */
        void onFocusSuccess(@NonNull Rect focusRect);

        /**
         * 焦点锁定失败的时候的回调
         */
        void onFocusFailed(@NonNull Rect focusRect);

        /**
         * 取消焦点
         */
        void onFocusCanceled();
    }

    /**
     * Defaults match the manager's fields: touch sets both focus and metering, preview and face
     * are off, and both delays are 3000 ms.
     */
    public static class Builder {

        @IdRes
        private int focusViewId;

        private int focusWidth;

        private int focusHeight;

        @NonNull
        private Action previewAction = Action.NONE;

        private boolean previewShowFocusView = true;

        @NonNull
        private Action faceAction = Action.NONE;

        private boolean faceShowFocusView = false;

        @NonNull
        private Action touchAction = Action.FOCUS_AND_METERING;

        private boolean touchShowFocusView = true;

        private long touchLockDelay = DEFAULT_TOUCH_DELAY;

        private long faceLockDelay = DEFAULT_FACE_DELAY;

        /**
         * Focus size in display pixels for preview, touch and face-lost requests and for the focus
         * view box.
         */
        public Builder(int focusWidth, int focusHeight) {
            this.focusWidth = focusWidth;
            this.focusHeight = focusHeight;
        }

        public Builder setFocusViewId(@IdRes int focusViewId) {
            this.focusViewId = focusViewId;
            return this;
        }

        public Builder setPreviewAction(Action previewAction, boolean showFocusView) {
            this.previewAction = previewAction;
            this.previewShowFocusView = showFocusView;
            return this;
        }

        private Builder setFaceAction(@NonNull Action faceAction, boolean showFocusView) {
            this.faceAction = faceAction;
            this.faceShowFocusView = showFocusView;
            return this;
        }

        public Builder setTouchAction(@NonNull Action touchAction, boolean showFocusView) {
            this.touchAction = touchAction;
            this.touchShowFocusView = showFocusView;
            return this;
        }

        public Builder setTouchLockDelay(long touchLockDelay) {
            this.touchLockDelay = touchLockDelay;
            return this;
        }

        public Builder setFaceLockDelay(long faceLockDelay) {
            this.faceLockDelay = faceLockDelay;
            return this;
        }

        /**
         * Each call builds a new manager from the current settings.
         */
        public MTCameraFocusManager build() {
            return new MTCameraFocusManager(this);
        }
    }
}
