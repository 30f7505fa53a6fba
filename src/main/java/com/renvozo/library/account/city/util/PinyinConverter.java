/*
 * Transliterates Chinese text to lowercase, toneless Hanyu Pinyin through pinyin4j and is shared
 * through one eagerly created instance.
 */
package com.renvozo.library.account.city.util;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.PinyinHelper;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinConverter {
    private static PinyinConverter INSTANCE = new PinyinConverter();
    public static PinyinConverter getInstance(){
        return INSTANCE;
    }

    /**
     * Each character above 128 becomes its first pinyin reading, so a character with several
     * readings always takes the first. Characters with no reading, and all characters up to 128,
     * are copied unchanged. Readings are joined with no separator, and a null input throws
     * NullPointerException.
     */
    public String toPinyin(String chinese) {
        String pinyinName = null;
        StringBuffer stringBuffer = new StringBuffer();
        char[] nameChar = chinese.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < nameChar.length; i++) {
            if (nameChar[i] > 128) {
                try {
                    String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat);
                    if (pinyinArray != null && pinyinArray.length > 0) {
                        pinyinName = pinyinArray[0];
                        stringBuffer.append(pinyinName);
                    } else {
                        stringBuffer.append(nameChar[i]);
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                   // If pinyin4j rejects the format, that character is left out of the result.
                   e.printStackTrace();
                }
            } else {
                stringBuffer.append(nameChar[i]);
            }
        }

        return stringBuffer.toString();
    }
}
