package com.renvozo.library.arcore.camera.node;

import com.renvozo.library.arcore.ArCoreCamera;
import com.renvozo.library.camera.nodes.listeners.NodeListener;

/**
 * 该接口用于节点感知到 ArCoreCamera
 *
 */
public interface ArCoreSessionAware extends NodeListener {


    /**
     * 绑定 ArCoreCamera
     *
     * @param arCameraCallback 回调监听
     */
    void onSessionAttached(ArCoreCamera arCameraCallback);
}
