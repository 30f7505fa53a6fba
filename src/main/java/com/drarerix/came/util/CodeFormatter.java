package com.drarerix.came.util;

/**
 * Writes A/B test codes for the statistics: each code followed by a comma, so that joined codes
 * read "3601,3605,".
 */
public class CodeFormatter {

    public static String format(int code) {
        return code + ",";
    }
}
