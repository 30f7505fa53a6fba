/*
 * Small string helpers: cutting text to a display width, weighted and pattern-adjusted length
 * counts, two-digit padding, regex matching, null-tolerant integer parsing and reading
 * little-endian ints from byte arrays.
 */
package com.renvozo.library.utils;

import com.renvozo.library.util.Debug.Debug;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * 按宽度截取字符串: 高字节为0的字符计1, 其余字符计2
     */
    public static String substringByWidth(String str, int maxWidth) {
        try {
            byte[] bytes = str.getBytes("Unicode");
            // 跳过开头两个字节的字节序标记
            int index = 2;
            int width = 0;
            // Even indexes hold a character's high byte and odd ones its low byte; the low byte
            // always adds 1 and only a non-zero high byte adds another.
            for (; index < bytes.length && width < maxWidth; index++) {
                if (index % 2 == 1 || bytes[index] != 0) {
                    width++;
                }
            }
            // An odd index means the loop stopped right after a high byte. For "a中b" with maxWidth
            // 2 the bytes are BOM, 00 61, 4E 2D, 00 62: index 3 brings width to 1, index 4 to 2,
            // the loop exits at 5, byte 4 is non-zero, so index drops to 4 and the result is "a".
            if (index % 2 == 1) {
                int previous = index - 1;
                if (bytes[previous] != 0) {
                    index = previous;
                } else {
                    index++;
                }
            }
            return new String(bytes, 0, index, "Unicode");
        } catch (UnsupportedEncodingException e) {
            throw sneakyThrow(e);
        }
    }

    public static int countLength(String str){
        Pattern pattern = Pattern.compile("");
        Matcher matcher = pattern.matcher(str);
        int temp = 0;
        while (matcher.find()) { temp++; }
        // The result is str.length() plus the number of matches the pattern finds.
        return str.length() + temp;
    }


    public static int countCharacters(String str) {
        int count = 0;
        Pattern p = Pattern.compile("");
        Matcher m = p.matcher(str);
        while (m.find()) {
            count++;
        }
        return str.length() + count;
    }

    /**
     * ASCII 字符按半个计算, 其余字符按一个计算
     */
    public static long getWeightedLength(CharSequence charSequence) {
        double count = 0;

        for (int index = 0; index < charSequence.length(); index++) {
            char ch = charSequence.charAt(index);

            // Only chars 1 to 126 count as half, so 0 and 127 add 1; Math.round rounds halves up,
            // so "abc" (1.5) gives 2.
            count += ch > 0 && ch < 127 ? 0.5 : 1;
        }

        return Math.round(count);
    }

    /**
     * 补齐两位数
     */
    public static String padTwoDigits(int value){
        if (value < 10 && value >= 0){
            // Negative values and values of 10 or more come back unpadded: 7 gives "07", -3 gives
            // "-3".
            return "0" + value;
        } else {
            return value + "";
        }
    }

    public static boolean matchesAll(String text){
        Pattern pattern = Pattern.compile("");
        Matcher matcher = pattern.matcher(text);
        return matcher.matches();
    }

    /**
     * 正则表达式匹配,返回第一次匹配到的字符串
     */
    public static String firstMatchOrEmpty(String text){
        Pattern pattern = Pattern.compile("");
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()){
            return matcher.group(0);
        }else {
            return "";
        }
    }

    public String findFirstMatch(String text){
        Pattern pattern = Pattern.compile("");
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()){
            return matcher.group(0);
        }else {
            return "";
        }
    }

    public static int parseIntSafe(String intNumber){
        // A null input gives -1, the same as the text "-1"; non-numeric text makes
        // Integer.parseInt throw NumberFormatException.
        if(intNumber==null) return -1;
            return Integer.parseInt(intNumber);
    }

    public static int readLittleEndianInt(byte[] buffer) {
        int v = 0;
        try {
            // Byte 0 is least significant and each mask strips a negative byte's sign extension:
            // {0x78, 0x56, 0x34, 0x12} gives 0x12345678. With fewer than 4 bytes the bytes read so
            // far are returned, and a null array gives 0.
            v = buffer[0] & 0xFF;
            v |= (buffer[1] << 8) & 0xFF00;
            v |= (buffer[2] << 16) & 0xFF0000;
            v |= (buffer[3] << 24) & 0xFF000000;
        } catch (Exception e){
            Debug.logException(e);
        }
        return v;
    }

    public static int readLittleEndianIntAt(byte[] buffer, int offset) {
        int v = 0;
        try {
            // Same layout starting at offset; a read past the end returns what was gathered before
            // the exception.
            v = buffer[offset+0] & 0xFF;
            v |= (buffer[offset+1] << 8) & 0xFF00;
            v |= (buffer[offset+2] << 16) & 0xFF0000;
            v |= (buffer[offset+3] << 24) & 0xFF000000;
        } catch (Exception e){
            Debug.logException(e);
        }
        return v;
    }

    // 不包装地抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased and unchecked, so the checked exception propagates without being
        // declared; callers write throw sneakyThrow(e) only to satisfy the compiler, as the method
        // never returns.
        throw (T) throwable;
    }
}
