/*
 * Runs face detection on a NativeBitmap through the FaceDataManager singleton when executed. The
 * result is written straight into the group's faceData field, replacing any earlier value.
 */
package com.drarerix.came.beautymain.tune;

import com.renvozo.core.types.NativeBitmap;
import com.drarerix.came.util.task.NamedTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.face.FaceDataManager;

class FaceDataDetectTask extends NamedTask {
    final NativeBitmap bitmap;
    final BeautyTuneGroup group;

    FaceDataDetectTask(BeautyTuneGroup beautyTuneGroup, String name, NativeBitmap nativeBitmap) {
        super(name);
        this.group = beautyTuneGroup;
        this.bitmap = nativeBitmap;
    }

    @Override
    public void execute() {
        this.group.faceData = FaceDataManager.getInstance().detectFaceDataSafe(this.bitmap);
    }
}
