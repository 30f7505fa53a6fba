package com.elrovio.camera.face;

import android.graphics.PointF;

import com.renvozo.core.MTRtEffectFaceData;
import com.renvozo.core.MTRtEffectRender;
import com.renvozo.core.types.FaceData;

import java.util.ArrayList;

/**
 * Copies face detection results into the structure the real-time effect renderer takes.
 */
public class FaceDataConverter {

    /**
     * 转换检测数据 FaceData和MTRtEffectFaceData数据结构不相同,需要对数据结构进行转换
     */
    public static void copyFaceData(com.renvozo.core.types.FaceData bdFaceData, MTRtEffectRender render) {
        if (bdFaceData == null) {
            return;
        }

        // The converted data is not returned to the caller; it only reaches the renderer, so a
        // null render drops it.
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
        // Every face index from 0 to getFaceCount minus 1 gets an ID, a rect and 2D landmarks;
        // gender and race fall back to the undefined values.
        for (int i = 0, size = bdFaceData.getFaceCount(); i < size; i++) {
            result.setFaceID(i, bdFaceData.getFaceID(i));
            result.setFaceRect(i, bdFaceData.getNormalizedFaceRect(i));
            ArrayList<PointF> landmarks = bdFaceData.getFaceLandmarkRatio(i, 2);
            result.setFaceLandmark2D(landmarks.toArray(new PointF[landmarks.size()]), i);
            if (bdFaceData.getGender(i) == FaceData.MTGender.FEMALE) {
                result.setGender(i, MTRtEffectFaceData.RtEffectGender.FEMALE);
            } else if (bdFaceData.getGender(i) == FaceData.MTGender.MALE) {
                result.setGender(i, MTRtEffectFaceData.RtEffectGender.MALE);
            } else {
                result.setGender(i, MTRtEffectFaceData.RtEffectGender.UNDEFINE_GENDER);
            }

            // An age of 0 is treated as unknown and left unset.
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
}
