/*
 * Declares, inside a holder class that cannot be instantiated, one listener interface. Its
 * callbacks cover the host lifecycle, the camera layout and touch input, both kinds of preview
 * surface, and each stage of the camera device from preparing and opening through closing and
 * release. It also carries the device's messages, warnings, errors and events.
 */
package com.renvozo.library.camera;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.renvozo.library.camera.basecamera.CameraInterface;

/**
 * The camera's own hooks, which a camera implementation raises from its host lifecycle, its
 * layout, its surfaces and the events of the camera device.
 */
public final class CameraHooks {

    /**
     * The private constructor leaves the class only as a namespace for Listener.
     */
    private CameraHooks() {
    }

    /**
     * As a plain interface with no default methods, every implementer must supply all of these
     * callbacks, even the ones it ignores.
     */
    public interface Listener {
        void onResume();

        void onPause();

        void onDestroyView();

        void onCameraLayoutReady();

        void onLayoutRectChanged(MTCameraLayout cameraLayout, Rect oldSelfRect, Rect oldPreviewRect);

        void onMotionEvent(MotionEvent ev, MotionEvent previousDownEvent, boolean isPrimaryPointer);

        void onSurfaceReady();

        void onSurfaceTextureCreated(SurfaceTexture surface);

        void onSurfaceTextureChanged(SurfaceTexture surface);

        void onSurfaceTextureDestroyed(SurfaceTexture surface);

        void onSurfaceHolderCreated(SurfaceHolder holder);

        void onSurfaceHolderChanged(SurfaceHolder holder);

        void onSurfaceHolderDestroyed(SurfaceHolder holder);

        void onCameraPrepared(CameraInterface camera);

        /**
         * A successful open carries the device's settings, annotated non-null; a failed open
         * carries a non-null message instead.
         */
        void onCameraOpenSuccess(CameraInterface camera, @NonNull MTCamera.CameraSettings settings);

        void onCameraOpenFailed(CameraInterface camera, @NonNull String message);

        void onCameraStarted(CameraInterface camera);

        void onCameraStopped(CameraInterface camera);

        void onCameraClosed(CameraInterface camera);

        void onCameraReleased(CameraInterface camera);

        void onCameraSwitched(CameraInterface camera);

        void onCameraReset();

        void onCameraPermissionDenied();

        void onFirstFrameAvailable();

        void onCameraMessage(String message);

        void onCameraMessageCode(int messageId);

        void onCameraWarning(@NonNull String message);

        void onCameraError(@NonNull String message);

        void onCameraEvent(MTCamera.CameraEvent event);
    }
}
