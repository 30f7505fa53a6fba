/*
 * Declares the camera contract used by the library. It covers setters for exposure, flash, zoom,
 * focus areas and preview targets, lifecycle calls such as startCapture, stopCapture, release and
 * destroy, and state queries. Several nested listener interfaces carry results back to callers.
 * The annotations give the thread each call or callback is meant for: listener registration on the
 * main thread, preview targets on the camera thread, and frame, capture and session callbacks on
 * worker threads.
 */
package com.renvozo.library.camera.basecamera;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.support.annotation.AnyThread;
import android.support.annotation.IntRange;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.annotation.WorkerThread;
import android.view.SurfaceHolder;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.common.annotation.ThreadTypes;

public interface CameraInterface {

    void setExposure(int exposureCompensation);

    @ThreadTypes.CameraThread
    void setPreviewTexture(SurfaceTexture surfaceTexture);

    @ThreadTypes.CameraThread
    void setPreviewDisplay(SurfaceHolder surfaceHolder);

    @MainThread
    void addOpenStateListener(OpenStateListener openStateListener);

    @MainThread
    void addMessageListener(MessageListener messageListener);

    @MainThread
    void addCaptureListener(CaptureListener captureListener);

    @MainThread
    void addReadyListener(ReadyListener readyListener);

    @MainThread
    void addSessionListener(SessionListener sessionListener);

    void recordTiming(String name, long ts);

    /**
     * Unlike the other add methods, this one returns a boolean, so a caller can tell whether the
     * registration took effect.
     */
    @MainThread
    boolean addPreviewFrameListener(PreviewFrameListener previewFrameListener);

    void startCapture();

    void stopCapture();

    void setFlashMode(int mode);

    @MainThread
    void removePreviewFrameListener(PreviewFrameListener listener);
    
    void release();

    ParamsBuilder getParamsBuilder();

    void resetState();

    /**
     * 获取相机id
     */
    @Nullable
    String getCameraId();

    /**
     * Both the camera id and the current mode may be null, so callers must check them before use.
     */
    @Nullable
    String getCurrentMode();

    boolean isOpened();

    boolean isPreviewing();

    boolean isFocusing();

    /**
     * lockFocus and unlockFocus are restricted to the library group, so code outside that group is
     * not meant to call them.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    void lockFocus();

    boolean isRecording();

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    void unlockFocus();

    boolean isSupported();

    void switchCamera();

    Handler getHandler();

    void destroy();

    /**
     * Frames arrive on a worker thread as raw bytes with their width and height, and this
     * interface does not fix the byte layout.
     */
    interface PreviewFrameListener {
        @WorkerThread
        void onPreviewFrame(byte[] frame, int width, int height);
    }

    /**
     * Open-state callbacks are annotated for the main thread.
     */
    @MainThread
    interface OpenStateListener {
        void onCameraClosed();

        void onPreviewStarted();

        void onPreviewStopped();

        void onFocused();
    }

    /**
     * Messages may come from any thread, so implementations must not assume the main thread.
     */
    @AnyThread
    interface MessageListener {
        void onMessage(String msg);
    }

    /**
     * The interface as a whole is marked for a worker thread, but several methods are marked for
     * the camera thread instead.
     */
    @WorkerThread
    interface CaptureListener {
        void onCameraReady(CameraInterface cameraInterface);

        @ThreadTypes.CameraThread
        void onCaptureResult(CameraInterface cameraInterface, @NonNull MTCamera.CameraSettings cameraSettings);

        void onCaptureStringResult(CameraInterface cameraInterface, @NonNull String parameters);

        @ThreadTypes.CameraThread
        void onCaptureStarted(CameraInterface cameraInterface);

        @ThreadTypes.CameraThread
        void onCaptureFinished(CameraInterface cameraInterface);

        void onCaptureWarning(@NonNull String warning);

        @ThreadTypes.CameraThread
        void onFocusStarted(CameraInterface cameraInterface);

        @ThreadTypes.CameraThread
        void onFocusFinished(CameraInterface cameraInterface);

        @ThreadTypes.CameraThread
        void onExposureChanged(CameraInterface cameraInterface);

        void onPictureSizeChanged(@NonNull MTCamera.PictureSize pictureSize);

        void onPreviewSizeChanged(@NonNull MTCamera.PreviewSize previewSize);

        void onCaptureDone();

        void onCaptureError(@NonNull String errorName);
    }

    /**
     * Session lifecycle callbacks are annotated for a worker thread, and onSessionConfigured
     * receives the configured picture info.
     */
    @WorkerThread
    interface SessionListener {
        void onSessionStarted();

        void onSessionConfigured(com.renvozo.library.camera.MTCamera.PictureInfo pictureInfo);

        void onSessionClosed();

        void onSessionError();
    }

    @WorkerThread
    interface ReadyListener {
        void onReady();
    }

    /**
     * Each setter returns a ParamsBuilder, so calls can be chained.
     */
    interface ParamsBuilder {
        /**
         * Both bounds are annotated to lie in 10 to 24 inclusive, so setRange(15, 24) fits, while
         * a constant such as 30 would be flagged by lint.
         */
        ParamsBuilder setRange(@IntRange(from = 10L, to = 24L) int min, @IntRange(from = 10L, to = 24L) int max);

        ParamsBuilder setSizeValue(MTCamera.PictureSize size);

        ParamsBuilder setFrameRate(MTCamera.PreviewSize size);

        ParamsBuilder setBooleanObject(Boolean value);

        ParamsBuilder setStringValue(String value);

        ParamsBuilder setBooleanValue(boolean value);

        ParamsBuilder setIntArray(int[] value);

        boolean isReady();

        ParamsBuilder setIntValue(int value);

        ParamsBuilder setFloatValue(float value);

        ParamsBuilder setIntOption(int value);

        ParamsBuilder setBooleanObjectOption(Boolean value);

        ParamsBuilder setStringOption(String value);

        ParamsBuilder setBooleanOption(boolean value);
    }

    public void setFocusArea(int x, int y, Rect bound, int size, int duration, boolean metering);

    /**
     * Takes the same arguments as setFocusArea plus a lockExposure flag.
     */
    public void setFocusAreaWithLock(int x, int y, Rect bound, int size, int duration, boolean metering, boolean lockExposure);

    public void setAutoFocusMode(int mode, boolean continuous, boolean finished);

    public void setZoomLevel(int zoom);
}
