/*
 * Keeps six kinds of camera listeners and turns device events into calls on them, leaving the
 * device work itself to subclasses through the abstract open, close, preview, picture and focus
 * methods. Subclasses call the protected dispatch methods as events happen, and each dispatch
 * walks the matching copy-on-write list. Registration drops null and already present listeners, so
 * a listener sits at most once in each list. Several events reach more than one list in a fixed
 * order. For example, a taken picture goes to session listeners, then capture listeners, then
 * session listeners again.
 */
package com.renvozo.library.camera.basecamera;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvozo.library.camera.MTCamera;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A camera device behind the {@link CameraInterface}: it keeps the listeners, tells them what the
 * device does, and adds the operations the camera front end drives (open, close, preview, picture,
 * focus). Implementations run the device work on their own camera thread.
 */
public abstract class BaseCamera implements CameraInterface {

    /**
     * Copy-on-write lists: a dispatch loop walks a snapshot, so a listener may add or remove
     * listeners, itself included, from inside a callback or from another thread without breaking
     * the loop.
     */
    protected final List<OpenStateListener> openStateListeners = new CopyOnWriteArrayList<>();
    protected final List<MessageListener> messageListeners = new CopyOnWriteArrayList<>();
    protected final List<CaptureListener> captureListeners = new CopyOnWriteArrayList<>();
    protected final List<ReadyListener> readyListeners = new CopyOnWriteArrayList<>();
    protected final List<SessionListener> sessionListeners = new CopyOnWriteArrayList<>();
    protected final List<PreviewFrameListener> previewFrameListeners = new CopyOnWriteArrayList<>();

    /** Opens the camera with this id, waiting up to timeoutMillis for a previous one to close. */
    public abstract void openCamera(String cameraId, long timeoutMillis);

    public abstract void closeCamera();

    public abstract void startPreview();

    public abstract void stopPreview();

    /** Takes a JPEG picture with the given rotation; the result arrives at onSessionConfigured. */
    public abstract void takePicture(boolean shutterSound, int rotation);

    public abstract void autoFocus();

    public abstract void cancelAutoFocus();

    @Nullable
    public abstract String getFrontFacingCameraId();

    @Nullable
    public abstract String getBackFacingCameraId();

    @Nullable
    public abstract MTCamera.CameraSettings getCameraSettings();

    public abstract void setDisplayOrientation(int degrees);

    @Override
    public void addOpenStateListener(OpenStateListener listener) {
        // Null and already registered listeners are ignored; "already registered" follows the
        // listener's equals, so two equal listeners count as one.
        if (listener != null && !openStateListeners.contains(listener)) {
            openStateListeners.add(listener);
        }
    }

