/*
 * Finishes starting the preview once the capture session is configured. It stores the session,
 * builds a TEMPLATE_PREVIEW request aimed at the preview surface, applies the current settings and
 * starts that request as a repeating request. previewing is set and onPreviewStarted called only
 * after all of that succeeds. An exception or a configuration failure reports START_PREVIEW_ERROR
 * and leaves previewing unchanged.
 */
package com.renvozo.library.camera.basecamera.camera2;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.support.annotation.NonNull;

import com.renvozo.library.camera.util.CameraLog;

class PreviewSessionCallback extends CameraCaptureSession.StateCallback {
    final StartPreviewTask startTask;

    PreviewSessionCallback(StartPreviewTask task) {
        startTask = task;
    }

    @Override
    public void onConfigured(@NonNull CameraCaptureSession session) {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("BaseCameraImpl2", "startPreview createCaptureSession success.");
        }
        startTask.cameraImpl.captureSession = session;
        try {
            startTask.cameraImpl.captureRequestBuilder = startTask.cameraImpl.cameraDevice.createCaptureRequest(
                    CameraDevice.TEMPLATE_PREVIEW);
            // Base defaults are AUTO control mode and continuous-picture AF. applyFocusMode below
            // can overwrite the AF mode from the stored focus mode.
            startTask.cameraImpl.captureRequestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
            startTask.cameraImpl.captureRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            // Only the preview surface is a target. The ImageReader surface is part of the session
            // but not of this repeating request, so preview frames do not reach the reader.
            startTask.cameraImpl.captureRequestBuilder.addTarget(startTask.cameraImpl.getPreviewSurface());

            // Stored settings are applied only when camera info exists, in this order: focus,
            // scene, zoom, crop region, preview format.
            if (startTask.cameraImpl.getCameraInfo() != null) {
                BaseCameraImpl.applyFocusMode(startTask.cameraImpl, startTask.cameraImpl.getCameraInfo().focusMode, startTask.cameraImpl.captureRequestBuilder);
                startTask.cameraImpl.applySceneMode(startTask.cameraImpl.getCameraInfo().sceneMode, startTask.cameraImpl.captureRequestBuilder);
                // The stored zoom is replaced with whatever applyZoom returns, so the info
                // afterwards reflects what the request got.
                startTask.cameraImpl.getCameraInfo().zoom = BaseCameraImpl.applyZoom(startTask.cameraImpl, startTask.cameraImpl.getCameraInfo().zoom, startTask.cameraImpl.captureRequestBuilder);
                BaseCameraImpl.applyCropRegion(startTask.cameraImpl, startTask.cameraImpl.getCameraInfo().cropRegion, startTask.cameraImpl.captureRequestBuilder);
                BaseCameraImpl.applyPreviewFormat(startTask.cameraImpl, startTask.cameraImpl.getCameraInfo().previewFormat, startTask.cameraImpl.captureRequestBuilder);
            }
            // captureCallback receives the results of every repeating frame.
            startTask.cameraImpl.captureSession.setRepeatingRequest(
                    startTask.cameraImpl.captureRequestBuilder.build(),
                    startTask.cameraImpl.captureCallback, null);
            if (CameraLog.isEnabled()) {
                CameraLog.error("BaseCameraImpl2", "Success to start preview.");
            }
        } catch (Exception e) {
            if (CameraLog.isEnabled()) {
                CameraLog.error("BaseCameraImpl2", e);
            }
            startTask.cameraImpl.notifyCameraError("START_PREVIEW_ERROR");
            // Returning here skips the previewing flag and the onPreviewStarted notification.
            return;
        }
        startTask.cameraImpl.previewing = true;
        startTask.cameraImpl.onPreviewStarted();
    }

    @Override
    public void onConfigureFailed(@NonNull CameraCaptureSession session) {
        if (CameraLog.isEnabled()) {
            CameraLog.error("BaseCameraImpl2", "Failed to start preview.");
        }
        startTask.cameraImpl.notifyCameraError("START_PREVIEW_ERROR");
    }
}
