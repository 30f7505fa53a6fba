/*
 * Holds the constants shared by the camera screen: intent extra keys, numeric codes for modes,
 * states, levels and ratio kinds, timeouts and delays, request codes, and a default beauty-panel
 * config string. It also holds process-wide mutable state in static fields, namely feature flags
 * and a saved mode, which other classes read and write without synchronization. getPreviewRatio
 * and getPictureRatio convert fixed dp values to pixels, and CameraConfigurator uses
 * getPictureRatio as the top margin for the 1:1 preview.
 */
package com.elrovio.camera.mvp;

import com.renvozo.library.device.DeviceUtils;

public class CameraConstants {
    /**
     * intent 中传递的key
     */
    public static final String EXTRA_IMAGE_PATH_KEY = "EXTRA_IMAGE_PATH";
    /**
     * Extra keys are plain strings, so the sender and the receiver must use the same constant or
     * the extra reads as absent.
     */
    public static final String EXTRA_CAMERA_PARAMS_KEY = "EXTRA_CAMERA_PARAMS_MODEL";
    public static final String EXTRA_FILTER_PARAMS_KEY = "EXTRA_FILTER_PARAMS_MODEL";
    public static final String CONTINUE_TAKE_VIDEO = "CONTINUE_TAKE_VIDEO";

    public static final String OTHER_PAGE_JUMP = "OTHER_PAGE_JUMP";
    public static final String FROM_DISCOVER_BANNER = "FROM_DISCOVER_BANNER";
    public static final String FROM_BEAUTY_SHARE_DEFAULT_BANNER = "FROM_BEAUTY_SHARE_DEFAULT_BANNER";
    public static final String FROM_CAMERA_SHARE_DEFAULT_BANNER = "FROM_CAMERA_SHARE_DEFAULT_BANNER";

    public static final String FROM_EVENT_SUBMISSION = "FROM_EVENT_SUBMISSION";

    public static final String IS_USER_AR_DIY = "IS_USER_AR_DIY";


    /**
     * 相机模式
     */
    public @interface CaptureModeDef {
    }
    /**
     * 拍照
     */
    public static final int MODE_PHOTO = 1;
    /*
     * 拍摄视频
     */
    public static final int MODE_VIDEO = 2;

    // 闪光灯相关
    public @interface FlashModeDef {
    }

    // 拍摄比例
    public @interface RatioModeDef {
    }

    // Preview ratio
    public @interface PreviewRatioDef {
    }

    // 请求码
    /**
     * 分享活动
     */
    public static final int REQUEST_CODE_SHARE = 1138;

    /**
     * These mutable static flags last for the whole process and are shared by every reader.
     * CameraConfigurator.adjustPreviewParams reads isFullRatioEnabled each time it runs, so a
     * change takes effect at the next preview setup.
     */
    public static boolean isFullRatioEnabled = false;
    public static boolean isFlashEnabled = true;
    public static boolean isBeautyEnabled = true;
    public static boolean isDebugModeEnabled = false;

    /**
     * 拍照状态
     */
    public static final int STATE_0 = 0;
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    public static final int STATE_3 = 3;
    public static final int STATE_4 = 4;
    public static final int STATE_5 = 5;
    public static final int STATE_6 = 6;
    public static final int STATE_7 = 7;
    public static final int STATE_8 = 8;

    /**
     * 点击事件
     */
    public static final int OPTION_0 = 0;
    public static final int OPTION_1 = 1;
    public static final int OPTION_2 = 2;
    public static final int OPTION_3 = 3;

    /**
     * 画质等级
     */
    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_4 = 4;
    public static final int LEVEL_5 = 5;
    public static final int LEVEL_7 = 7;
    public static final int LEVEL_8 = 8;
    public static final int LEVEL_9 = 9;

    /**
     * 美肤
     */
    public static final float BEAUTY_STEP = 0.125f;
    /**
     * 画质
     */
    public static final int SIZE_LIMIT_427 = 427;
    public static final int QUALITY_LEVEL_80 = 80;

