/*
 * Returns the current time as whole seconds since the epoch, dropping the milliseconds, so 1,500
 * ms gives 1. If reading the calendar throws, it falls back to the system clock.
 */
package com.renvozo.mtlab.hmacsha;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 北京时间
 *
 */
public class BeijingTime {

    public static long getBeijingSeconds() {
        try {
            TimeZone timeZone = TimeZone.getTimeZone("Asia/Beijing");
            Calendar c = Calendar.getInstance(timeZone);
            long time = c.getTimeInMillis();
            return time / 1000;
        } catch (Exception mistake) {
            mistake.printStackTrace();
            long timeStamp = System.currentTimeMillis();
            return timeStamp / 1000;
        }
    }
}
