/*
 * Holds request key constants and supplies the body bytes that RequestSender.buildRequest checks
 * before posting.
 */
package com.renvozo.library.abcache;

/**
 * 请求辅助工具类
 **/
class RequestHelper {
    private static final String TAG = "ABTestingRequest";

    private static final String EMPTY_VALUE = "";
    private static final String KEY_ACCOUNT = "meitu_account";
    private static final String KEY_IMEI = "imei";

    public static byte[] getRequestBody() {
        return null;
    }
}