    /**
     * 拍摄比例type
     */
    public static final int KIND_0 = 0;
    /**
     * Several KIND values repeat: KIND_1, KIND_3 and KIND_6 are all 1, and KIND_2, KIND_4 and
     * KIND_5 are all 2. A value therefore cannot tell them apart, and a switch can label only one
     * name of each.
     */
    public static final int KIND_1 = 1;
    public static final int KIND_2 = 2;
    public static final int KIND_3 = 1;
    public static final int KIND_4 = 2;
    public static final int KIND_5 = 2;
    public static final int KIND_6 = 1;
    public static final int KIND_7 = 3;
    public static final int KIND_8 = 4;
    /**
     * 统计
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;
    public static final int MODE_FOUR = 4;
    public static final int MODE_FIVE = 5;
    public static final int MODE_SIX = 6;
    /**
     * 滤镜
     */
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_3 = 3;
    /**
     * 超时时间
     */
    public static final int TIMEOUT_20000 = 20 * 1000;
    /**
     * 3 * 60 * 1000 evaluates to 180000, which matches the name; TIMEOUT_20000 is likewise 20 *
     * 1000.
     */
    public static final int TIMEOUT_180000 = 3 * 60 * 1000;
    public static final int TIMEOUT_10000 = 10000;
    /**
     * 延时
     */
    public static final int DELAY_200 = 200;
    public static final int DELAY_300 = 300;
    /**
     * 其他
     */
    public static final int TYPE_0_ALT = 0;
    /**
     * Like the KIND values, these repeat 1 and 2 under several names.
     */
    public static final int TYPE_1_ALT = 1;
    public static final int TYPE_2_ALT = 2;
    public static final int TYPE_1_ALT_EXTRA = 1;
    public static final int TYPE_2_ALT_EXTRA = 2;
    public static final int TYPE_1_EXTRA = 1;
    public static final int TYPE_2_EXTRA = 2;

    /**
     * 寄存器
     */
    private static int sCurrentMode = 0;

    public static int getPreviewRatio() {
        // Returns 62 dp in pixels, for example about 186 px at a density of 3.
        return DeviceUtils.dpToPxInt(62.0F);
    }

    public static int getPictureRatio() {
        // The top inset depends on the screen type: a very long screen is checked first and gives
        // 110, then a long screen gives 97, and any other screen gives 62.5. Each value is in dp.

        if (DeviceUtils.isVeryLongScreen()) {
            // For example, at a density of 2 this gives 220 px, against 194 px and 125 px for the
            // other two cases.
            return DeviceUtils.dpToPxInt(110.0F);
        } else if (DeviceUtils.isLongScreen()) {
            return DeviceUtils.dpToPxInt(97.0F);
        } else {
            return DeviceUtils.dpToPxInt(62.5F);
        }
    }

    /**
     * Returns 0 until setSavedMode is called; the value lives only in this static field, so it is
     * lost when the process ends.
     */
    public static int getSavedMode() {
        return sCurrentMode;
    }

    public static void setSavedMode(int sSavedMode) {
        sCurrentMode = sSavedMode;
    }

    public static final String CROP_TEMP_DIR = "crop-temp";
    public static final int REQUEST_CODE_CROP_IMAGE = 132;
    public static final String IN_APP_CAPTURE = "IN_APP_CAPTURE";

    /**
     * The five entries are listed with ids 4, 0, 1, 2, 3, so list position and id differ. The keys
     * and values use single quotes, which strict JSON does not allow, so the string needs a parser
     * that accepts them.
     */
    public static final String DEFAULT_BEAUTY_CONFIG = "[{'id':'4','title':'beauty_main_smooth', 'drawableFull':'camera_retouch_full_sel','drawable':'camera_retouch_sel', 'type':0, 'showNewIcon':false}," +
            "{'id':'0','title':'slim', 'drawableFull':'camera_slim_full_sel','drawable':'camera_slim_sel', 'type':0, 'showNewIcon':false}," +
            "{'id':'1','title':'chin','drawableFull':'camera_chin_full_sel', 'drawable':'camera_chin_sel', 'type':0, 'showNewIcon':false}," +
            "{'id':'2','title':'beauty_remold_eyes','drawableFull':'camera_eyes_full_sel', 'drawable':'camera_eyes_sel', 'type':0, 'showNewIcon':false}," +
            "{'id':'3','title':'nose_wing',  'drawableFull':'camera_wing_full_sel','drawable':'camera_wing_sel', 'type':0, 'showNewIcon':false}]";

    public static final String CODE_6007 = "6007";
    public static final String CODE_1142 = "1142";
    public static final String CODE_5007 = "5007";
    public static final String CODE_888 = "888";

}
