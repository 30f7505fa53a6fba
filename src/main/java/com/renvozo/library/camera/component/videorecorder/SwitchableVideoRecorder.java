/*
 * Forwards recording calls to one of two recorders chosen by recorderType: 1 selects the hardware
 * recorder and any other value the software one. The constructor accepts only a
 * HardwareVideoRecorder and a SoftwareVideoRecorder, then applies the initial type. switchRecorder
 * changes the type later, toggling the software recorder's texture cropping and the camera's
 * preview callback to match.
 */
package com.renvozo.library.camera.component.videorecorder;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.renvozo.library.camera.MTCamera;

/**
 * 可在硬编码与软编码录制器之间切换的视频录制器
 */
public class SwitchableVideoRecorder extends VideoRecorderBase {

    @NonNull
    private VideoRecorderBase hardwareRecorder;
    @NonNull
    private VideoRecorderBase softwareRecorder;
    // 0 使用软编码录制器，1 使用硬编码录制器
    @RecorderType
    private int recorderType = 0;

    public SwitchableVideoRecorder(
            @NonNull VideoRecorderBase videoRecorderHardware,
            @NonNull VideoRecorderBase videoRecorderSoftware) {
        if (!(videoRecorderHardware instanceof HardwareVideoRecorder)) {
            throw new IllegalArgumentException("videoRecorderHardware can't be cast to MTVideoRecorderHardware.");
        }
        if (!(videoRecorderSoftware instanceof SoftwareVideoRecorder)) {
            throw new IllegalArgumentException("videoRecorderHardware can't be cast to MTVideoRecorderSoftware.");
        }
        hardwareRecorder = videoRecorderHardware;
        softwareRecorder = videoRecorderSoftware;
        softwareRecorder.setCropTexture(false);
        // With the default type 0 this turns cropping back on; the preview callback starts only if
        // a camera is already set.
        switchRecorder(recorderType);
    }

    @Override
    public void startRecording(RecordParams params) {
        // Only 1 selects the hardware recorder; other values go to the software recorder, as in
        // every delegating method below.
        if (recorderType == 1) {
            hardwareRecorder.startRecording(params);
        } else {
            softwareRecorder.startRecording(params);
        }
    }

    @MainThread
    public void switchRecorder(@RecorderType int recorderTypeBak) {
        recorderType = recorderTypeBak;
        final MTCamera camera = this.camera;
        // Type 0 enables cropping and preview callbacks; every other type disables both.
        if (recorderType == 0) {
            softwareRecorder.setCropTexture(true);
            if (camera != null) {
                camera.startPreviewCallback();
            }
        } else {
            softwareRecorder.setCropTexture(false);
            if (camera != null) {
                this.camera.stopPreviewCallback();
            }
        }
    }

    public void onSessionIdChanged(String sessionId) {

    }

    @Override
    public long getDuration() {
        if (recorderType == 1) {
            return hardwareRecorder.getDuration();
        } else {
            return softwareRecorder.getDuration();
        }
    }

    @Override
    public MTCamera.ImageSize getOutputSize() {
        if (recorderType == 1) {
            return hardwareRecorder.getOutputSize();
        } else {
            return softwareRecorder.getOutputSize();
        }
    }

    @Override
    public boolean isRecording() {
        if (recorderType == 1) {
            return hardwareRecorder.isRecording();
        } else {
            return softwareRecorder.isRecording();
        }
    }

    @Override
    public void stopRecording() {
        if (recorderType == 1) {
            hardwareRecorder.stopRecording();
        } else {
            softwareRecorder.stopRecording();
        }
    }
}
