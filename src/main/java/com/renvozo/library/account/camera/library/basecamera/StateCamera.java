/*
 * Tracks the camera's lifecycle as a State plus two flags, surfaceBound and capturing, and passes
 * requests to the wrapped CameraImpl through a first-in, first-out queue of StateAction objects.
 * Each public request method enqueues an action and tries to drain the queue at once. Draining
 * halts whenever isBusy() is true, which covers any transitional state and any running capture.
 * The controller's callbacks reach this object because it registers itself as a state and capture
 * listener; each callback moves the state on and drains again, so a waiting action runs once its
 * transition finishes. Queries and listener registration go straight through to the controller,
 * and the class is annotated for main-thread use and holds no locks.
 */
package com.renvozo.library.account.camera.library.basecamera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;

import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.util.AccountSdkLog;

import java.util.LinkedList;
import java.util.List;

/**
 * Puts the camera controller behind a state machine: open, preview and close requests are queued
 * as actions and run one at a time, each once the state of the camera allows it. Its own names
 * follow the camera screen: closeCamera() stops the preview, stopPreview() closes the camera and
 * setPreviewParams takes a picture.
 */
@MainThread
public class StateCamera implements CameraController, CameraController.StateListener, CameraController.CaptureListener {

    /**
     * IDLE, OPENED and PREVIEWING are resting states; the other four are transitions that isBusy()
     * treats as busy, holding the queue until a callback moves the state on.
     */
    public enum State {
        IDLE, OPENING, OPENED, STARTING_PREVIEW, PREVIEWING, STOPPING_PREVIEW, CLOSING
    }

    /**
     * A queued request. canExecute() is checked once, when the action reaches the head of the
     * queue while the camera is not busy; execute() then starts the work.
     */
    abstract static class StateAction {
        public abstract void execute();

        public abstract boolean canExecute();
    }

    final CameraImpl cameraController;
    /**
     * Waiting requests, filled by enqueue() and drained by runPending(). It is touched without
     * locks, so it relies on single-thread access.
     */
    private final LinkedList<StateAction> pendingActions = new LinkedList<>();
    private State state = State.IDLE;
    /**
     * Set true only by onCameraIdle(); cleared by a null surface or by onCameraReleased().
     * canStartPreview() needs it.
     */
    private boolean surfaceBound;
    /**
     * True from setPreviewParams() until onCaptureDone(), onCaptureKill() or onCameraReleased().
     * While it is true, isBusy() holds the queue and isReady() is false.
     */
    private boolean capturing;

    public StateCamera(CameraImpl cameraController) {
        this.cameraController = cameraController;
        // Registered first, so the state is up to date before any other listener is told.
        cameraController.addStateListener(this);
        cameraController.addCaptureListener(this);
    }

    /**
     * Static and package-visible, so other classes in this package can move the state. It only
     * logs and assigns, and does not drain the queue.
     */
    static void setState(StateCamera camera, State state) {
        AccountSdkLog.logDebug("Camera state: " + camera.state + " -> " + state);
        camera.state = state;
    }

    /**
     * Every request goes through here. The action is appended and draining is tried at once, so
     * with a resting state, no capture and an empty queue the action runs before this returns.
     */
    private void enqueue(StateAction action) {
        pendingActions.add(action);
        runPending();
    }

    private void runPending() {
        // Stops as soon as an executed action makes the camera busy, for example by moving the
        // state to OPENING; the rest wait until a callback calls runPending() again. If an action
        // leaves the state resting, the next one is tried in the same loop.
        while (!pendingActions.isEmpty() && !isBusy()) {
            StateAction action = pendingActions.poll();
            if (action.canExecute()) {
                action.execute();
            } else {
                AccountSdkLog.logWarning("Drop action " + action + " in state " + state);
            }
        }
    }

    /**
     * Only queued actions are dropped; a transition already under way still completes through its
     * callback.
     */
    public void clearPending() {
        pendingActions.clear();
    }

    public State getState() {
        return state;
    }

    public void openCamera(String cameraId) {
        enqueue(new OpenCameraAction(this, cameraId));
    }

    public void openCameraDelayed(String cameraId, long delay) {
        enqueue(new OpenCameraDelayedAction(this, cameraId, delay));
    }

    public void startPreview() {
        enqueue(new StartPreviewAction(this));
    }

