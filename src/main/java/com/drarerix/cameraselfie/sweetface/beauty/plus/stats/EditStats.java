package com.drarerix.cameraselfie.sweetface.beauty.plus.stats;

import android.text.TextUtils;

import com.drarerix.came.beautymain.nativecontroller.BeautyImageManager;
import com.drarerix.came.beautymain.nativecontroller.ImageStackModel;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;

import app.beauty.pref.BeautyPreferences;

import java.util.List;
import java.util.Map;

/***
 * 编辑过程统计
 *
 */
public class EditStats {


    /**
     * Fills a string map of analytics event fields from the list of image edit steps. putStats
     * walks the steps from last to first and sends each known edit type to putSliderValue or
     * putModeStat. Both helpers skip keys that are already present, so the newest step of each
     * type wins. It then records the wrinkle flag and calls fillDefaults, which adds placeholder
     * values for expected keys still missing. putSliderStats is a separate path: it writes a mode
     * and a slider value under a caller-given prefix. containsEditType checks whether a type is
     * present.
     */
    public static boolean containsEditType(List<ImageStackModel> imageStackModelList, int type) {
        if (null != imageStackModelList && !imageStackModelList.isEmpty()) {
            for (ImageStackModel imageStackModel : imageStackModelList) {
                if (imageStackModel.getEditType() == type) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void putModeStat(Map<String, String> eventMap, ImageStackModel imageStackModel, String prefix) {
        // The first write for a prefix is kept; because putStats iterates in reverse, that first
        // write comes from the newest step.
        if (eventMap.containsKey(prefix + "模式")) {
            return;
        }
        boolean isAutoMode = false;
        boolean isManualMode = false;
        // 1：自动，2：手动，3：手动加自动
        if (imageStackModel.getOperaMode() == 1) {
            isAutoMode = true;
        } else if (imageStackModel.getOperaMode() == 2) {
            isManualMode = true;
        } else if (imageStackModel.getOperaMode() == 3) {
            isAutoMode = true;
            isManualMode = true;
        }

        // An operation mode outside 1 to 3 leaves both flags false and writes nothing, so
        // fillDefaults may later set 未使用 for the known prefixes.
        if (isAutoMode && isManualMode) {
            eventMap.put(prefix + "模式", "手动加自动");
        } else if (isAutoMode) {
            eventMap.put(prefix + "模式", "自动");
        } else if (isManualMode) {
            eventMap.put(prefix + "模式", "手动");
        }
    }

    public static void putStats(Map<String, String> eventMap, List<ImageStackModel> imageStackModelList) {
        // With a null or empty list it returns before fillDefaults, so the map gets no defaults
        // and no wrinkle key.
        if (null == imageStackModelList || imageStackModelList.isEmpty()) {
            return;
        }
        boolean isWrinkleEnable = false;
        // Reverse order makes the latest edit of each type the one recorded, because the helpers
        // ignore keys already set.
        for (int i = imageStackModelList.size() - 1; i >= 0; i--) {
            ImageStackModel imageStackModel = imageStackModelList.get(i);
            switch (imageStackModel.getEditType()) {
                case 19:
                    putSliderValue(eventMap, imageStackModel, "一键美颜");
                    break;
                case 20:
                    putModeStat(eventMap, imageStackModel, "磨皮");
                    break;
                case 21:
                    if (!eventMap.containsKey("肤色样式")
                            && AbTestUtils.isNewSkinEnabled()) {
                        List<Float> skins = imageStackModel.getParameters();
                        if (null != skins && !skins.isEmpty()) {
                            eventMap.put("肤色样式", skins.get(0) + "");
                        }
                    }
                    break;
                case 22:
                    putModeStat(eventMap, imageStackModel, "祛痘");
                    break;
                case 23:
                    putModeStat(eventMap, imageStackModel, "瘦脸");
                    break;
                case 24:
                    putSliderValue(eventMap, imageStackModel, "五官确认");
                    break;
                case 26:
                    putModeStat(eventMap, imageStackModel, "眼睛放大");
                    break;
                case 27:
                    putModeStat(eventMap, imageStackModel, "亮眼");
                    break;
                case 28:
                    putModeStat(eventMap, imageStackModel, "黑眼圈");
                    break;
                case 29:
                    putModeStat(eventMap, imageStackModel, "美牙");
                    break;
                case 30:
                    putSliderValue(eventMap, imageStackModel, "缩小鼻翼");
                    break;
                case 31:
                    // A step of this type sets the flag no matter where it sits in the list; no
                    // parameter is read.
                    isWrinkleEnable = true;
                    break;
                case 35:
                    putSliderValue(eventMap, imageStackModel, "打光");
                    break;
                case 37:
                    putSliderValue(eventMap, imageStackModel, "增强");
                    break;
                default:
                    break;
            }
        }
        // Written every time, overwriting any value from the caller, so fillDefaults never adds
        // 未使用 for this key after putStats.
        eventMap.put("是否应用去皱", isWrinkleEnable ? "是" : "否");
        fillDefaults(eventMap);
    }

    private static void fillDefaults(Map<String, String> eventMap) {
        // Only keys that are absent get a placeholder: slider keys get 否, most mode keys get 未使用,
        // and 美牙模式, 面部重塑 and 增高 get 否.
        if (!eventMap.containsKey("增强滑竿值")) {
            eventMap.put("增强滑竿值", "否");
        }
        if (!eventMap.containsKey("一键美颜滑竿值")) {
            eventMap.put("一键美颜滑竿值", "否");
        }
        if (!eventMap.containsKey("瘦脸模式")) {
            eventMap.put("瘦脸模式", "未使用");
        }
        if (!eventMap.containsKey("肤色样式")
                && AbTestUtils.isNewSkinEnabled()) {
            eventMap.put("肤色样式", "未使用");
        }
        if (!eventMap.containsKey("打光滑竿值")) {
            eventMap.put("打光滑竿值", "否");
        }
        if (!eventMap.containsKey("磨皮模式")) {
            eventMap.put("磨皮模式", "未使用");
        }
        if (!eventMap.containsKey("是否应用去皱")) {
            eventMap.put("是否应用去皱", "未使用");
        }
        if (!eventMap.containsKey("眼睛放大模式")) {
            eventMap.put("眼睛放大模式", "未使用");
        }
        if (!eventMap.containsKey("祛痘模式")) {
            eventMap.put("祛痘模式", "未使用");
        }
        if (!eventMap.containsKey("五官确认滑竿值")) {
            eventMap.put("五官确认滑竿值", "否");
        }
        if (!eventMap.containsKey("缩小鼻翼滑竿值")) {
            eventMap.put("缩小鼻翼滑竿值", "否");
        }
        if (!eventMap.containsKey("黑眼圈模式")) {
            eventMap.put("黑眼圈模式", "未使用");
        }
        if (!eventMap.containsKey("亮眼模式")) {
            eventMap.put("亮眼模式", "未使用");
        }
        if (!eventMap.containsKey("美牙模式")) {
            eventMap.put("美牙模式", "否");
        }
        if (!eventMap.containsKey("是否应用面部重塑")) {
            eventMap.put("是否应用面部重塑", "否");
        }
        if (!eventMap.containsKey("是否应用增高")) {
            eventMap.put("是否应用增高", "否");
        }
    }

    public static void putSliderStats(List<ImageStackModel> imageStackModelList, Map<String, String> eventMap, String prefix) {
        // Only a null list returns early; an empty list skips the loop and reaches the else
        // branch, writing 未使用 and 否.
        if (null == imageStackModelList || null == imageStackModelList) {
            return;
        }
        String sliderValue = "否";
        boolean isAutoMode = false;
        boolean isManualMode = false;

        // Iterates forward with no early exit, so among the mode-1 steps with parameters the last
        // one sets sliderValue.
        for (ImageStackModel imageStackModel : imageStackModelList) {
            if (imageStackModel.getOperaMode() == 1) {
                isAutoMode = true;
                List<Float> slider = imageStackModel.getParameters();
                if (null != slider && !slider.isEmpty()) {
                    float tmp = slider.get(0);
                    // A value below 1 is treated as a fraction and scaled: 0.35 becomes 35.0, then
                    // 35; 40.0 stays 40; the int cast truncates, so 0.999 gives 99.
                    sliderValue = ((int) (tmp < 1 ? (tmp * 100) : tmp)) + "";
                }
            } else if (imageStackModel.getOperaMode() == 2) {
                // Mode-2 steps set only the manual flag and their parameters are ignored; mode 3
                // matches neither branch here, unlike in putModeStat.
                isManualMode = true;
            }
        }
        String model = "";
        if (isAutoMode && isManualMode) {
            model = "手动加自动";
        } else if (isAutoMode) {
            model = "自动";
        } else if (isManualMode) {
            model = "手动";
        }

        if (!TextUtils.isEmpty(model)) {
            eventMap.put(prefix + "模式", model);
            // The keys here end in 滑杆值, which is not the 滑竿值 spelling written by putSliderValue,
            // so the two sets of keys never overlap.
            eventMap.put(prefix + "滑杆值", sliderValue + "");
        } else {
            eventMap.put(prefix + "模式", "未使用");
            eventMap.put(prefix + "滑杆值", "否");
        }

        // 增加字段：deeplink 应用情况
        if (BeautyPreferences.isIntuitiveUi20Group()) {
            eventMap.put("来源", BeautyImageManager.getInstance().isHotAreaEnabled() ? "deeplink" : "常规");
        }
    }

    private static void putSliderValue(Map<String, String> eventMap, ImageStackModel imageStackModel, String prefix) {
        if (eventMap.containsKey(prefix + "滑竿值")) {
            return;
        }
        // A step with null or empty parameters writes nothing, so an earlier step of the same type
        // in the list can still fill the key.
        List<Float> slider = imageStackModel.getParameters();
        if (null != slider && !slider.isEmpty()) {
            float tmp = slider.get(0);
            // Scaled the same way as in putSliderStats: 0.5 gives 50, and 70.0 stays 70 after
            // truncation.
            tmp = (tmp < 1 ? (tmp * 100) : tmp);
            eventMap.put(prefix + "滑竿值", (int) tmp + "");
        }
    }

}
