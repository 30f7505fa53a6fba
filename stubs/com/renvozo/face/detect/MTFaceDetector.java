// Stand-in for the native face detector: it finds no faces.
package com.renvozo.face.detect;

import android.content.Context;

import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.face.bean.MTImage;
import com.renvozo.face.bean.MTModels;
import com.renvozo.face.detect.feature.MTAttributeDetector;

import java.util.ArrayList;

public class MTFaceDetector {

    /** Detect modes: still images or video frames, with face alignment (and ears). */
    public static class MTFaceDetectMode {
        public static final int MTFACE_MODE_IMAGE_FD_FA_EARS = 1;
        public static final int MTFACE_MODE_VIDEO_FD_FA_FAST = 2;
        public static final int MTFACE_MODE_VIDEO_FD_FA_NORMAL = 3;
    }

    public MTFaceDetector(Context context) {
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
        return new ArrayList<>();
    }

    public ArrayList<MTFaceFeature> detect(MTImage image, MTImage detectImage, ArrayList<MTFaceFeature> lastFeatures) {
        return new ArrayList<>();
    }
}
