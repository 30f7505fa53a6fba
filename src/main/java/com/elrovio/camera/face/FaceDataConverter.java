/*
 * Copies face-detection results into the face data of two renderers: MTRtEffectFaceData for the
 * effect renderer and MTFilterFaceDataJNI for the filter renderer. A FaceData source is read
 * through getNormalizedFaceRect and getFaceLandmarkRatio and copied without any scaling here,
 * while convert takes pixel-based MTFaceFeature lists and divides them by the detect size. Every
 * copy sets the face count and detect size first, then fills each face by its index from 0 to
 * count − 1.
 */
package com.elrovio.camera.face;

import android.graphics.PointF;
import android.graphics.RectF;

import com.renvozo.core.MTRtEffectFaceData;
import com.renvozo.core.MTRtEffectRender;
import com.renvozo.core.filtergl.facedata.MTFilterFaceDataJNI;
import com.renvozo.core.types.FaceData;
import com.renvozo.face.bean.MTFaceFeature;

import java.util.ArrayList;
import java.util.List;

public class FaceDataConverter {

    /**
     * 转换检测数据 FaceData和MTRtEffectFaceData数据结构不相同,需要对数据结构进行转换
     */
    public static void copyFaceData(com.renvozo.core.types.FaceData bdFaceData, MTRtEffectRender render) {
        // A null source leaves the renderer's current face data untouched, because nothing reaches
        // copyFaceDataTo.
        if (bdFaceData == null) {
            return;
        }

        copyFaceDataTo(bdFaceData, new MTRtEffectFaceData(), render);

    }

    public static void copyFaceDataTo(FaceData bdFaceData, MTRtEffectFaceData result, MTRtEffectRender render) {
        if (bdFaceData == null) {
            return;
        }
        if (result == null) {
            return;
        }
        result.setFaceCount(bdFaceData.getFaceCount());
        result.setDetectSize(bdFaceData.getDetectWidth(), bdFaceData.getDetectHeight());
        for (int i = 0, size = bdFaceData.getFaceCount(); i < size; i++) {
            result.setFaceID(i, bdFaceData.getFaceID(i));
            result.setFaceRect(i, bdFaceData.getNormalizedFaceRect(i));
            ArrayList<PointF> landmarks = bdFaceData.getFaceLandmarkRatio(i, 2);
            result.setFaceLandmark2D(landmarks.toArray(new PointF[landmarks.size()]), i);
            // Gender and race map enum to enum, and any source value not listed, null included,
            // falls to the undefined member.
            if (bdFaceData.getGender(i) == FaceData.MTGender.FEMALE) {
                result.setGender(i, MTRtEffectFaceData.RtEffectGender.FEMALE);
            } else if (bdFaceData.getGender(i) == FaceData.MTGender.MALE) {
                result.setGender(i, MTRtEffectFaceData.RtEffectGender.MALE);
            } else {
                result.setGender(i, MTRtEffectFaceData.RtEffectGender.UNDEFINE_GENDER);
            }

            // An age of 0 is not copied, so this method leaves the target's age for that slot
            // unchanged.
            if (bdFaceData.getAge(i) != 0) {
                result.setAge(i, bdFaceData.getAge(i));
            }
            if (bdFaceData.getRace(i) == FaceData.MTRace.YELLOW_SKIN_RACE) {
                result.setRace(i, MTRtEffectFaceData.RtEffectRace.YELLOW_SKIN_RACE);
            } else if (bdFaceData.getRace(i) == FaceData.MTRace.BLACK_SKIN_RACE) {
                result.setRace(i, MTRtEffectFaceData.RtEffectRace.BLACK_SKIN_RACE);
            } else if (bdFaceData.getRace(i) == FaceData.MTRace.WHITE_SKIN_RACE) {
                result.setRace(i, MTRtEffectFaceData.RtEffectRace.WHITE_SKIN_RACE);
            } else {
                result.setRace(i, MTRtEffectFaceData.RtEffectRace.UNDEFINE_SKIN_RACE);
            }
        }
        if (render != null) {
            render.setFaceData(result);
        }
    }

    /**
     * Copies the faces a detection found into the filter renderer's face data. The features hold
     * pixels of the detected image, the filter data takes values relative to its size; a mirrored
     * frame (front camera) turns x round.
     */
    public static void convert(List<MTFaceFeature> features, MTFilterFaceDataJNI result, int width, int height, boolean mirror) {
        // A null target or a non-positive size returns early, since a zero size would turn every
        // division below into infinity or NaN.
        if (result == null || width <= 0 || height <= 0) {
            return;
        }
        int count = features == null ? 0 : features.size();
        result.setFaceCount(count);
        result.setDetectSize(width, height);
        for (int i = 0; i < count; i++) {
            MTFaceFeature feature = features.get(i);
            result.setFaceID(i, feature.ID);
            // A face without bounds or points keeps whatever rect or landmarks result already held
            // for that slot.
            if (feature.faceBounds != null) {
                RectF rect = feature.faceBounds;
                float left = rect.left / width;
                float right = rect.right / width;
                // Mirroring flips x as 1 − x and swaps the two edges so left stays below right.
                // With width 1000, left 100 and right 300 give 0.1 and 0.3, which mirror to left
                // 0.7 and right 0.9.
                result.setFaceRect(i, new RectF(mirror ? 1f - right : left, rect.top / height,
                        mirror ? 1f - left : right, rect.bottom / height));
            }
            if (feature.facePoints != null) {
                PointF[] points = new PointF[feature.facePoints.length];
                for (int p = 0; p < points.length; p++) {
                    float x = feature.facePoints[p].x / width;
                    // Points get the same flip: x 250 of width 1000 becomes 0.25, or 0.75 when
                    // mirrored. y is only scaled.
                    points[p] = new PointF(mirror ? 1f - x : x, feature.facePoints[p].y / height);
                }
                result.setFaceLandmark2D(i, points);
            }
        }
    }

    /** The faces of a detection, as the filter renderer takes them. */
    public static MTFilterFaceDataJNI toFilterData(FaceData faceData) {
        MTFilterFaceDataJNI result = new MTFilterFaceDataJNI();
        // A null source yields an empty object rather than null, so callers can pass the result on
        // without checking it.
        if (faceData == null) {
            return result;
        }
        result.setFaceCount(faceData.getFaceCount());
        result.setDetectSize(faceData.getDetectWidth(), faceData.getDetectHeight());
        for (int i = 0; i < faceData.getFaceCount(); i++) {
            result.setFaceID(i, faceData.getFaceID(i));
            result.setFaceRect(i, faceData.getNormalizedFaceRect(i));
            ArrayList<PointF> landmarks = faceData.getFaceLandmarkRatio(i, 2);
            // The filter type takes the face index first, the reverse of the argument order in the
            // effect type's setFaceLandmark2D call above.
            result.setFaceLandmark2D(i, landmarks.toArray(new PointF[landmarks.size()]));
        }
        return result;
    }
}

