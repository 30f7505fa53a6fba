package com.drarerix.cameraselfie.sweetface.beauty.plus.face;

import com.renvozo.face.bean.MTFaceFeature;

/**
 * The age, gender and race the attribute detectors put on a detected face; 0 while a face has not
 * been through them.
 */
public class FaceAttributeHelper {
    private static final String KEY_AGE = "age";
    private static final String KEY_GENDER = "gender";
    private static final String KEY_RACE = "race";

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
}
