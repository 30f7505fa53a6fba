package com.renvozo.library.arcore.detect;

import com.google.ar.core.AugmentedFace;
import com.renvozo.library.camera.node.PassiveNode;

import java.util.List;

/**
 * 用于处理ARCore人脸相关逻辑的基础接口。
 */
public interface AugmentedFaceNode extends PassiveNode {

    /**
     * 当前是否存在进行检测
     */
    boolean hasFaces();

    /**
     * 更新人脸检测结果
     *
     * @param faces 人脸列表
     */
    void onFacesUpdated(List<AugmentedFace> faces);
}
