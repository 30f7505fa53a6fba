/*
 * Works out the app language from a stored index read through ActivityTracker.outputPath. Index 0
 * means follow the device locale, and 1 to 10 force a specific language. resolveLanguageCode first
 * turns the device locale into the app's short codes, then lets a nonzero index override it, and
 * finally falls back to en for anything outside SUPPORTED_CODES. getLanguageCode can then rewrite
 * four of those codes into longer forms. Each isX predicate is true when the index names its
 * language, checks the device locale when the index is 0, and is false for any other index.
 */
package com.drarerix.came.util;

import android.content.Context;

import app.beauty.pref.ActivityTracker;

import java.util.Locale;

public class LanguageUtil {
    /**
     * Index meanings as resolveLanguageCode applies them: 0 device locale, 1 en, 2 zh, 3 tw, 4 jp,
     * 5 kor, 6 th, 7 id, 8 es, 9 pt, 10 vi.
     */
    public static final int HOME_INDEX_DEFAULT = 0;
    public static final int INDEX_1 = 1;
    public static final int INDEX_2 = 2;
    public static final int INDEX_3 = 3;
    public static final int INDEX_4 = 4;
    public static final int INDEX_5 = 5;
    public static final int INDEX_6 = 6;
    public static final int INDEX_7 = 7;
    public static final int INDEX_8 = 8;
    public static final int INDEX_9 = 9;
    public static final int INDEX_10 = 10;

    public static final String CODE_EN = "en";
    public static final String CODE_ZH = "zh";
    public static final String CODE_ZH_HANS = "zh-Hans";
    public static final String CODE_TW = "tw";
    public static final String CODE_TW_HANT = "tw-Hant";
    public static final String CODE_JP = "jp";
    public static final String CODE_JA = "ja";
    public static final String CODE_KOR = "kor";
    public static final String CODE_KO = "ko";
    public static final String CODE_ID = "id";
    public static final String CODE_VI = "vi";
    public static final String CODE_ES = "es";
    public static final String CODE_TR = "tr";
    /**
     * Checked with String.contains, so a code passes if it appears anywhere in this comma list. tr
     * and ru can come only from the device locale at index 0, because no index maps to them.
     */
    public static final String SUPPORTED_CODES = "en,tw,zh,jp,kor,id,vi,pt,es,th,tr,ru";

    /**
     * When isPlus is set, zh, tw, jp and kor become zh-Hans, tw-Hant, ja and ko, and every other
     * code is returned as resolved. Example: a ja_JP device at index 0 resolves to jp, which
     * becomes ja with isPlus.
     */
    public static String getLanguageCode(Context context, boolean isPlus) {
        String lang = resolveLanguageCode(context);

        if (isPlus) {
            switch (lang) {
                case CODE_ZH:
                    return "zh-Hans";
                case CODE_TW:
                    return "tw-Hant";
                case CODE_JP:
                    return "ja";
                case CODE_KOR:
                    return "ko";
            }

        }
        return lang;
    }

    /**
     * Whether the current language is Chinese, Thai, Korean, Japanese or Vietnamese.
     *
     * @param context
     * @return
     */
    public static boolean isAsianLanguage(Context context) {
        // Each check reads the index again. Index 6 alone makes this true, and so does index 0 on
        // a Korean device.
        return isChinese(context) || isThai(context) || isKorean(context) || isJapanese(context) || isVietnamese(context);
    }

