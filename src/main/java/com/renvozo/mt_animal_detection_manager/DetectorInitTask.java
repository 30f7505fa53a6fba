/*
 * Background task that builds the native detector from the manager's model paths, then, under the
 * manager's lock, either publishes it or destroys it if onStop has already run.
 */
package com.renvozo.mt_animal_detection_manager;

import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.camera.util.threads.NamedTask;
import com.renvozo.mtobjdetect.MTThingsDetectorNative;

class DetectorInitTask extends NamedTask {
    final AnimalDetectionManager manager;

    DetectorInitTask(AnimalDetectionManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void execute() {
        // Built outside the lock so that frames and onStop are not blocked while it is created.
        MTThingsDetectorNative detector = MTThingsDetectorNative.create(manager.modelPaths);

        synchronized (manager.lock) {
            if (manager.destroyed) {
                if (CameraLog.isEnabled()) {
                    CameraLog.debug("MTAnimalDetectionManage", "Animal Detector destroyed in LoadModel thread.");
                }
                detector.destroy();
            } else {
                manager.detector = detector;
            }
        }
    }
}
