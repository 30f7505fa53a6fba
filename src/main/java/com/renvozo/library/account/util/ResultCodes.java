/*
 * Names numeric result codes as int constants, one per code, each name repeating its value. They
 * are compile-time constants, so their values are inlined into any code that compares against
 * them, and changing one means recompiling those users.
 */
package com.renvozo.library.account.util;

public class ResultCodes {
    public static final int CODE_40719 = 40719;

    public static final int CODE_10114 = 10114;

    public static final int CODE_21304 = 21304;

    public static final int CODE_21402 = 21402;

    public static final int CODE_20161 = 20161;

    public static final int CODE_20162 = 20162;

    public static final int CODE_21328 = 21328;

    public static final int CODE_26101 = 26101;

    public static final int CODE_24001 = 24001;

    public static final int CODE_24004 = 24004;

    public static final int CODE_40801 = 40801;

    public static final int CODE_26083 = 26083;

    public static final int CODE_21301 = 21301;

    public static final int CODE_20171 = 20171;

    public static final int CODE_21321 = 21321;

    public static final int CODE_23801 = 23801;
}
