/*
 * Turns the app's saved language choice into a language code. The choice is an integer stored in
 * private shared preferences under 'app_language', where 0 means nothing has been saved. When
 * nothing is saved, the device's language type can take its place. Both code getters pass true, so
 * they fall back to the device setting whenever no choice is stored.
 */
package app.util2;

import android.content.Context;

import com.renvozo.library.application.BaseApplication;

public class LanguageUtils {

    private static final String LANGUAGE_PREFS = "language_preferences";
    private static final String LANG_EN = "en";
    private static final String LANG_ZH_HANS = "zh-Hans";
    private static final String LANG_ZH_HANT = "zh-Hant";
    private static final String LANG_JA = "ja";

    private static final String PHONE_CODE_EN_KEY = "CountryPhoneCode_EN";
    private static final String PHONE_CODE_CN_KEY = "CountryPhoneCode_CN";
    private static final String PHONE_CODE_TW_KEY = "CountryPhoneCode_TW";
    private static final String PHONE_CODE_JP_KEY = "CountryPhoneCode_JP";

    /**
     * 获取当前应用的语言设置代码
     * en  zh-Hans 简体 zh-Hant 繁體
     *
     * @return 当前应用的语言设置代码 例如：en、zh-Hans、ja
     */
    public static String getLanguageCode() {
        int languageType = getSavedLanguage(true);
        String languageCode;
        // A value of 1 means simplified Chinese, 2 traditional Chinese and 5 Japanese; any other
        // value, including a 0 returned by the device lookup, maps to English.
        if (languageType == 1) {
            languageCode = LANG_ZH_HANS;
        } else if (languageType == 2) {
            languageCode = LANG_ZH_HANT;
        } else if(languageType == 5) {
            languageCode = LANG_JA;
        } else {
            languageCode = LANG_EN;
        }
        return languageCode;
    }

    /**
     * 获取基于当前应用的语言设置代码, 日语也参照英语
     * en  zh-Hans 简体 zh-Hant 繁體
     *
     * @return 当前应用的语言设置代码 例如：en、zh-Hans
     */
    public static String getBasicLanguageCode() {
        int languageType = getSavedLanguage(true);
        String languageCode;
        // Uses the same mapping as getLanguageCode, but 5 is not matched here, so Japanese falls
        // through to English.
        if (languageType == 1) {
            languageCode = LANG_ZH_HANS;
        } else if (languageType == 2) {
            languageCode = LANG_ZH_HANT;
        } else {
            languageCode = LANG_EN;
        }
        return languageCode;
    }

    /**
     * 获取设置的语言
     */
    public static int getSavedLanguage(boolean needNowAsGlobal) {
        int languagePref  = BaseApplication.getApplication().getSharedPreferences(LANGUAGE_PREFS, Context.MODE_PRIVATE).getInt("app_language", 0);
        // When needNowAsGlobal is false, 0 is returned as it is, so callers can tell that no
        // choice was saved.
        if ((languagePref == 0) && needNowAsGlobal) {
            languagePref = com.renvozo.library.device.LocaleUtils.getLanguageType();
        }
        return languagePref;
    }
}
