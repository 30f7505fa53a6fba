/*
 * Names request parameter keys as constants; BindPhoneHelper uses PHONE and PHONE_CC, while
 * UserExInfoRequest writes the literal "uid" instead of UID.
 */
package com.renvozo.library.account.util;

public class ParamKeys {

    public static final String EMPTY             = "";
    public static final String SCREEN_NAME       = "screen_name";
    public static final String AVATAR            = "avatar";
    public static final String PHONE             = "phone";
    public static final String PHONE_CC          = "phone_cc";
    public static final String EMAIL             = "email";
    public static final String PLATFORM          = "platform";
    public static final String UID               = "uid";

}
