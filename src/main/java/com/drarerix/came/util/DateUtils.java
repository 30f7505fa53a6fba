/*
 * Static helpers: formatDate and formatFileTimestamp turn epoch milliseconds into strings, and
 * toLevel maps a float onto a stepped integer scale.
 */
package com.drarerix.came.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    /**
     * Return the input date in format YYYY-MM-DD in GMT time zone
     */

    public static String formatDate(long modifiedDate) {
        // Each call builds a fresh formatter, so no SimpleDateFormat instance is shared between
        // threads. Passing a long works because DateFormat formats a Number as epoch milliseconds.
        return createDateFormat().format(modifiedDate);
    }

    /**
     * 按 yyyyMMddHHmmssSSS 格式化时间戳
     *
     * @param timestamp 毫秒时间戳
     * @return 时间戳字符串
     */
    public static String formatFileTimestamp(long timestamp) {
        // Unlike formatDate, this uses the device's default time zone and locale and yields 17
        // digits.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS")
                .format(new Date(timestamp));
    }

    private static DateFormat createDateFormat() {
        final DateFormat format = new SimpleDateFormat("yyyy-MM-dd",
                new Locale("en"));
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }

    public static int toLevel(float level) {
        int result = 0;
        if (level < 5) {
            // Below 5 the level moves in half-steps, e.g. 2.3 gives 4.6 and then 4, and 4.9 gives
            // 9. Negative input gives negative results, e.g. -1 gives -2.
            result = (int) (level / 0.5);
        } else if (level < 10) {
            // From 5 up to 10 the level moves in whole steps starting at 10, e.g. 5 gives 10 and
            // 9.9 gives 14.9, truncated to 14. NaN fails both comparisons and lands on 15.
            result = (int) ((level - 4) + 9);
        } else {
            result = 15;
        }
        return result;
    }


}
