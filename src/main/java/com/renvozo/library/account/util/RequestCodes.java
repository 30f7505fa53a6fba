/*
 * Four distinct int constants that tell apart the results of started requests; their values must
 * stay different from each other.
 */
package com.renvozo.library.account.util;

/**
 * 公共的请求码
 *
 */
public class RequestCodes {

    public static final int REQUEST_CODE_LOGIN = 10109;
    public static final int REQUEST_CODE_REGISTER = 10110;
    public static final int REQUEST_CODE_PICK_IMAGE = 10111;
    public static final int REQUEST_CODE_CROP = 10112;

}
