// Stand-in for the face SDK's face data geometry: cuts and scales the faces with their image.
package com.renvozo.face.ext;

import android.graphics.PointF;
import android.graphics.RectF;

import com.renvozo.face.bean.MTFaceFeature;

public class MTFaceDataUtils {

    /** Keeps the faces in the part of the image given by rect, normalised to the detect size. */
    public static void cutFaceData(MTFaceData data, RectF rect) {
        if (data == null || rect == null) {
            return;
        }
        float dx = rect.left * data.getDetectWidth();
        float dy = rect.top * data.getDetectHeight();
        for (MTFaceFeature feature : data.getFaceFeautures()) {
            if (feature.faceBounds != null) {
                feature.faceBounds.offset(-dx, -dy);
            }
            if (feature.facePoints != null) {
                for (PointF point : feature.facePoints) {
                    point.offset(-dx, -dy);
                }
            }
        }
        data.setDetectWidth(Math.round(rect.width() * data.getDetectWidth()));
        data.setDetectHeight(Math.round(rect.height() * data.getDetectHeight()));
    }

    public static void scaleFaceData(MTFaceData data, float scale) {
        if (data == null) {
            return;
        }
        for (MTFaceFeature feature : data.getFaceFeautures()) {
            if (feature.faceBounds != null) {
                feature.faceBounds.set(feature.faceBounds.left * scale, feature.faceBounds.top * scale,
                        feature.faceBounds.right * scale, feature.faceBounds.bottom * scale);
            }
            if (feature.facePoints != null) {
                for (PointF point : feature.facePoints) {
                    point.set(point.x * scale, point.y * scale);
                }
            }
        }
        data.setDetectWidth(Math.round(data.getDetectWidth() * scale));
        data.setDetectHeight(Math.round(data.getDetectHeight() * scale));
    }
}
