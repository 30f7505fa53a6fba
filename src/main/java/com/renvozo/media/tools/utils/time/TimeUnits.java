package com.renvozo.media.tools.utils.time;

/**
 * 常用时间单位定义
 */
public interface TimeUnits {
    // 天、月和年定义
    public static final int MONTHS_PER_YEAR = 12;
    public static final int DAYS_PER_WEEK = 7;
    /**
     * A month counts as a flat 30 days here, so month arithmetic is approximate.
     */
    public static final int DAYS_PER_MONTH = 30;
    public static final int HOURS_PER_DAY = 24;
    public static final int MINUTES_PER_HOUR = 60;

    public static final int MILLIS_PER_SECOND = 1000;
    public static final int MICROS_PER_SECOND = 1000000;

    // 均为10位
    public static final long NANOS_PER_SECOND = 1000000000;

    /**
     * A long copy of MILLIS_PER_SECOND, so products stay in 64-bit arithmetic.
     */
    public static final long MILLIS_PER_SECOND_LONG = 1000;
    public static final long MICROS_PER_MILLI = 1000;
    public static final long MICROS_PER_SECOND_LONG = 1000000;


    /** This can be multiplied by nanoseconds to get seconds */
    public static final float SECONDS_PER_NANO = 1e-9f;

    public static final float SECONDS_PER_MILLI = 1e-3f;
    
    /** This can be multiplied by microseconds to get seconds */
    public static final float SECONDS_PER_MICRO = 1e-6f;
    
    /** This can be multiplied by microseconds to get seconds */
    public static final float SECONDS_PER_MICRO_ALT = 0.000001f;

    public static final float SECONDS_PER_MILLI_ALT = 0.001f;

    /** This can be multiplied by milliseconds to get seconds */
    public static final float SECONDS_PER_MILLI_ALT2 = (1 / 1000f);
    
    public static final int SECONDS_PER_MINUTE = 60;
    public static final int SECONDS_PER_HOUR = 60 * SECONDS_PER_MINUTE;
    /**
     * 86,400 s per day. SECONDS_PER_WEEK is 604,800.
     */
    public static final int SECONDS_PER_DAY = 24 * SECONDS_PER_HOUR;
    public static final int SECONDS_PER_WEEK = 7* SECONDS_PER_DAY;
    
    public static final int SECONDS_PER_30_DAYS = 30 * SECONDS_PER_DAY;
    /**
     * 31,104,000, which still fits in int. Multiplying it by 1,000 to get milliseconds would
     * overflow int.
     */
    public static final int SECONDS_PER_360_DAYS = 360 * SECONDS_PER_DAY;
}
