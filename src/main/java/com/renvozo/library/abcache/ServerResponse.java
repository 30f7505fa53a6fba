/*
 * Wraps a response body for ResultHandler, which reads getPayload after a STATUS_OK response. The
 * other status values and the code and sub-code getters are not read by ResultHandler.
 */
package com.renvozo.library.abcache;

class ServerResponse {
    private static final String TAG = "ABTestingResponse";

    public static final int STATUS_100 = 100;
    public static final int STATUS_1 = 1;
    /**
     * The only status ResultHandler treats as success.
     */
    public static final int STATUS_OK = 200;
    public static final int STATUS_CREATED = 201;
    public static final int STATUS_ACCEPTED = 202;
    public static final int STATUS_NON_AUTH = 203;

    private String payload;
    private int code;
    private int subCode;


    ServerResponse(byte[] data) {

    }

    public String getPayload() {
        return payload;
    }

    public int getCode() {
        return code;
    }

    public int getSubCode() {
        return subCode;
    }
}
