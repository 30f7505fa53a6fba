/*
 * Builds the detector's native hand-gesture model on the loader thread from the three registered
 * model paths. Once the model is set, incrementCounters stops queueing loaders and detectHands
 * starts running it.
 */
package com.renvozo.library.camera.component.handgesture;

import com.renvozo.core.mthandgesture.MTHandGesture;
import com.renvozo.library.camera.util.CameraLog;

class HandGestureLoader implements Runnable {
    final HandGestureDetector detector;

    HandGestureLoader(HandGestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public void run() {
        // Several loaders can be queued by successive frames. The lock and this null check ensure
        // that only one of them builds the model; the others find it already set and return.
        synchronized (detector.modelLock) {
            if (detector.handGesture == null) {
                String gesturePath = detector.modelPaths.get(HandGestureDetector.KEY_GESTURE_MODEL);
                String rcnnPath = detector.modelPaths.get(HandGestureDetector.KEY_RCNN_MODEL);
                String rpnPath = detector.modelPaths.get(HandGestureDetector.KEY_RPN_MODEL);

                // If any path is missing, the loader logs and returns without building a model.
                // handGesture stays null, so the next frame queues another attempt.
                if (gesturePath == null) {
                    if (CameraLog.isLoggable()) {
                        CameraLog.log("MTHandGestureDetector", "Lack of gesture model, please add model firstly ");
                    }
                    return;
                }
                if (rcnnPath == null) {
                    if (CameraLog.isLoggable()) {
                        CameraLog.log("MTHandGestureDetector", "Lack of rcnn model, please add model firstly ");
                    }
                    return;
                }
                if (rpnPath == null) {
                    if (CameraLog.isLoggable()) {
                        CameraLog.log("MTHandGestureDetector", "Lack of rpn model, please add model firstly ");
                    }
                    return;
                }

                // The three paths are passed along with the detector's AssetManager.
                detector.handGesture = new MTHandGesture(gesturePath, rcnnPath, rpnPath, true, detector.assetManager);
                if (CameraLog.isLoggable()) {
                    CameraLog.log("MTHandGestureDetector", "mHandGestureDetecor has been initialized");
                }
            }
        }
    }
}
