/*
 * Maps an int model-type constant to a model file path under "segment_model/". The public
 * constants serve as the switch labels: the photo models are 0 to 7 and the realtime models are 8
 * to 11. A value without a case leaves the path as the bare directory prefix.
 */
package com.renvozo.core.photosegment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MTSegmentModelHelper {

    public static final int PhotoAllBody = 0;
    public static final int PhotoHalfBody = 1;
    public static final int PhotoSkin = 2;
    public static final int PhotoHair = 3;
    public static final int PhotoFace = 4;
    public static final int PhotoFullBody = 5;
    public static final int PhotoSky = 6;
    public static final int PhotoFaceContour = 7;
    public static final int RealtimeHair = 8;
    public static final int RealtimeHalfBody = 9;
    public static final int RealtimeSky = 10;
    public static final int RealtimeSkin = 11;

    /**
     * The annotation has SOURCE retention and lists no allowed values, so it only documents the
     * parameter and does not restrict it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ModelType {}

    public static String GetModelPath(@ModelType int modelType) {
        // The prefix ends with a slash so that each case can append a bare file name.
        String modelPath = "segment_model/";

        // There is no default case, so an unlisted value such as 12 returns "segment_model/"
        // unchanged rather than failing.
        switch (modelType) {
            case PhotoAllBody:
                modelPath += "pab1.1.0..16_2df7.manis";
                break;
            case PhotoHalfBody:
                modelPath += "pbal1.1.1..16_59a2.manis";
                break;
            case PhotoSkin:
                modelPath += "psl1.0.7..16_998a.manis";
                break;
            case PhotoHair:
                modelPath += "ph2.0.2..16_eaa7.manis";
                break;
            case PhotoFace:
                modelPath += "pfcut1.0.9..16_e791.manis";
                break;
            case PhotoFullBody:
                modelPath += "pfb1.4.1..16_2053.manis";
                break;
            case PhotoSky:
                modelPath += "psky0.0.5..16_a645.manis";
                break;
            case PhotoFaceContour:
                modelPath += "pfc1.0.0..16_75df.manis";
                break;
            case RealtimeHair:
                modelPath += "rh1.0.6..16_1db9.manis";
                break;
            case RealtimeHalfBody:
                modelPath += "rhb2.0.6..16_1d13.manis";
                break;
            case RealtimeSky:
                modelPath += "rsky0.0.4..16_8e98.manis";
                break;
            case RealtimeSkin:
                modelPath += "rs1.0.1..16_2829.manis";
                break;
        }

        return modelPath;
    }
}
