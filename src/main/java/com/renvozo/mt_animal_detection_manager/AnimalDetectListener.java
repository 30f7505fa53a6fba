package com.renvozo.mt_animal_detection_manager;

import com.renvozo.library.camera.node.FrameNode;
import com.renvozo.library.render.core.annotation.ProcessThread;
import com.renvozo.mtobjdetect.MTAnimalData;

public interface AnimalDetectListener extends FrameNode {
    /**
     * @return 是否启用监听器
     */
    boolean isEnabled();

    /**
     * Runs on the processing thread; the data is pooled and reused after the frame, so it should
     * not be kept.
     */
    @ProcessThread
    void onAnimalDetected(MTAnimalData data, int previewWidth, int previewHeight);
}