    @Override
    public void addMessageListener(MessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    @Override
    public void addCaptureListener(CaptureListener listener) {
        if (listener != null && !captureListeners.contains(listener)) {
            captureListeners.add(listener);
        }
    }

    @Override
    public void addReadyListener(ReadyListener listener) {
        if (listener != null && !readyListeners.contains(listener)) {
            readyListeners.add(listener);
        }
    }

    @Override
    public void addSessionListener(SessionListener listener) {
        if (listener != null && !sessionListeners.contains(listener)) {
            sessionListeners.add(listener);
        }
    }

    @Override
    public boolean addPreviewFrameListener(PreviewFrameListener listener) {
        // Unlike the other add methods, this one reports the outcome: false for null or a listener
        // already present, true only when it was added.
        if (listener == null || previewFrameListeners.contains(listener)) {
            return false;
        }
        previewFrameListeners.add(listener);
        return true;
    }

    @Override
    public void removePreviewFrameListener(PreviewFrameListener listener) {
        // Removing null or a listener that is not registered leaves the list unchanged.
        previewFrameListeners.remove(listener);
    }

    /**
     * Does nothing in this class; a subclass that wants named timings overrides it.
     */
    @Override
    public void recordTiming(String name, long ts) {
    }

    // Events of the device, told to the listeners.

    protected void dispatchCameraOpened(@NonNull MTCamera.CameraSettings settings) {
        // Each capture listener gets onCameraReady and then onCaptureResult with the settings
        // before the next listener is called.
        for (CaptureListener listener : captureListeners) {
            listener.onCameraReady(this);
            listener.onCaptureResult(this, settings);
        }
    }

    protected void dispatchOpenFailed(@NonNull String error) {
        // Open failures go to capture listeners first and then, as the same plain text, to message
        // listeners.
        for (CaptureListener listener : captureListeners) {
            listener.onCaptureStringResult(this, error);
        }
        dispatchMessage(error);
    }

    protected void dispatchError(@NonNull String error) {
        // Errors follow the same path as open failures: capture listeners, then message listeners.
        for (CaptureListener listener : captureListeners) {
            listener.onCaptureError(error);
        }
        dispatchMessage(error);
    }

    protected void dispatchWarning(@NonNull String warning) {
        // Warnings reach capture listeners only; message listeners do not hear of them.
        for (CaptureListener listener : captureListeners) {
            listener.onCaptureWarning(warning);
        }
    }

    protected void dispatchMessage(String message) {
        // Message listeners get only the text; this is the one dispatch that accepts a null
        // string.
        for (MessageListener listener : messageListeners) {
            listener.onMessage(message);
        }
    }

    protected void dispatchPreviewStarted() {
        // Capture listeners hear of the start before any open-state listener does.
        for (CaptureListener listener : captureListeners) {
            listener.onCaptureStarted(this);
        }
        for (OpenStateListener listener : openStateListeners) {
            listener.onPreviewStarted();
        }
    }

    protected void dispatchPreviewStopped() {
        // Same order as the start: capture listeners first, then open-state listeners.
        for (CaptureListener listener : captureListeners) {
            listener.onCaptureFinished(this);
        }
        for (OpenStateListener listener : openStateListeners) {
            listener.onPreviewStopped();
        }
    }

    protected void dispatchCameraClosed() {
        // Only open-state listeners are told when the camera closes.
        for (OpenStateListener listener : openStateListeners) {
            listener.onCameraClosed();
        }
    }

    protected void dispatchFocusStarted() {
        // Only capture listeners hear that focusing began.
        for (CaptureListener listener : captureListeners) {
            listener.onFocusStarted(this);
        }
    }

    protected void dispatchFocusFinished() {
        // There is no success flag, so a failed focus and a successful one look the same to
        // listeners here.
        for (CaptureListener listener : captureListeners) {
            listener.onFocusFinished(this);
        }
        for (OpenStateListener listener : openStateListeners) {
            listener.onFocused();
        }
    }

    protected void dispatchPreviewSizeChanged(@NonNull MTCamera.PreviewSize size) {
        // Passes the new size straight through to capture listeners.
        for (CaptureListener listener : captureListeners) {
            listener.onPreviewSizeChanged(size);
        }
    }

    protected void dispatchPictureSizeChanged(@NonNull MTCamera.PictureSize size) {
        // Same as the preview size change, for the picture size.
        for (CaptureListener listener : captureListeners) {
            listener.onPictureSizeChanged(size);
        }
    }

    protected void dispatchExposureChanged() {
        // Capture listeners get only the camera; they read the new exposure from it themselves.
        for (CaptureListener listener : captureListeners) {
            listener.onExposureChanged(this);
        }
    }

    protected void dispatchShutter() {
        // The shutter moment is reported as onSessionStarted to session listeners only.
        for (SessionListener listener : sessionListeners) {
            listener.onSessionStarted();
        }
    }

    protected void dispatchPictureTaken(MTCamera.PictureInfo pictureInfo) {
        // The picture goes to session listeners, then every capture listener gets onCaptureDone,
        // and only then are session listeners told the session closed.
        for (SessionListener listener : sessionListeners) {
            listener.onSessionConfigured(pictureInfo);
        }
        for (CaptureListener listener : captureListeners) {
            listener.onCaptureDone();
        }
        for (SessionListener listener : sessionListeners) {
            listener.onSessionClosed();
        }
    }

    protected void dispatchPictureError() {
        // Only session listeners hear of a failed picture; capture listeners get no onCaptureDone.
        for (SessionListener listener : sessionListeners) {
            listener.onSessionError();
        }
    }

    protected void dispatchFirstFrame() {
        // Ready listeners are told with no data; the caller decides when a frame counts as the
        // first.
        for (ReadyListener listener : readyListeners) {
            listener.onReady();
        }
    }

    protected void dispatchPreviewFrame(byte[] data, int width, int height) {
        // The same array is handed to each listener in turn, so a listener that changes it changes
        // what the later ones see.
        for (PreviewFrameListener listener : previewFrameListeners) {
            listener.onPreviewFrame(data, width, height);
        }
    }
}
