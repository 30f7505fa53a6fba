/*
 * Callbacks for camera actions: aspect ratio selection and change, settings, attach and detach,
 * capture start and end with a path, show, hide, open, close, focus, reset, buffer clearing and
 * zoom locking. onAspectRatioChanged is annotated as callable from any thread, so implementations
 * must not assume the main thread. Other members carry the library's event or action markers.
 */
package com.renvozo.library.camera.node.listener;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.nodes.listeners.NodeListener;
import com.renvozo.library.pipeline.core.annotation.ActionMarker;
import com.renvozo.library.gl.engine.annotation.EventMarker;

public interface CameraActionNode extends NodeListener {

    @EventMarker
    void onAspectRatioSelected(@NonNull MTCamera.AspectRatio ratio);

    @AnyThread
    void onAspectRatioChanged(@NonNull MTCamera.AspectRatio oldRatio, @NonNull MTCamera.AspectRatio newRatio);

    @ActionMarker
    void onSettingsChanged(MTCamera.CameraSettings settings);

    @ActionMarker
    void onCameraAttached(MTCamera camera, MTCamera.CameraSettings settings);

    void onCapture(String path);

    @EventMarker
    void onShow();

    void onCaptureEnd(String path);

    void onHide();

    @EventMarker
    void onOpen();

    @ActionMarker
    void onClose();

    void onFocus();

    @ActionMarker
    void onDetach();

    @ActionMarker
    void onReset();

    @ActionMarker
    void clearBuffer();

    @ActionMarker
    void lockZoom();
}
