package com.drarerix.came.puzzle.patchedworld.codingUtil;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text相关工具类
 */

public class TextUtil {
    /**
     * The first two ranges are surrogate pairs for U+1F000 to U+1F7FF; the third covers BMP
     * symbols U+2600 to U+27FF.
     */
    public static Pattern EMOJI_PATTERN = Pattern.compile(
            "[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]"
    );

    /**
     * 检查字符串是否仅包含数字字符
     *
     * @param text 要检查的字符串
     * @return 若字符串仅包含数字字符（0-9），返回true，否则返回false
     */
    public static boolean isDigitsOnly(String text) {
        // A null text throws. An empty text returns false even though the pattern would match it.
        if (text.isEmpty()) {
            return false;
        }
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(text);
        return matcher.matches();
    }

    /**
     * Calculates the number of characters in the given CharSequence, considering character widths
     * and emoji interpretation. A half-width character counts as 0.5, a normal-width character counts as 1, and an emoji counts as 1.
     *
     * @param text          The CharSequence to count characters on.
     * @param isHalfInclude Determines whether half-width characters should be included in the count.
     *                      If true, half-width characters are counted as 0.5. If false, they are counted as 1.
     * @return Returns the total length of the text.
     */
    public static float getTextLength(String text, boolean isHalfInclude) {
        float length = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            //中文和emoji算1
            if (!isNarrowChar(c) || isCjkIdeograph(c) || isSpecialScriptChar(c) || isHangul(c)) {
                length += isHalfInclude ? 1 : 2;
            } else {
                length += isHalfInclude ? 0.5 : 1;
            }
        }
        Matcher matcher = EMOJI_PATTERN.matcher(text);
        while (matcher.find()) {
            if (matcher.group().length() > 1) {
                length -= 1;
            }
        }
        return length;
    }

    /**
     * Calculates the number of characters in the given CharSequence, considering character widths
     * and emoji interpretation. A half-width character counts as 0.5, a normal-width character counts as 1, and an emoji counts as 1.
     *
     * @param text          The CharSequence to count characters on.
     * @param isHalfInclude Determines whether half-width characters should be included in the count.
     *                      If true, half-width characters are counted as 0.5. If false, they are counted as 1.
     * @return Returns the total length of the text rounded to the nearest whole number.
     */
    public static int getTextLengthNoNewline(String text, boolean isHalfInclude) {
        float length = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            //不算换行符算长度
            if (c == '\n') {
                continue;
            }
            //中文和emoji算1
            if (!isNarrowChar(c) || isCjkIdeograph(c) || isSpecialScriptChar(c) || isHangul(c)) {
                length += isHalfInclude ? 1 : 2;
            } else {
                length += isHalfInclude ? 0.5 : 1;
            }
        }
        Matcher matcher = EMOJI_PATTERN.matcher(text);
        while (matcher.find()) {
            if (matcher.group().length() > 1) {
                length -= 1;
            }
        }
        // Math.round rounds halves up, so 2.5 becomes 3.
        return Math.round(length);
    }

    /**
     * Same as getTextLength, but rounded up with Ceil
     *
     * @param text          Text
     * @param isHalfInclude Half as 1 flag
     * @return Real length
     */
    public static int getTextLengthCeil(String text, boolean isHalfInclude) {
        float length = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            //中文和emoji算1
            if (!isNarrowChar(c) || isCjkIdeograph(c) || isSpecialScriptChar(c) || isHangul(c)) {
                length += isHalfInclude ? 1 : 2;
            } else {
                length += isHalfInclude ? 0.5 : 1;
            }
        }
        Matcher matcher = EMOJI_PATTERN.matcher(text);
        while (matcher.find()) {
            if (matcher.group().length() > 1) {
                length -= 1;
            }
        }
        // Ceiling rounding, so 1.5 becomes 2.
        return (int) Math.ceil(length);
    }

    /**
     * 计算指定长度限制内的字符数，考虑半宽字符和emoji字符的特殊处理。半宽字符计为1，全宽字符计为2。
     *
     * @param cs    要计算字符数的 CharSequence。
     * @param limit 要计算的最大字符数。
     * @return 在指定限制内的字符数。
     */
    public static int countCharsLimit(CharSequence cs, int limit) {
        int count = 0;
        int length = limit;
        int index = 0;
        // A wide char uses up an extra unit of the limit by lowering length. For example, limit 3
        // with "中a" returns 2.
        while (index < length && index < cs.length()) {
            char ch = cs.charAt(index);
            if (!isNarrowChar(ch) || isCjkIdeograph(ch)) {
                if (index + 1 >= length) {
                    break;
                }
                length--;
            }
            count++;
            index++;
        }
        // Emoji matches are counted only over the part within the limit.
        Matcher matcher = EMOJI_PATTERN.matcher(cs.subSequence(0, index));
        while (matcher.find()) {
            count++;
        }
        return count;
    }


    /**
     * 判断给定的用户名是否为有效的用户名。
     *
     * @param name 要检查其有效性的用户名。
     * @return 如果用户名有效，则返回true；否则返回false。
     */
    public static boolean isValidUsername(String name) {
        // A null name throws. Both the ASCII colon and the full-width colon are rejected.
        if (name.contains(" ") || name.contains("@") || name.contains("#")
                || name.contains(":") || name.contains("：")) {
            return false;
        }
        return true;
    }

    /**
     * 格式化毫秒为秒，四舍五入为整数
     *
     * @param millis 毫秒数
     * @return 转为秒的字符串
     */
    public static String formatMillisToSeconds(long millis) {
        float seconds = millis / 1000.0f;
        return roundToIntString(seconds);
    }

    /**
     * 将浮点数四舍五入为整数字符串
     *
     * @param value 浮点数
     * @return 四舍五入后的整数字符串
     */
    public static String roundToIntString(float value) {
        // BigDecimal takes the float's exact binary value; HALF_UP turns 2.5 into "3".
        return String.valueOf(new BigDecimal(value).setScale(0, BigDecimal.ROUND_HALF_UP));
    }

    /**
     * 判断码点是否属于CJK基本汉字范围
     *
     * @param codePoint 要检查的码点
     * @return 如果码点属于CJK基本汉字范围，返回true；否则返回false
     */
    private static boolean isCjkIdeograph(int codePoint) {
        return codePoint >= 0x4E00 && codePoint <= 0x9FBB;
    }

    /**
     * 判断码点是否属于字符平面范围内的字符
     *
     * @param codePoint 要检查的字符码点
     * @return 如果字符码点属于字符平面范围内，则返回true，否则返回false
     */
    private static boolean isSpecialScriptChar(int codePoint) {
        return codePoint >= 0x800 && codePoint <= 0x4E00;
    }

    /**
     * 判断是否为韩文音节和字母
     *
     * @param codePoint 要检查的Unicode码点
     * @return 如果是韩文音节和字母，则返回true，否则返回false
     */
    private static boolean isHangul(int codePoint) {
        return (codePoint >= 0x3130 && codePoint <= 0x318F) || (codePoint >= 0xAC00 && codePoint <= 0xD7A3);
    }

    /**
     * 判断给定的码点是否为窄字符。
     *
     * @param codePoint 要检查的字符的Unicode码点。
     * @return 如果码点代表窄字符，则返回true，否则返回false。
     */
    private static boolean isNarrowChar(int codePoint) {

        // 检查ASCII字符
        if ((codePoint >= 0x0020) && (codePoint <= 0x007F)) {
            return true;
        }

        // 检查半角片假名字符
        if ((codePoint >= 0xFF61) && (codePoint <= 0xFF9F)) {
            return true;
        }

        // 检查换行符
        if (codePoint == 0x000A) {
            return true;
        }
        return false;
    }
}
