package com.renvozo.library.arcore.camera.node;

import android.support.annotation.NonNull;

import com.renvozo.library.arcore.camera.listener.ArCoreListener;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.nodes.listeners.NodeListener;

/**
 * 此接口组合{@link ArCoreListener}和{@link NodeListener}所提供的监听事件。
 *
 * @see ArCoreListener
 * @see NodeListener
 */
public interface ArCoreCameraListener extends ArCoreListener, NodeListener {

    /**
     * MTCameraNode 预览配置完成通知
     *
     * @param cameraRatio 相机比例
     */
    void onCameraConfigured(@NonNull MTCamera.AspectRatio cameraRatio);

    /**
     * MTCameraNode 预览比例改变后通知
     *
     * @param oldAspectRatio 旧的比例
     * @param aspectRatio 新的比例
     */
    void onCameraSizeChanged(@NonNull MTCamera.AspectRatio oldAspectRatio, @NonNull MTCamera.AspectRatio aspectRatio);

}