    /** Stops the preview. */
    public void closeCamera() {
        enqueue(new StopPreviewAction(this));
    }

    /** Closes the camera. */
    public void stopPreview() {
        enqueue(new CloseCameraAction(this));
    }

    public void release() {
        enqueue(new ReleaseCameraAction(this));
    }

    /** Closes the camera, as the controller contract asks of takePicture(). */
    public void takePicture() {
        stopPreview();
    }

    boolean canOpenCamera() {
        return state == State.IDLE;
    }

    boolean canCloseCamera() {
        return state == State.OPENED || state == State.PREVIEWING;
    }

    /**
     * Both conditions are needed: the camera must be open, and onCameraIdle() must have reported a
     * bound surface since the last release or null surface.
     */
    boolean canStartPreview() {
        return state == State.OPENED && surfaceBound;
    }

    boolean canStopPreview() {
        return state == State.PREVIEWING;
    }

    boolean isPreviewing() {
        return state == State.PREVIEWING;
    }

    /** True while the preview runs. */
    public boolean isOpened() {
        return state == State.PREVIEWING;
    }

    public boolean isReady() {
        return state == State.PREVIEWING && !capturing;
    }

    /**
     * runPending() does nothing while this is true.
     */
    public boolean isBusy() {
        return capturing || state == State.OPENING || state == State.STARTING_PREVIEW
                || state == State.STOPPING_PREVIEW || state == State.CLOSING;
    }

    public boolean needsPreview() {
        return canStartPreview();
    }

    public boolean canApplyAspectRatio() {
        return state == State.OPENED || state == State.PREVIEWING;
    }

    public boolean canBindSurface() {
        return state == State.OPENED || state == State.STARTING_PREVIEW || state == State.PREVIEWING;
    }

    public boolean canSetFlashMode() {
        return state == State.OPENED || state == State.PREVIEWING;
    }

    public boolean canSetFocusMode() {
        return state == State.OPENED || state == State.PREVIEWING;
    }

    public boolean canSetDetectedRegions() {
        return state == State.PREVIEWING && !capturing;
    }

    public boolean isFaceDetectionAvailable() {
        // Parameters are read whatever the state, and a null result yields false.
        Camera.Parameters params = cameraController.getParameters();
        return state == State.PREVIEWING && params != null && params.getMaxNumDetectedFaces() > 0;
    }

    /** Takes a picture with the given rotation. */
    public void setPreviewParams(int rotation, boolean upsideDown, boolean shutterSound) {
        // Outside PREVIEWING, or while a capture runs, the request is ignored and no callback
        // follows.
        if (isReady()) {
            // Set before delegating, so any queue drain that happens meanwhile sees the camera as
            // busy.
            capturing = true;
            cameraController.setPreviewParams(rotation, upsideDown, shutterSound);
        }
    }

    public void setPreviewSizes(List<MTCamera.FaceRect> focusAreas, List<MTCamera.FaceRect> meteringAreas) {
        cameraController.setPreviewSizes(focusAreas, meteringAreas);
    }

    public void setDisplayRotation(int rotation) {
        cameraController.setDisplayRotation(rotation);
    }

    public void setPreviewDisplay(SurfaceHolder holder) {
        // A null holder unbinds the surface at once. A non-null one does not set surfaceBound,
        // which waits for onCameraIdle().
        if (holder == null) {
            surfaceBound = false;
        }
        cameraController.setPreviewDisplay(holder);
    }

    public void setPreviewTexture(SurfaceTexture texture) {
        if (texture == null) {
            surfaceBound = false;
        }
        cameraController.setPreviewTexture(texture);
    }

    public CameraController.ParamsBuilder getParamsBuilder() {
        return cameraController.getParamsBuilder();
    }

    public boolean isActiveBackup() {
        return cameraController.isActiveBackup();
    }

    public boolean isActiveMain() {
        return cameraController.isActiveMain();
    }

    public boolean hasBackupCamera() {
        return cameraController.hasBackupCamera();
    }

    public boolean hasMainCamera() {
        return cameraController.hasMainCamera();
    }

    public boolean hasActiveCamera() {
        return cameraController.hasActiveCamera();
    }

    @Nullable
    public String getBackupCameraId() {
        return cameraController.getBackupCameraId();
    }

