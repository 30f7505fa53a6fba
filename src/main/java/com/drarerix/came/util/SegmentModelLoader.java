package com.drarerix.came.util;

import android.content.Context;

import com.elrovio.camera.face.FaceModelManager;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.materialmanager.ImageSegmentExecutor;

/**
 * Loads the face model used for segmentation. Any failure, including Errors thrown by the native
 * side, is logged and reported as false rather than thrown.
 */
public class SegmentModelLoader {
    private static final String modelFileName = "Meitu2did2.bin";

    public static boolean initModel(Context context) {
        // The preload is attempted only when the segment models are in place; otherwise the
        // result is false.
        if (ImageSegmentExecutor.isModelReady()) {
            try {
                FaceModelManager.getInstance().preLoadModel();
                return true;
            } catch (Throwable e) {
                Debug.c(e);
            }
        }
        return false;
    }
}
