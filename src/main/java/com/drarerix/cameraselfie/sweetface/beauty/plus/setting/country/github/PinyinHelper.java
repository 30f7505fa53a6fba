/*
 * Builds a romanized key for a string by spelling each Chinese character through pinyin4j in the
 * shared upper-case, toneless format and copying every other character unchanged; CountryItem uses
 * it to sort names.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.country.github;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Spells Chinese characters in upper-case pinyin without tones; other characters stay as they are.
 */
public class PinyinHelper {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static String getPinyin(String text) {
        StringBuilder builder = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] spellings = null;
            try {
                spellings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                spellings = null;
            }
            if (spellings != null && spellings.length > 0) {
                // A character with several readings takes the first one that pinyin4j gives.
                builder.append(spellings[0]);
            } else {
                // Non-Chinese characters give null or an empty array and are kept as they are, so
                // Latin letters keep their own case.
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
