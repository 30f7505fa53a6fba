/*
 * Contract for a camera controller. It covers opening a camera by id, immediately or after a
 * delay, preview and capture control, parameter changes through a chained ParamsBuilder, release,
 * and registration for the listener kinds declared below. Most registration methods and listener
 * interfaces are marked @MainThread, while FrameListener.onFrame is marked @WorkerThread, so frame
 * data is delivered off the main thread. Shutter listeners can be added through this interface but
 * not removed.
 */
package com.renvozo.library.account.camera.library.basecamera;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.support.annotation.IntRange;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.view.SurfaceHolder;

import com.renvozo.library.account.camera.library.MTCamera;

import java.util.List;

public interface CameraController {

    void openCameraDelayed(String cameraId, long delay);

    boolean isActiveBackup();

    @Nullable
    String getBackupCameraId();

    boolean isActiveMain();

    boolean hasBackupCamera();

    @Nullable
    String getMainCameraId();

    /**
     * Handler of the thread that runs camera work; in AbsBaseCamera it is null after
     * stopCameraThread.
     */
    Handler getCameraHandler();

    void setPreviewSizes(List<MTCamera.FaceRect> list, List<MTCamera.FaceRect> list2);

    void openCamera(String cameraId);

    void startPreview();

    ParamsBuilder getParamsBuilder();

    void setPreviewParams(int mirrorOrientation, boolean upsideDown, boolean displayMirror);

    void setDisplayRotation(int rot);

    boolean hasMainCamera();

    boolean hasActiveCamera();

    void takePicture();

    void stopPreview();

    void release();

    @MainThread
    void addCaptureListener(CaptureListener listener);

    @MainThread
    void removeCaptureListener(CaptureListener listener);

    @MainThread
    void addErrorListener(ErrorListener listener);

    @MainThread
    void removeErrorListener(ErrorListener listener);

    @MainThread
    void addStateListener(StateListener listener);

    @MainThread
    void addFrameListener(FrameListener listener);

    @MainThread
    void removeFrameListener(FrameListener listener);

    @MainThread
    void removeStateListener(StateListener listener);

    @MainThread
    void addShutterListener(ShutterListener listener);

    @MainThread
    void addEventListener(EventListener listener);

    @MainThread
    void removeEventListener(EventListener listener);

    @MainThread
    void setPreviewDisplay(SurfaceHolder holder);

    @MainThread
    void setPreviewTexture(SurfaceTexture texture);

    @MainThread
    interface CaptureListener {
        void onCapturePrepare();

        void onCaptureStart();

        void onCaptureDone();

        void onCaptureKill();
    }

    /**
     * Each setter returns the builder, so calls can be chained before a closing apply(), which
     * returns a boolean result.
     */
    interface ParamsBuilder {

        ParamsBuilder setFps(int fps);

        ParamsBuilder setFocusMode(MTCamera.FocusMode mode);

        ParamsBuilder setFlashMode(MTCamera.FlashMode flashMode);

        ParamsBuilder setExposureLevel(int level);

        ParamsBuilder setShutterSoundEnabled(boolean enabled);

        ParamsBuilder setZoom(int zoom);

        ParamsBuilder setJpegQuality(int quality);

        /**
         * Both bounds are annotated to lie between 10 and 24, for example setPreviewFps(15, 24);
         * lint flags values outside that range, but the interface itself does not reject them.
         */
        ParamsBuilder setPreviewFps(@IntRange(from = 10L, to = 24L) int min, @IntRange(from = 10L, to = 24L) int max);

        ParamsBuilder setPreviewSize(MTCamera.PreviewSize previewSize);

        ParamsBuilder setPictureSize(MTCamera.PictureSize pictureSize);

        ParamsBuilder setMirror(boolean mirror);

        ParamsBuilder setFaceDetectionEnabled(boolean enabled);

        ParamsBuilder setDisplayOrientation(int orientation);

        boolean apply();
    }

    @MainThread
    interface ErrorListener {

        /**
         * Error callback.
         *
         * @param error Error.
         */
        void onError(MTCamera.CameraError error);
    }

    /**
     * Lifecycle callbacks pass the controller that reports the change; the mode, size, info and
     * error arguments are annotated non-null.
     */
    @MainThread
    interface StateListener {

        void onFocusModeChanged(@NonNull MTCamera.FocusMode mode);

        void onFlashModeChanged(@NonNull MTCamera.FlashMode mode);

        void onFocusChanged(@NonNull MTCamera.PreviewSize previewSize);

        void onStateChanged(@NonNull MTCamera.PictureSize pictureSize);

        void onCameraReady(CameraController controller);

        void onCameraIdle(CameraController controller);

        void onPreviewStarted(CameraController controller);

        void onPreviewStopped(CameraController controller);

        void onCameraOpened(CameraController controller, @NonNull CameraInfoImpl cameraInfo);

        void onCameraClosed(CameraController controller);

        void onCameraError(CameraController controller, @NonNull MTCamera.CameraError error);

        void onCameraReleased(CameraController controller);

        void onCameraStopped(CameraController controller);

        void onPreviewReset(CameraController controller);
    }

    @MainThread
    interface EventListener {

        void onEvent(MTCamera.PictureInfo info);

        void onEventB();

        void onEventM();

        void onEventN();

        void onPictureTaken(MTCamera.PictureInfo info);
    }

    interface ShutterListener {

        void onShutter();
    }

    interface FrameListener {
        @WorkerThread
        void onFrame(byte[] data);
    }
}
