package com.elrovio.camera.facerecognition;

import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.task.NamedTask;
import com.elrovio.camera.face.FaceModelManager;

/**
 * Loads the face recognition model ahead of use, so the first recognition on the camera does not
 * wait for it.
 */
public final class FaceRecognitionManager {

    private static volatile boolean preloaded;

    private FaceRecognitionManager() {
    }

    public static void preload() {
        if (preloaded) {
            return;
        }
        preloaded = true;
        TaskRunner.executeSlow(new NamedTask("FaceRecognitionPreload") {
            @Override
            public void execute() {
                FaceModelManager.getInstance().preLoadModel();
            }
        });
    }
}
