/*
 * Collects integer error codes as public constants, with -1 for an unknown error; the other values
 * are named only by their own number.
 */
package com.renvozo.template.bean;

/**
 *
 * 错误码
 */
public class ErrorCodes {

    /**
     * unknown
     */
    public static final int ERROR_UNKNOWN = -1;

    public static final int ERROR_10102 = 10102;

    public static final int ERROR_10106 = 10106;

    public static final int ERROR_10107 = 10107;

    public static final int ERROR_10113 = 10113;

    public static final int ERROR_10101 = 10101;

    public static final int ERROR_10105 = 10105;

    public static final int ERROR_21008 = 21008;

    public static final int ERROR_21019 = 21019;

    public static final int ERROR_21021 = 21021;

    public static final int ERROR_10109 = 10109;

}
