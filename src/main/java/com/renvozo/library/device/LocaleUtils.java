/*
 * Maps between integer language codes and java.util.Locale values. setLanguage applies a code to a
 * context's resources, while the query methods inspect the JVM default locale. getLanguageType
 * turns the default locale into one of the LANG_ constants, and isChineseType tests such a
 * constant, so the same codes are used in both directions.
 */
package com.renvozo.library.device;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * 国际化相关工具方法
 */
public class LocaleUtils {
    public static final String LANGUAGE_ZH = "zh";
    public static final String COUNTRY_CN = "cn";
    public static final int LANG_AUTO = 0; //自动
    public static final int LANG_SIMPLIFIED_CHINESE = 1; //中文简体
    public static final int LANG_TRADITIONAL_CHINESE = 2; //中文繁体
    public static final int LANG_ENGLISH = 3; //英文

    public static final int LANG_KOREAN = 4;


    public static final int LANG_JAPANESE = 5;

    public static final int LANG_THAI = 6;
    /**
     * Used by setLanguage for LANG_THAI; getLanguageType recognises Thai only by country code TH,
     * not by language.
     */
    public static final Locale THAI_LOCALE = new Locale("th", "TH", "TH");

    /**
     * 设置手机语言
     *
     * @param context
     * @param type    语言类型
     */
    public static void setLanguage(Context context, int type) {
        // Changes the Configuration held by these resources and then passes it to
        // updateConfiguration, so resources loaded from them afterwards use the chosen locale.
        // Unknown codes fall to the default branch and behave like LANG_AUTO.
        Configuration config = context.getResources().getConfiguration();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        switch (type) {
            case LANG_AUTO:
                config.locale = Locale.getDefault();
                break;
            case LANG_SIMPLIFIED_CHINESE:
                config.locale = Locale.CHINA;
                break;
            case LANG_TRADITIONAL_CHINESE:
                config.locale = Locale.TRADITIONAL_CHINESE;
                break;
            case LANG_ENGLISH:
                config.locale = Locale.ENGLISH;
                break;
            case LANG_KOREAN:
                config.locale = Locale.KOREAN;
                break;
            case LANG_JAPANESE:
                config.locale = Locale.JAPANESE;
                break;
            case LANG_THAI:
                config.locale = THAI_LOCALE;
                break;
            default:
                config.locale = Locale.getDefault();
                break;
        }
        context.getResources().updateConfiguration(config, dm);
    }

    /**
     * 是否中文简体
     *
     * @return
     */
    public static boolean isSimplifiedChinese() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        // The country is lowercased to match the lowercase COUNTRY_CN, so zh_CN qualifies while
        // zh_TW and zh_SG do not.
        String county = locale.getCountry().toLowerCase();
        return LANGUAGE_ZH.equals(language) && COUNTRY_CN.equals(county);
    }

    public static boolean isChinese() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        return LANGUAGE_ZH.equals(language);
    }

    /**
     * 获取当前语言类型
     *
     * @return
     */
    public static int getLanguageType() {
        Locale locale = Locale.getDefault();
        // English is the default, and it is also the result for any locale that no branch matches,
        // for example zh_SG or fr_FR.
        int type = LANG_ENGLISH;
        if (locale != null && locale.getCountry() != null) {
            String countryName = locale.getCountry().toUpperCase(locale);
            String langName = locale.getLanguage().toUpperCase(locale);

            // The branches are tested in order, so Chinese locales are split by country first:
            // zh_HK gives traditional Chinese. A locale like en_KR gives English because the
            // English test comes before the Korean one.
            if ("CN".equals(countryName) && "ZH".equals(langName)) {
                type = LANG_SIMPLIFIED_CHINESE;
            } else if (("TW".equals(countryName) || "HK".equals(countryName))
                    && "ZH".equals(langName)) {
                type = LANG_TRADITIONAL_CHINESE;
            } else if ("EN".equals(countryName) || "EN".equals(langName)) {
                type = LANG_ENGLISH;
            } else if ("KR".equals(countryName) || "KO".equals(langName)) {
                type = LANG_KOREAN;
            } else if ("JP".equals(countryName) || "JA".equals(langName)) {
                type = LANG_JAPANESE;
            } else if ("TH".equals(countryName)) {
                type = LANG_THAI;
            }
        }
        return type;
    }

    /**
     * 是否中文（包括中文繁体和简体）
     *
     * @param languageType 具体参考 {@link #getLanguageType()}返回值
     * @return true表示中文，false表示非中文
     */
    public static boolean isChineseType(int languageType) {
        return languageType == LANG_SIMPLIFIED_CHINESE || languageType == LANG_TRADITIONAL_CHINESE;
    }

}