    @Nullable
    public String getMainCameraId() {
        return cameraController.getMainCameraId();
    }

    public Handler getCameraHandler() {
        return cameraController.getCameraHandler();
    }

    public void addErrorListener(CameraController.ErrorListener listener) {
        cameraController.addErrorListener(listener);
    }

    public void addEventListener(CameraController.EventListener listener) {
        cameraController.addEventListener(listener);
    }

    public void addStateListener(CameraController.StateListener listener) {
        cameraController.addStateListener(listener);
    }

    public void addFrameListener(CameraController.FrameListener listener) {
        cameraController.addFrameListener(listener);
    }

    public void addCaptureListener(CameraController.CaptureListener listener) {
        cameraController.addCaptureListener(listener);
    }

    public void addShutterListener(CameraController.ShutterListener listener) {
        cameraController.addShutterListener(listener);
    }

    public void removeErrorListener(CameraController.ErrorListener listener) {
        cameraController.removeErrorListener(listener);
    }

    public void removeEventListener(CameraController.EventListener listener) {
        cameraController.removeEventListener(listener);
    }

    public void removeStateListener(CameraController.StateListener listener) {
        cameraController.removeStateListener(listener);
    }

    public void removeFrameListener(CameraController.FrameListener listener) {
        cameraController.removeFrameListener(listener);
    }

    public void removeCaptureListener(CameraController.CaptureListener listener) {
        cameraController.removeCaptureListener(listener);
    }

    @Override
    public void onCameraOpened(CameraController controller, @NonNull CameraInfoImpl cameraInfo) {
        // Each callback updates the state first and then drains, so a queued action is checked
        // against the new state.
        setState(this, State.OPENED);
        runPending();
    }

    @Override
    public void onCameraIdle(CameraController controller) {
        // Marks the surface bound without changing the state; in OPENED this makes
        // canStartPreview() true.
        surfaceBound = true;
        runPending();
    }

    @Override
    public void onCameraStopped(CameraController controller) {
        setState(this, State.PREVIEWING);
        runPending();
    }

    @Override
    public void onCameraReady(CameraController controller) {
        setState(this, State.OPENED);
        runPending();
    }

    @Override
    public void onCameraReleased(CameraController controller) {
        // Clears both flags as well as the state, so a later open starts from a plain IDLE.
        surfaceBound = false;
        capturing = false;
        setState(this, State.IDLE);
        runPending();
    }

    @Override
    public void onCameraError(CameraController controller, @NonNull MTCamera.CameraError error) {
        // Rolls back to the resting state before the failed transition: open or close failures go
        // to IDLE, a failed preview start goes to OPENED and a failed stop goes to PREVIEWING.
        // Other errors leave the state as it is.
        switch (error) {
            case OPEN_CAMERA_ERROR:
            case OPEN_CAMERA_TIMEOUT:
            case CLOSE_CAMERA_ERROR:
                setState(this, State.IDLE);
                break;
            case START_PREVIEW_ERROR:
                setState(this, State.OPENED);
                break;
            case STOP_PREVIEW_ERROR:
                setState(this, State.PREVIEWING);
                break;
            default:
                break;
        }
        runPending();
    }

    @Override
    public void onCaptureDone() {
        // Success and failure both end the capture and release any actions that waited behind it.
        capturing = false;
        runPending();
    }

    @Override
    public void onCaptureKill() {
        capturing = false;
        runPending();
    }

    /**
     * The remaining callbacks carry nothing the state machine tracks, so they are left empty.
     */
    @Override
    public void onCapturePrepare() {
    }

    @Override
    public void onCaptureStart() {
    }

    @Override
    public void onFocusModeChanged(@NonNull MTCamera.FocusMode mode) {
    }

    @Override
    public void onFlashModeChanged(@NonNull MTCamera.FlashMode mode) {
    }

    @Override
    public void onFocusChanged(@NonNull MTCamera.PreviewSize previewSize) {
    }

    @Override
    public void onStateChanged(@NonNull MTCamera.PictureSize pictureSize) {
    }

    @Override
    public void onPreviewStarted(CameraController controller) {
    }

    @Override
    public void onPreviewStopped(CameraController controller) {
    }

    @Override
    public void onCameraClosed(CameraController controller) {
    }

    @Override
    public void onPreviewReset(CameraController controller) {
    }
}
