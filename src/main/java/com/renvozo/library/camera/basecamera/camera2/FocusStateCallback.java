/*
 * Watches camera2 capture results to end two waits kept on the owning camera object: an autofocus
 * run, and a still capture waiting for focus and exposure. Each full or partial result is copied
 * into the AF, AE, AWB and flash-mode fields, with -1 stored when a key is missing. An autofocus
 * run ends when focus locks or when 2000 ms pass after autoFocusStartTime. Ending it reports
 * success or timeout, sets an AF trigger cancel on the shared request builder and updates the
 * preview request. A waiting capture is released when focus is locked and exposure is ready, or
 * after 2000 ms from captureWaitStartTime, and in both cases captureStillPicture is called.
 */
package com.renvozo.library.camera.basecamera.camera2;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.support.annotation.NonNull;

import com.renvozo.library.camera.util.CameraLog;

class FocusStateCallback extends CameraCaptureSession.CaptureCallback {
    final BaseCameraImpl camera;
    /**
     * Holds the latest AF state, or -1 when the result lacked the key, and the next three fields
     * follow the same rule.
     */
    private int afState;
    private int aeState;
    private int awbState;
    /**
     * Holds the FLASH_MODE value from the result.
     */
    private int flashState;

    FocusStateCallback(BaseCameraImpl camera) {
        this.camera = camera;
    }

    private void updateStates(CaptureResult result) {
        // The null check stops unboxing from throwing when a result, often a partial one, omits
        // the key.
        afState = result.get(CaptureResult.CONTROL_AF_STATE) == null ? -1 : result.get(CaptureResult.CONTROL_AF_STATE);
        aeState = result.get(CaptureResult.CONTROL_AE_STATE) == null ? -1 : result.get(CaptureResult.CONTROL_AE_STATE);
        awbState = result.get(CaptureResult.CONTROL_AWB_STATE) == null ? -1 : result.get(CaptureResult.CONTROL_AWB_STATE);
        flashState = result.get(CaptureResult.FLASH_MODE) == null ? -1 : result.get(CaptureResult.FLASH_MODE);

        if (CameraLog.isEnabled()) {
            CameraLog.debug("BaseCameraImpl2", "AF/AE/AWB : [" + afState + "][" + aeState + "][" + awbState + "]" + "[" + flashState + "]");
        }

        boolean focusLocked = isFocusLocked();
        boolean exposureReady = isExposureReady();
        boolean whiteBalanceReady = isWhiteBalanceReady();
        //聚焦监听
        if (camera.isAutoFocusing) {
            //Focus Finish
            if (focusLocked) {
                // The flag is cleared before reporting, so a later result does not end the same
                // autofocus run again.
                camera.isAutoFocusing = false;
                camera.onAutoFocusSuccess();
                // The trigger is set on the shared builder before updatePreviewRequest is called,
                // so that call sees the cancel value.
                camera.captureRequestBuilder.set(
                        CaptureRequest.CONTROL_AF_TRIGGER,
                        CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);

                camera.updatePreviewRequest("autoFocusFinish");
            }
            //聚焦超时
            else if (System.currentTimeMillis() - camera.autoFocusStartTime > 2000) {
                camera.isAutoFocusing = false;
                camera.onAutoFocusTimeout();
                camera.captureRequestBuilder.set(
                        CaptureRequest.CONTROL_AF_TRIGGER,
                        CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);

                camera.updatePreviewRequest("autoFocusTimeOut");
            }
        }

        //拍照监听
        if (camera.isWaitingForCapture) {
            //聚焦和测光Finish
            if (focusLocked && exposureReady) {
                camera.isWaitingForCapture = false;
                camera.captureStillPicture();
            }
            //聚焦或测光超时
            else if (System.currentTimeMillis() - camera.captureWaitStartTime > 2000) {
                camera.isWaitingForCapture = false;
                camera.captureStillPicture();
            }
        }
    }

    /**
     * NOT_FOCUSED_LOCKED also counts, so a focus that fails to converge still ends the run and is
     * reported through onAutoFocusSuccess.
     */
    private boolean isFocusLocked() {
        return CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED == afState
                || CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED == afState;
    }

    private boolean isExposureReady() {
        // FLASH_REQUIRED and PRECAPTURE count as ready along with CONVERGED and LOCKED.
        return CaptureResult.CONTROL_AE_STATE_CONVERGED == aeState
                || CaptureResult.CONTROL_AE_STATE_LOCKED == aeState
                || CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED == aeState
                || CaptureResult.CONTROL_AE_STATE_PRECAPTURE == aeState;
    }

    private boolean isWhiteBalanceReady() {
        return CaptureResult.CONTROL_AWB_STATE_LOCKED == awbState
                || CaptureResult.CONTROL_AWB_STATE_CONVERGED == awbState;
    }

    @Override
    public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request,
            @NonNull TotalCaptureResult result) {
        super.onCaptureCompleted(session, request, result);
        // Full and partial results feed the same update, so the checks can fire on earlier partial
        // data.
        updateStates(result);
    }

    @Override
    public void onCaptureFailed(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request,
            @NonNull CaptureFailure failure) {
        // Failures are not tracked here, so a waiting focus or capture ends only through the 2000
        // ms check on a later result.
        super.onCaptureFailed(session, request, failure);
    }

    @Override
    public void onCaptureProgressed(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request,
            @NonNull CaptureResult partialResult) {
        super.onCaptureProgressed(session, request, partialResult);
        updateStates(partialResult);
    }

    @Override
    public void onCaptureSequenceAborted(@NonNull CameraCaptureSession session, int sequenceId) {
        super.onCaptureSequenceAborted(session, sequenceId);
    }

    @Override
    public void onCaptureSequenceCompleted(@NonNull CameraCaptureSession session, int sequenceId, long frameNumber) {
        super.onCaptureSequenceCompleted(session, sequenceId, frameNumber);
    }

    @Override
    public void onCaptureStarted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, long timestamp, long frameNumber) {
        super.onCaptureStarted(session, request, timestamp, frameNumber);
    }
}
