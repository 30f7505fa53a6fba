/*
 * Classifies camera mode integers and device regions. The mode predicates split 0 to 12 into
 * portrait modes 5 to 7 and beauty modes 0 to 4 and 8 to 12, so each of those values falls in
 * exactly one group. Within the beauty set, 9 is also the video mode and 8 the edit mode, and the
 * live modes are the beauty modes minus 8 and 9. Each region check combines four DeviceUtil
 * country tests.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.util;

import android.content.Context;

import com.elrovio.camera.CameraAnnotations;
import com.drarerix.came.util.DeviceUtil;

public class ModeTypes {

    /**
     * These arrays repeat the sets in isPortraitMode and isBeautyMode, so changing a mode set
     * means changing both the array and its predicate.
     */
    public static int[] portraitModeTypes = {5, 6, 7};
    public static int[] beautyModeTypes = {0, 1, 2, 3, 4, 8, 9, 10, 11, 12};

    /**
     * true：表示是Region 1地区，  false：表示不是Region 1地区
     */
    public static boolean isRegionOne(Context context){
        return DeviceUtil.isJapan(context)|| DeviceUtil.isKorea(context) || DeviceUtil.isTaiwan(context)|| DeviceUtil.isHongKong(context) ;
    }

    public static boolean isRegionTwo(Context context){
        // A device that matches neither region returns false from both checks.
        return DeviceUtil.isIndia(context) ||DeviceUtil.isIndonesia(context)|| DeviceUtil.isPhilippines(context) || DeviceUtil.isBrazil(context);
    }

    public static boolean isPortraitMode(@CameraAnnotations.ModeType int modeType) {
        return modeType == 5 || modeType == 6
                || modeType == 7;
    }

    public static boolean isVideoMode(int mode) {
        return mode == 9;
    }

    public static boolean isBeautyMode(@CameraAnnotations.ModeType int modeType) {
        return modeType == 0
                || modeType == 1
                || modeType == 2
                || modeType == 3
                || modeType == 4
                || modeType == 8
                || modeType == 9
                || modeType == 10
                || modeType == 11
                || modeType == 12;
    }

    public static boolean isEditMode(@CameraAnnotations.ModeType int modeType){
        return modeType == 8;
    }

    /**
     * Same as isBeautyMode, except that 8 and 9 are left out.
     */
    public static boolean isLiveMode(int mode) {
        return mode == 0
                || mode == 1
                || mode == 2
                || mode == 3
                || mode == 4
                || mode == 10
                || mode == 11
                || mode == 12;
    }
}
