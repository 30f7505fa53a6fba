// Stand-in for the native face detector: it finds no faces; only a test's own call to setFaceForTest gives it one face to find.
package com.renvozo.face.detect;

import android.content.Context;

import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.face.bean.MTImage;
import com.renvozo.face.bean.MTModels;
import com.renvozo.face.detect.feature.MTAttributeDetector;

import java.util.ArrayList;

public class MTFaceDetector {
    private static MTFaceFeature testFace;

    /** Detect modes: still images or video frames, with face alignment (and ears). */
    public static class MTFaceDetectMode {
        public static final int MTFACE_MODE_IMAGE_FD_FA_EARS = 1;
        public static final int MTFACE_MODE_VIDEO_FD_FA_FAST = 2;
        public static final int MTFACE_MODE_VIDEO_FD_FA_NORMAL = 3;
    }

    public MTFaceDetector(Context context) {
    }

    /** For tests only: the one face (in the detected image's pixels) that every detection finds; null finds none again. */
    public static synchronized void setFaceForTest(MTFaceFeature face) {
        testFace = face;
    }

    private static synchronized ArrayList<MTFaceFeature> found() {
        ArrayList<MTFaceFeature> faces = new ArrayList<>();
        if (testFace != null) {
            faces.add((MTFaceFeature) testFace.clone());
        }
        return faces;
    }

    public boolean loadModels(MTModels models) {
        return models != null;
    }

    public boolean loadModelsWithMode(MTModels models, int mode) {
        return models != null;
    }

    public void setDetectMode(int mode) {
    }

    public void setFaceLimit(int limit) {
    }

    public void setScoreThreshold(float threshold) {
    }

    public void setSmoothThreshold(float threshold) {
    }

    public void setPoseEstimationEnable(boolean enable) {
    }

    public void setVisibilityEnable(boolean enable) {
    }

    public void setEnableDetectUseTimePrint(boolean enable) {
    }

    public void setAttrDetectorsWorkWhenFaceIdChanged(ArrayList<MTAttributeDetector> detectors) {
    }

    public void reset() {
    }

    public ArrayList<MTFaceFeature> detect(MTImage image, ArrayList<MTFaceFeature> lastFeatures) {
        return found();
    }

    public ArrayList<MTFaceFeature> detect(MTImage image, MTImage detectImage, ArrayList<MTFaceFeature> lastFeatures) {
        return found();
    }
}
