/*
 * Turns a map of string statistics into analytics parameters in a Bundle. Each put method first
 * copies a fixed list of keys whose values it passes through unchanged, skipping any key that is
 * absent. It then packs related values into comma-joined "label:value" strings, writing "无" for
 * missing keys and "暂无" for fixed placeholders. The acne switch is read from CameraPreferences at
 * call time rather than from the map. isSaveAction separately classifies a path name as a save
 * action.
 */
package com.drarerix.came.statistics;

import android.os.Bundle;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;

import app.beauty.pref.CameraPreferences;

import java.util.Map;

/**
 * desc  自拍美颜统计工具
 */
public class BeautyParamsBuilder {

    /**
     * The keys copied as-is by putBeautyParams.
     */
    private String[] beautyAndFaceKeys = new String[]{"AI美颜滑竿值", "AR素材ID", "特效ID", "人脸识别"};
    /**
     * The smaller key set used by putCameraParams.
     */
    private String[] arKeys = new String[]{"AR素材ID", "特效ID", "人脸识别"};
    /**
     * The keys copied by putSelfieParams before it builds the makeup string.
     */
    private String[] selfieKeys = new String[]{"AI美颜滑竿值", "ar_group", "是否用推荐滤镜", "AR素材ID", "source", "人脸识别", "是否使用美颜功能", "滤镜ID"};

    public void putSelfieParams(Bundle params, Map<String, String> paramsMap) {
        for (String key : selfieKeys) {
            if (paramsMap.containsKey(key))
                params.putString(key, paramsMap.get(key));
        }
        // Every segment ends with a comma and substring drops the last one; with no makeup keys
        // present, the result is "口红:无,眉毛:无,眼影:无,腮红:无,染发:无".
        String tmp = "";
        tmp += "口红:" + (paramsMap.containsKey("口红素材ID") ? paramsMap.get("口红素材ID") : "无") + ",";
        tmp += "眉毛:" + (paramsMap.containsKey("眉毛素材ID") ? paramsMap.get("眉毛素材ID") : "无") + ",";
        tmp += "眼影:" + (paramsMap.containsKey("眼妆素材ID") ? paramsMap.get("眼妆素材ID") : "无") + ",";
        tmp += "腮红:" + (paramsMap.containsKey("腮红素材ID") ? paramsMap.get("腮红素材ID") : "无") + ",";
        tmp += "染发:" + (paramsMap.containsKey("染发素材ID") ? paramsMap.get("染发素材ID") : "无") + ",";
        params.putString("美妆素材ID", tmp.substring(0, tmp.length() - 1));
    }


