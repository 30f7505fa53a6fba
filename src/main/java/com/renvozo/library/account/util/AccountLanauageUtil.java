/*
 * Produces a language tag for account requests. It uses the app-chosen AccountLanuage when one is
 * set and the device's default Locale otherwise. resolveLanguageTag passes a language code through
 * unchanged unless it hits a special case, where the country code chooses between
 * SIMPLIFIED_CHINESE, TRADITIONAL_CHINESE and DEFAULT_LANGUAGE.
 */
package com.renvozo.library.account.util;

import android.text.TextUtils;

import java.util.Locale;

public class AccountLanauageUtil {

    /**
     * These tags are public and not final, so reassigning one changes every later result of
     * resolveLanguageTag.
     */
    public static String SIMPLIFIED_CHINESE = "zh-Hans";
    public static String TRADITIONAL_CHINESE = "zh-Hant";
    public static String DEFAULT_LANGUAGE = "";

    /**
     * Static state shared by all callers; it stays null until setAppLanguage runs, and setting
     * null again switches back to the device locale.
     */
    private static AccountLanuage appLanguage = null;

    public static String resolveLanguageTag(String language, String country) {
        String languageTag;

        if (!TextUtils.isEmpty(language)) {
            if ("".equals(language)) {
                languageTag = SIMPLIFIED_CHINESE;
                if (!TextUtils.isEmpty(country)) {
                    if (country.equalsIgnoreCase("")
                            || country.equalsIgnoreCase("")) {
                        languageTag = SIMPLIFIED_CHINESE;
                    } else if (country.equalsIgnoreCase("")) {
                        languageTag = DEFAULT_LANGUAGE;
                    } else {
                        languageTag = TRADITIONAL_CHINESE;
                    }
                }
            } else {
                languageTag = language;
            }
        } else {
            // A null or empty language yields an empty tag without looking at the country.
            languageTag = "";
        }
        return languageTag;
    }

    public static void setAppLanguage(AccountLanuage language) {
        appLanguage = language;
    }

    public static Locale getAppLocale() {
        if (appLanguage != null) {
            // Builds the Locale from the stored codes; null signals that no app language was
            // chosen.
            return new Locale(appLanguage.lanCode, appLanguage.countryCode);
        }
        return null;
    }

    public static String getLanguageTag() {
        String languageTag;
        if (appLanguage != null) {
            AccountSdkLog.logDebug("sContextLang!=null " + appLanguage.lanCode + appLanguage.countryCode);
            languageTag = resolveLanguageTag(appLanguage.lanCode, appLanguage.countryCode);
        } else {
            languageTag = resolveLanguageTag(Locale.getDefault().getLanguage(), Locale.getDefault().getCountry());
        }
        return languageTag;

    }

    public enum AccountLanuage {
        ENG("", ""),
        ZHCN("", ""),
        ZHHK("", ""),
        ZHTW("", ""),
        JA("", ""),
        KO("", ""),
        ID("", ""),
        TH("", ""),
        ES("", ""),
        PT("", ""),
        FR("", ""),
        VI("", ""),
        IT("", ""),
        DE("", "");
        public String lanCode;
        public String countryCode;

        AccountLanuage(String lanCode, String countryCode) {
            this.lanCode = lanCode;
            this.countryCode = countryCode;
        }
    }
}
