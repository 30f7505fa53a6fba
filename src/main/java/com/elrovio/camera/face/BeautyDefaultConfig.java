/*
 * Picks and caches the beauty preset the app applies by default. updateDefaultConfigKey builds a
 * preference key from the device country and a detected face's age group and gender. It stores
 * that key through DefaultConfig, together with a country-and-gender fallback key.
 * loadDefaultConfig reads the key back, fetches the JSON stored under it or under the fallback
 * key, and parses it once into the static defaultConfig. Both statics are shared by every caller,
 * and clearDefaultConfig drops the parsed preset so the next load parses again.
 */
package com.elrovio.camera.face;

import android.content.Context;
import android.text.TextUtils;

import app.beauty.pref.DefaultConfig;
import com.elrovio.camera.datas.BeautyDefaultConfigVaule;
import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.webview.utils.GsonHelper;
import com.drarerix.came.util.DeviceUtil;
import com.drarerix.cameraselfie.sweetface.beauty.plus.face.FaceAttributeHelper;

/**
 * 美颜默认参数工具类（默认美颜加载依据）
 */
public class BeautyDefaultConfig {
    /**
     * Parsed preset cached by loadDefaultConfig. It is not tied to a key, so after the key changes
     * the old preset stays until clearDefaultConfig runs.
     */
    public static BeautyDefaultConfigVaule defaultConfig;
    /**
     * In-memory copy of the chosen key. Once it is non-empty, updateDefaultConfigKey returns
     * early, and loadDefaultConfig overwrites it from preferences on every call.
     */
    public static String defaultConfigKey;

    public static void updateDefaultConfigKey(MTFaceFeature faceResult) {
        if (faceResult == null) {
            return;
        }

        // A key already worked out in memory is reused, so the face is examined only while no key
        // is held.
        if (!TextUtils.isEmpty(defaultConfigKey)) {
            return;
        }

        String countrycode = DeviceUtil.getCountryInfo(BaseApplication.getApplication()).getCountry_code();
        String allCountryConfig = DefaultConfig.getConfigCountries(BaseApplication.getApplication());
        // With no country list stored, nothing changes and the key keeps its current value.
        if (!TextUtils.isEmpty(allCountryConfig)) {
            defaultConfigKey = DefaultConfig.getDefaultConfigKey(BaseApplication.getApplication());
            // Case-insensitive substring test of the country code against the whole stored list
            // string.
            if (allCountryConfig.toLowerCase().contains(countrycode.toLowerCase())) {
                if (!TextUtils.isEmpty(defaultConfigKey)) {
                    Debug.b("qvn log", "mBeautyDefaultConfigKey:" + defaultConfigKey);
                } else {
                    // Keys follow default_config_<country>_<f|m>_<group>. For example, country
                    // code "xx", gender 0 and age 30 give group 25, so the key is
                    // "default_config_xx_f_25" with "default_config_xx_f" as the fallback. Gender
                    // 0 takes the f keys; any other value takes the m keys.
                    int age = FaceAttributeHelper.getAge(faceResult);
                    int ageGroup = getAgeGroup(age);   //人脸所属年龄组
                    String defaultConfigAgeGroupKey;

                    if (FaceAttributeHelper.getGender(faceResult) == 0) {
                        defaultConfigKey = "default_config_" + countrycode.toLowerCase() + "_f_" + ageGroup;
                        defaultConfigAgeGroupKey = "default_config_" + countrycode.toLowerCase() + "_f";
                        Debug.b("qvn log", "age:" + age + ",女," + ageGroup + "," + defaultConfigKey);
                    } else {
                        defaultConfigKey = "default_config_" + countrycode.toLowerCase() + "_m_" + ageGroup;
                        defaultConfigAgeGroupKey = "default_config_" + countrycode.toLowerCase() + "_m";
                        Debug.b("qvn log", "age:" + age + ",男," + defaultConfigKey);
                    }

                    DefaultConfig.setDefaultConfigKey(BaseApplication.getApplication(), defaultConfigKey);
                    DefaultConfig.setAgeGroupConfigKey(BaseApplication.getApplication(), defaultConfigAgeGroupKey);
                }
            } else {
                // Outside the listed countries, the stored key stays in effect when the kept flag
                // is set. Otherwise only the in-memory key is cleared, and the stored key is not
                // touched.
                if (DefaultConfig.isDefaultConfigKeyKept(BaseApplication.getApplication())) {
                    return;
                }
                defaultConfigKey = "";
                Debug.b("qvn log", "mBeautyDefaultConfigKey:" + defaultConfigKey);
            }
        }
    }

    /**
     * Maps an age to the lower bound of its band: 17–24 gives 17, 25–34 gives 25 and 35–44 gives
     * 35. Anything under 17, including negatives, gives 0, and 45 and above keep 45.
     */
    public static int getAgeGroup(int age) {
        int ageGroup = 45;

        if (age >= 17 && age <= 24) {
            ageGroup = 17;
        } else if (age >= 25 && age <= 34) {
            ageGroup = 25;
        } else if (age >= 35 && age <= 44) {
            ageGroup = 35;
        } else if (age < 45) {
            ageGroup = 0;
        }

        return ageGroup;
    }

    /**
     * 加载默认参数
     */
    public static BeautyDefaultConfigVaule loadDefaultConfig(Context context) {
        // Reloading from preferences replaces whatever updateDefaultConfigKey left in memory,
        // including a key cleared to empty.
        defaultConfigKey = DefaultConfig.getDefaultConfigKey(BaseApplication.getApplication());

        if (TextUtils.isEmpty(defaultConfigKey)) {
            return null;
        }

        if (defaultConfig != null) {
            return defaultConfig;
        }

        String beautyConfigData = DefaultConfig.getConfigData(context, defaultConfigKey);

        // Falls back to the country-and-gender key saved alongside the full key. Null is returned
        // only when neither key has data.
        if (TextUtils.isEmpty(beautyConfigData)) {
            //如果该地区有配置文件，再用关联配置
            String ageGroupKey = DefaultConfig.getAgeGroupConfigKey(context);
            beautyConfigData = DefaultConfig.getConfigData(context, ageGroupKey);

            if (TextUtils.isEmpty(beautyConfigData)) {
                //如果没有关联配置文件，返回空
                return null;
            }
        }

        // The Gson result is cached here and returned by every later call until
        // clearDefaultConfig.
        defaultConfig = GsonHelper.getGson().fromJson(beautyConfigData, BeautyDefaultConfigVaule.class);
        Debug.b("qvn log", "beautyConfigData:" + defaultConfigKey + "，" + beautyConfigData);

        return defaultConfig;
    }


    public static void clearDefaultConfig() {
        defaultConfig = null;
    }
}
