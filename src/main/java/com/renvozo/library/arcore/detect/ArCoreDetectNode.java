package com.renvozo.library.arcore.detect;

import com.renvozo.library.camera.node.PassiveNode;

/**
 * 用于处理ARCore检测相关逻辑的基础接口。
 */
public interface ArCoreDetectNode extends PassiveNode {

    /**
     * 当前是否存在进行检测
     */
    boolean hasDetection();

    /**
     * 更新AR Camera 的观察矩阵和投影矩阵
     *
     * @param projectionMatrix 投影矩阵
     * @param viewMatrix       观察矩阵
     */
    void onMatricesUpdated(float[] projectionMatrix, float[] viewMatrix);
}
