package com.renvozo.library.arcore.camera.listener;

import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import com.google.ar.core.Session;
import com.google.ar.core.TrackingState;
import com.renvozo.library.arcore.ArCoreCamera;
import com.renvozo.library.arcore.ArCoreCamera.CameraInfo;
import com.renvozo.library.gl.core.annotation.RenderThread;
import com.renvozo.library.gl.core.annotation.RenderThread;

/**
 * ArCore相关事件回调
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface ArCoreListener {

    /**
     * Arcore session创建成功时通知
     *
     * @param callback  创建ar Session的ArCoreCamera
     * @param session   ARcore session
     * @param cameraInfo CameraInfo
     */
    void onSessionReady(ArCoreCamera callback, Session session, CameraInfo cameraInfo);

    /**
     * Arcore session 开始工作时通知
     */
    @RenderThread
    void onArCoreStart();

    /**
     * Arcore session 结束工作时通知
     */
    void onArCorePause();

    /**
     * Called when ArCore reports a failure, with the reason as text.
     */
    void onArCoreError(String reason);

    /**
     * Called on the render thread when rendering resumes.
     */
    @RenderThread
    void onArCoreResume();

    /**
     * 预览开始
     */
    void onPreviewStart();

    /**
     * 预览停止
     */
    void onPreviewStop();

    /**
     * 相机打开
     */
    void onCameraOpened();

    /**
     * 相机关闭
     */
    void onCameraClosed();

    /**
     * Called when a frame is updated.
     */
    void onFrameUpdate();

    /**
     * Called when a frame is drawn.
     */
    void onDrawFrame();

    /**
     * Surface changed 回调
     */
    void onSurfaceChanged();

    /**
     * Surface destroyed 回调
     */
    void onSurfaceDestroyed();

    /**
     * release 回调
     */
    void onRelease();

    /**
     * stop 回调
     */
    void onStop();

    /**
     * 跟踪状态改变时通知
     *
     * @param previous 之前的状态
     * @param current  当前状态
     */
    @RenderThread
    void onTrackingStateChanged(@Nullable TrackingState previous, TrackingState current);
}
