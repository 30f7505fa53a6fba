/*
 * Reads the rounded age, gender and race out of a face feature's attribute map. It also copies a
 * list of detected features into a FaceData, scaling rects and landmarks by the image size when
 * asked. The three getters share one lookup that falls back to 0, and fillFaceData calls them
 * after checking that the gender and race keys exist.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.face;

import android.graphics.PointF;
import android.graphics.RectF;

import com.renvozo.core.types.FaceData;
import com.renvozo.face.bean.MTFaceFeature;

import java.util.ArrayList;

/**
 * The age, gender and race the attribute detectors put on a detected face; 0 while a face has not
 * been through them.
 */
public class FaceAttributeHelper {
    private static final String KEY_AGE = "age";
    private static final String KEY_GENDER = "gender";
    private static final String KEY_RACE = "race";

    /**
     * Rounds the stored Float to the nearest int, so 24.6 gives 25; a null feature, a null map or
     * a missing key gives 0.
     */
    private static int attribute(MTFaceFeature feature, String key) {
        if (feature == null || feature.attributes == null) {
            return 0;
        }
        Float value = feature.attributes.get(key);
        return value == null ? 0 : Math.round(value);
    }

    public static int getAge(MTFaceFeature feature) {
        return attribute(feature, KEY_AGE);
    }

    public static int getGender(MTFaceFeature feature) {
        return attribute(feature, KEY_GENDER);
    }

    public static int getEthnicity(MTFaceFeature feature) {
        return attribute(feature, KEY_RACE);
    }

    /**
     * Puts the detected faces into faceData: ids, rects and landmarks (divided by the image size
     * when normalize is set, as faceData keeps them normalised), and age, gender and race where the
     * attribute detectors gave them.
     */
    public static void fillFaceData(ArrayList<MTFaceFeature> features, FaceData faceData, int width, int height, boolean normalize) {
        if (faceData == null) {
            return;
        }
        // Clearing first means faces left from an earlier call do not remain when fewer faces are
        // given now.
        faceData.clear();
        faceData.setDetectSize(width, height);
        int count = features == null ? 0 : features.size();
        faceData.setFaceCount(count);
        // With normalize set and a width of 720, sx is 1/720, so a left edge at 360 becomes 0.5; a
        // width of 0 keeps the scale at 1 rather than dividing by zero.
        float sx = normalize && width > 0 ? 1f / width : 1f;
        float sy = normalize && height > 0 ? 1f / height : 1f;
        for (int i = 0; i < count; i++) {
            MTFaceFeature feature = features.get(i);
            faceData.setFaceID(i, feature.ID);
            if (feature.faceBounds != null) {
                RectF b = feature.faceBounds;
                faceData.setNormalizedFaceRect(i, new RectF(b.left * sx, b.top * sy, b.right * sx, b.bottom * sy));
            }
            if (feature.facePoints != null) {
                ArrayList<PointF> points = new ArrayList<>(feature.facePoints.length);
                for (PointF point : feature.facePoints) {
                    points.add(new PointF(point.x * sx, point.y * sy));
                }
                faceData.setFaceLandmarkRatio(i, points);
            }
            if (feature.attributes == null) {
                continue;
            }
            // Age is set whenever the map exists, as 0 when its key is missing; gender and race
            // are set only when their keys exist.
            faceData.setAge(i, getAge(feature));
            if (feature.attributes.containsKey(KEY_GENDER)) {
                int gender = getGender(feature);
                // The rounded value is compared with each enum constant's id; a value that matches
                // none leaves the gender unset.
                for (FaceData.MTGender value : FaceData.MTGender.values()) {
                    if (value.id == gender) {
                        faceData.setGender(i, value);
                    }
                }
            }
            if (feature.attributes.containsKey(KEY_RACE)) {
                int race = getEthnicity(feature);
                for (FaceData.MTRace value : FaceData.MTRace.values()) {
                    if (value.id == race) {
                        faceData.setRace(i, value);
                    }
                }
            }
        }
    }
}