    public static boolean isChinese(Context context) {
        // Indices 2 and 3 both count as Chinese. At index 0 only the device language is compared,
        // so a Chinese locale in any region passes.
        if (ActivityTracker.outputPath(context) == INDEX_2
                || ActivityTracker.outputPath(context) == INDEX_3) {
            return true;
        } else if (ActivityTracker.outputPath(context) == HOME_INDEX_DEFAULT) {
            return Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage());
        }
        return false;
    }

    public static boolean isEnglish(Context context) {
        if (ActivityTracker.outputPath(context) == INDEX_1) {
            return true;
        } else if (ActivityTracker.outputPath(context) == HOME_INDEX_DEFAULT) {
            return Locale.ENGLISH.getLanguage().equals(Locale.getDefault().getLanguage());
        }
        return false;
    }

    public static boolean isSpanish(Context context) {
        if (ActivityTracker.outputPath(context) == INDEX_8) {
            return true;
        } else if (ActivityTracker.outputPath(context) == HOME_INDEX_DEFAULT) {
            return new Locale("es").getLanguage().equals(Locale.getDefault().getLanguage());
        }
        return false;
    }

    public static boolean isIndonesian(Context context) {
        if (ActivityTracker.outputPath(context) == INDEX_7) {
            return true;
        } else if (ActivityTracker.outputPath(context) == HOME_INDEX_DEFAULT) {
            // Java reports Indonesian with the legacy language code in, so in is compared against
            // the device language; resolveLanguageCode maps in to id.
            return new Locale("in", "IN").getLanguage().equals(Locale.getDefault().getLanguage());
        }
        return false;
    }

    public static boolean isJapanese(Context context) {
        if (ActivityTracker.outputPath(context) == INDEX_4) {
            return true;
        } else if (ActivityTracker.outputPath(context) == HOME_INDEX_DEFAULT) {
            return Locale.JAPANESE.getLanguage().equals(Locale.getDefault().getLanguage())
                    || Locale.JAPAN.getLanguage().equals(Locale.getDefault().getLanguage());
        }
        return false;
    }

    public static boolean isKorean(Context context) {
        if (ActivityTracker.outputPath(context) == INDEX_5) {
            return true;
        } else if (ActivityTracker.outputPath(context) == HOME_INDEX_DEFAULT) {
            return Locale.KOREA.getLanguage().equals(Locale.getDefault().getLanguage())
                    || Locale.KOREAN.getLanguage().equals(Locale.getDefault().getLanguage());
        }
        return false;
    }

    public static boolean isPortuguese(Context context) {
        if (ActivityTracker.outputPath(context) == INDEX_9) {
            return true;
        } else if (ActivityTracker.outputPath(context) == HOME_INDEX_DEFAULT) {
            return new Locale("pt").getLanguage().equals(Locale.getDefault().getLanguage());
        }
        return false;
    }

    /**
     * Index 3 is false here, even though isChinese accepts it.
     */
    public static boolean isSimplifiedChinese(Context context) {
        if (ActivityTracker.outputPath(context) == INDEX_2) {
            return true;
        } else if (ActivityTracker.outputPath(context) == HOME_INDEX_DEFAULT) {
            // Compares the whole Locale with zh_CN, so only an exact match passes. zh_SG is false
            // here, although resolveLanguageCode maps it to zh.
            return Locale.SIMPLIFIED_CHINESE.equals(Locale.getDefault());
        }
        return false;
    }

    public static boolean isThai(Context context) {
        if (ActivityTracker.outputPath(context) == INDEX_6) {
            return true;
        } else if (ActivityTracker.outputPath(context) == HOME_INDEX_DEFAULT) {
            return new Locale("th", "TH").getLanguage().equals(Locale.getDefault().getLanguage());
        }
        return false;
    }

    public static boolean isVietnamese(Context context) {
        if (ActivityTracker.outputPath(context) == INDEX_10) {
            return true;
        } else if (ActivityTracker.outputPath(context) == HOME_INDEX_DEFAULT) {
            return new Locale("vi").getLanguage().equals(Locale.getDefault().getLanguage());
        }
        return false;
    }

    public static String resolveLanguageCode(Context context) {
        // Starts from the device language. For Chinese, the full locale string is needed to tell
        // traditional regions from simplified ones.
        String lang = Locale.getDefault().getLanguage();
        if (Locale.CHINESE.getLanguage().equals(lang)) {
            lang = Locale.getDefault().toString();
            // Example: zh_HK gives tw and zh_SG gives zh. Any other Chinese locale keeps its full
            // string, such as zh_MY, which then fails the SUPPORTED_CODES check and becomes en.
            if (lang.startsWith("zh_TW") || lang.startsWith("zh_MO") || lang.startsWith("zh_HK"))
                lang = CODE_TW;
            else if (lang.startsWith("zh_CN") || lang.startsWith("zh_SG"))
                lang = CODE_ZH;
        }

        // These steps turn the device codes ko, ja, in and vi into the app's kor, jp, id and vi.
        if ("ko".equals(lang)) {
            lang = CODE_KOR;
        }

        if ("ja".equals(lang)) {
            lang = CODE_JP;
        }

        if ("in".equals(lang)) {
            lang = CODE_ID;
        }

        if ("vi".equals(lang)) {
            lang = CODE_VI;
        }

        // Indices 8 and 9 resolve to Spanish and Portuguese, matching isSpanish and isPortuguese.
        switch (ActivityTracker.outputPath(context)) {
            // Index 0 keeps the code derived from the device; any index outside 0 to 10 forces en
            // through the default case.
            case HOME_INDEX_DEFAULT:
                break;
            case INDEX_1:
                lang = Locale.ENGLISH.getLanguage();
                break;
            case INDEX_2:
                lang = CODE_ZH;
                break;
            case INDEX_3:
                lang = CODE_TW;
                break;
            case INDEX_4:
                lang = CODE_JP;
                break;
            case INDEX_5:
                lang = CODE_KOR;
                break;
            case INDEX_6:
                lang = new Locale("th", "TH").getLanguage();
                break;
            case INDEX_7:
                lang = CODE_ID;
                break;
            case INDEX_8:
                lang = CODE_ES;
                break;
            case INDEX_9:
                lang = "pt";
                break;
            case INDEX_10:
                lang = CODE_VI;
                break;
            default:
                lang = Locale.ENGLISH.getLanguage();
                break;
        }

        // Example: a French device at index 0 yields fr, which is not in the list, so en is
        // returned.
        if (!SUPPORTED_CODES.contains(lang)) {
            lang = CODE_EN;
        }

        return lang;
    }
}
