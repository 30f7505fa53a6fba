/*
 * Sends face attributes to analytics. reportFromBitmap wraps a Bitmap in a NativeBitmap, runs
 * reportPhotoInfo on it and then recycles the native copy. reportPhotoInfo runs face detection
 * and, for the first face found, logs age, gender and ethnicity as separate events, the last
 * through reportEthnicity. reportUserProperties logs age and gender of a given face together as
 * one event with two parameters. In both methods, gender code 0 becomes 女 and any other code
 * becomes 男.
 */
package com.drarerix.came.statistics;

import android.graphics.Bitmap;
import android.support.annotation.WorkerThread;

import com.renvozo.core.types.NativeBitmap;
import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.library.utils.bitmap.BitmapUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.face.FaceAttributeHelper;
import com.drarerix.cameraselfie.sweetface.beauty.plus.face.FaceDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FaceStatistics {

    public static void reportFromBitmap(Bitmap srcBmp) {
        if (!BitmapUtils.isValid(srcBmp))
            return;
        // This native copy is owned here; the finally block recycles it even if detection throws.
        NativeBitmap inputBmp = NativeBitmap.createBitmap(srcBmp);
        try {
            reportPhotoInfo(inputBmp);
        } finally {
            if (inputBmp != null && !inputBmp.isRecycled())
                inputBmp.recycle();
        }
    }

    /*人种分析*/
    private static void reportEthnicity(MTFaceFeature mtFaceFeature) {
        if (mtFaceFeature == null)
            return;
        // Codes 0 to 5 map to named groups; any other code is reported as 未知.
        int ethnicity = FaceAttributeHelper.getEthnicity(mtFaceFeature);
        Map<String, String> map = new HashMap<>(3);
        if (ethnicity == 0) {
            map.put("data", "白种人");
        } else if (ethnicity == 1) {
            map.put("data", "黄种人");
        } else if (ethnicity == 2) {
            map.put("data", "黑种人");
        } else if (ethnicity == 3) {
            map.put("data", "印度北部");
        } else if (ethnicity == 4) {
            map.put("data", "印度南部");
        } else if (ethnicity == 5) {
            map.put("data", "东南亚");
        } else {
            map.put("data", "未知");
        }
        AnalyticsAgent.logEventWithParams("userinform_ethnicity", map);
    }


    /*获取人种以及基本统计*/
    @WorkerThread
    public static void reportPhotoInfo(NativeBitmap inputBmp) {
        // Recycled or zero-sized input returns before detection runs.
        if (inputBmp == null || inputBmp.isRecycled() || inputBmp.getWidth() == 0 || inputBmp.getHeight() == 0)
            return;
        ArrayList<MTFaceFeature> mtFaceFeatures;
        mtFaceFeatures = FaceDataManager.getInstance().detectFaces(inputBmp);
        if (mtFaceFeatures != null && mtFaceFeatures.size() > 0) {
            // Only the first detected face is reported; with no faces, nothing is logged.
            MTFaceFeature firstFace = mtFaceFeatures.get(0);
            AnalyticsAgent.logKeyValueEvent("userinform_photoage", "data", FaceAttributeHelper.getAge(firstFace) + "");
            // Any non-zero gender code is reported as 男.
            if (FaceAttributeHelper.getGender(firstFace) != 0) {
                AnalyticsAgent.logKeyValueEvent("userinform_photogender", "data", "男");
            } else {
                AnalyticsAgent.logKeyValueEvent("userinform_photogender", "data", "女");
            }
            reportEthnicity(mtFaceFeatures.get(0));
        }
    }

    @WorkerThread
    public static void reportUserProperties(MTFaceFeature mtFaceFeature){
        if(mtFaceFeature == null){
            return;
        }

        // Holds two entries, age and gender, which are sent together as one event.
        Map<String, String> map = new HashMap<>(3);
        map.put("年龄", FaceAttributeHelper.getAge(mtFaceFeature) +"");
        int gender = FaceAttributeHelper.getGender(mtFaceFeature);
        if(gender == 0){
            map.put("性别", "女");
        }else{
            map.put("性别", "男");
        }
        AnalyticsAgent.logEventWithParams("selfie_userproperties",map);
    }
}
