/*
 * Passive node that receives animal detection results, called by the manager only while isEnabled
 * returns true.
 */
package com.renvozo.mt_animal_detection_manager;

import com.renvozo.library.camera.node.PassiveNode;
import com.renvozo.library.gl.engine.annotation.ProcessMarker;
import com.renvozo.mtobjdetect.MTAnimalData;

public interface AnimalDetectListener extends PassiveNode {
    /**
     * @return 是否启用监听器
     */
    boolean isEnabled();

    @ProcessMarker
    void onAnimalDetected(MTAnimalData data, int previewWidth, int previewHeight);
}
