package com.renvozo.template.feedback.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the feedback chat: the day of a date, and the time of a message.
 */
public class FeedbackTimeUtil {

    /** The day of date, as yyyy-MM-dd. */
    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /** The time of a message, as yyyy-MM-dd HH:mm; the server gives it in seconds. */
    public static String formatTime(long time) {
        long millis = time < 100000000000L ? time * 1000L : time;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(millis));
    }
}
