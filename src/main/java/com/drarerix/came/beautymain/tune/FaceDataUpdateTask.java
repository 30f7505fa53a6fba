package com.drarerix.came.beautymain.tune;

import com.renvozo.core.types.FaceData;

/**
 * Hands new face data to a BeautyMainTuneGroup between frames.
 */
class FaceDataUpdateTask implements Runnable {
    final BeautyMainTuneGroup owner;
    final FaceData faceData;

    FaceDataUpdateTask(BeautyMainTuneGroup owner, FaceData faceData) {
        this.owner = owner;
        this.faceData = faceData;
    }

    @Override
    public void run() {
        owner.faceData = faceData;
    }
}
