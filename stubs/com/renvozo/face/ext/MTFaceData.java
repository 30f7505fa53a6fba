// Stand-in for the face SDK's detection result: the features of one detection and the size of the image they were found in.
package com.renvozo.face.ext;

import android.graphics.RectF;

import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.face.bean.MTImage;

import java.util.ArrayList;

public class MTFaceData {

    private final ArrayList<MTFaceFeature> features;
    private int detectWidth;
    private int detectHeight;

    public MTFaceData(MTImage image, ArrayList<MTFaceFeature> features) {
        this.features = features == null ? new ArrayList<MTFaceFeature>() : features;
    }

    public ArrayList<MTFaceFeature> getFaceFeautures() {
        return features;
    }

    public int getFaceCounts() {
        return features.size();
    }

    public int getDetectWidth() {
        return detectWidth;
    }

    public void setDetectWidth(int detectWidth) {
        this.detectWidth = detectWidth;
    }

    public int getDetectHeight() {
        return detectHeight;
    }

    public void setDetectHeight(int detectHeight) {
        this.detectHeight = detectHeight;
    }

    /** The face rects normalised to the detect size. */
    public ArrayList<RectF> getFaceRects() {
        ArrayList<RectF> rects = new ArrayList<>();
        for (MTFaceFeature feature : features) {
            if (feature.faceBounds != null && detectWidth > 0 && detectHeight > 0) {
                rects.add(new RectF(feature.faceBounds.left / detectWidth, feature.faceBounds.top / detectHeight,
                        feature.faceBounds.right / detectWidth, feature.faceBounds.bottom / detectHeight));
            }
        }
        return rects;
    }

    public RectF getFaceRectFirst() {
        ArrayList<RectF> rects = getFaceRects();
        return rects.isEmpty() ? null : rects.get(0);
    }
}
