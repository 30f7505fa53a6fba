package com.renvozo.library.camera.node.listener;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.nodes.listeners.NodeListener;
import com.renvozo.library.pipeline.core.annotation.ActionMarker;
import com.renvozo.library.gl.engine.annotation.EventMarker;

/**
 * Camera commands passed to nodes. The marker annotations split them into events and actions; the
 * aspect-ratio change callback may arrive on any thread.
 */
public interface CameraActionNode extends NodeListener {

    @EventMarker
    void setAspectRatio(@NonNull MTCamera.AspectRatio ratio);

    @AnyThread
    void onAspectRatioChanged(@NonNull MTCamera.AspectRatio oldRatio, @NonNull MTCamera.AspectRatio newRatio);

    @ActionMarker
    void applySettings(MTCamera.CameraSettings settings);

    @ActionMarker
    void applySettings(MTCamera camera, MTCamera.CameraSettings settings);

    void setFlashMode(String flashMode);

    @EventMarker
    void takePicture();

    void setFocusMode(String focusMode);

    void cancelTakePicture();

    @EventMarker
    void startRecording();

    @ActionMarker
    void stopRecording();

    void switchCamera();

    @ActionMarker
    void openCamera();

    @ActionMarker
    void closeCamera();

    @ActionMarker
    void startPreview();

    @ActionMarker
    void stopPreview();
}