    /**
     * Writes four grouped strings besides the copied keys: 美颜滑竿值, 美妆素材ID, 拍摄相关 and 设置相关.
     */
    public void putBeautyParams(Bundle params, Map<String, String> paramsMap) {
        for (String key : beautyAndFaceKeys) {
            if (paramsMap.containsKey(key))
                params.putString(key, paramsMap.get(key));
        }

        String tmp = "";
        tmp += "美颜:" + (paramsMap.containsKey("美颜级别滑竿") ? paramsMap.get("美颜级别滑竿") : "无") + ",";
        tmp += "瘦脸:" + (paramsMap.containsKey("瘦脸滑竿") ? paramsMap.get("瘦脸滑竿") : "无") + ",";
        tmp += "下巴:" + (paramsMap.containsKey("下巴滑竿") ? paramsMap.get("下巴滑竿") : "无") + ",";
        tmp += "眼睛:" + (paramsMap.containsKey("眼睛滑竿") ? paramsMap.get("眼睛滑竿") : "无") + ",";
        tmp += "鼻翼:" + (paramsMap.containsKey("鼻翼滑竿") ? paramsMap.get("鼻翼滑竿") : "无") + ",";
        tmp += "肤色:" + (paramsMap.containsKey("肤色滑竿") ? paramsMap.get("肤色滑竿") : "无") + ",";
        tmp += "柔发:暂无,";
        tmp += "嘴巴:暂无,";
        tmp += "鼻子长短:暂无,";
        // The acne state comes from the saved preference through the application context, not from
        // paramsMap.
        tmp += "祛痘开关:" + (CameraPreferences.isAcneEnabled(BaseApplication.getApplication()) ? "开" : "关") + ",";
        params.putString("美颜滑竿值", tmp.substring(0, tmp.length() - 1));

        // tmp must be reset before each group, or the next Bundle value would also contain the
        // previous group's segments.
        tmp = "";

        tmp += "口红:" + (paramsMap.containsKey("口红素材ID") ? paramsMap.get("口红素材ID") : "无") + ",";
        tmp += "眉毛:" + (paramsMap.containsKey("眉毛素材ID") ? paramsMap.get("眉毛素材ID") : "无") + ",";
        tmp += "眼影:" + (paramsMap.containsKey("眼影素材ID") ? paramsMap.get("眼影素材ID") : "无") + ",";
        tmp += "腮红:" + (paramsMap.containsKey("腮红素材ID") ? paramsMap.get("腮红素材ID") : "无") + ",";
        tmp += "染发:" + (paramsMap.containsKey("染发素材ID") ? paramsMap.get("染发素材ID") : "无") + ",";
        params.putString("美妆素材ID", tmp.substring(0, tmp.length() - 1));

        tmp = "";

        tmp += "拍摄按钮方式:" + (paramsMap.containsKey("拍摄按钮方式") ? paramsMap.get("拍摄按钮方式") : "无") + ",";
        tmp += "保存方式:" + (paramsMap.containsKey("保存方式") ? paramsMap.get("保存方式") : "无") + ",";
        tmp += "是否调整过曝光滑竿:" + (paramsMap.containsKey("是否调整过曝光滑竿") ? paramsMap.get("是否调整过曝光滑竿") : "无") + ",";
        // The values for 暗角 and 虚化 pass through toSwitchText, so 开启/关闭 are shortened to 开/关.
        tmp += "暗角:" + (paramsMap.containsKey("暗角") ? toSwitchText(paramsMap.get("暗角")) : "无") + ",";
        tmp += "虚化:" + (paramsMap.containsKey("虚化") ? toSwitchText(paramsMap.get("虚化")) : "无") + ",";
        params.putString("拍摄相关", tmp.substring(0, tmp.length() - 1));
        tmp = "";

        tmp += "闪光灯:" + (paramsMap.containsKey("闪光灯") ? paramsMap.get("闪光灯") : "无") + ",";
        tmp += "摄像头:" + (paramsMap.containsKey("摄像头") ? paramsMap.get("摄像头") : "无") + ",";
        // Here the output labels differ from the map keys: 拍照比例 is read from 比例, and 延迟 from 延时方式.
        tmp += "拍照比例:" + (paramsMap.containsKey("比例") ? paramsMap.get("比例") : "无") + ",";
        tmp += "延迟:" + (paramsMap.containsKey("延时方式") ? paramsMap.get("延时方式") : "无") + ",";
        tmp += "拍照模式:" + (paramsMap.containsKey("拍照模式") ? paramsMap.get("拍照模式") : "无") + ",";
        tmp += "夜拍:暂无,";
        tmp += "水印ID:" + (paramsMap.containsKey("水印ID") ? paramsMap.get("水印ID") : "无") + ",";
        params.putString("设置相关", tmp.substring(0, tmp.length() - 1));

    }

    /**
     * Writes a reduced set of groups: skin tone and acne state with placeholders, lipstick only
     * for makeup, and shutter mode only for capture; single-segment strings still end with a
     * comma, which substring trims.
     */
    public void putCameraParams(Bundle params, Map<String, String> paramsMap) {
        for (String key : arKeys) {
            if (paramsMap.containsKey(key))
                params.putString(key, paramsMap.get(key));
        }
        String tmp = "";
        tmp += "肤色:" + (paramsMap.containsKey("肤色滑竿") ? paramsMap.get("肤色滑竿") : "无") + ",";
        tmp += "柔发:暂无,";
        tmp += "嘴巴:暂无,";
        tmp += "鼻子长短:暂无,";
        tmp += "祛痘开关:" + (CameraPreferences.isAcneEnabled(BaseApplication.getApplication()) ? "开" : "关") + ",";
        params.putString("美颜滑竿值", tmp.substring(0, tmp.length() - 1));

        tmp = "";

        tmp += "口红:" + (paramsMap.containsKey("口红素材ID") ? paramsMap.get("口红素材ID") : "无") + ",";
        params.putString("美妆素材ID", tmp.substring(0, tmp.length() - 1));

        tmp = "";
        tmp += "拍摄按钮方式:" + (paramsMap.containsKey("拍摄按钮方式") ? paramsMap.get("拍摄按钮方式") : "无") + ",";
        params.putString("拍摄相关", tmp.substring(0, tmp.length() - 1));
    }

    /**
     * Returns true only for the three listed path values; null or empty gives false.
     */
    public boolean isSaveAction(String path) {
        return !TextUtils.isEmpty(path) && ("selfiesave".equals(path) || "selfietakepic".equals(path) || "beautifysave".equals(path));
    }

    /**
     * Maps 开启 to 开 and 关闭 to 关; any other value, including null, is returned unchanged.
     */
    private String toSwitchText(String origin) {
        if ("开启".equals(origin)) {
            return "开";
        } else if ("关闭".equals(origin)) {
            return "关";
        } else {
            return origin;
        }
    }
}
