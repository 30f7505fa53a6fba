/*
 * Holds account error codes as string constants whose values equal the digits in their names, so
 * they are compared as text rather than as numbers.
 */
package com.renvozo.library.account.util;

public class AccountErrorCodes {

    public static final String ERROR_CODE_2000 = "2000";

    public static final String ERROR_CODE_2001 = "2001";

    public static final String ERROR_CODE_2003 = "2003";


    public static final String ERROR_CODE_1009 = "1009";


    public static final String ERROR_CODE_5000 = "5000";

    public static final String ERROR_CODE_5001 = "5001";

    public static final String ERROR_CODE_5002 = "5002";

    public static final String ERROR_CODE_5003 = "5003";

    public static final String ERROR_CODE_5004 = "5004";

    public static final String ERROR_CODE_5005 = "5005";

}
