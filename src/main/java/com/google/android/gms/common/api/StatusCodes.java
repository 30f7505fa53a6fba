/*
 * Gives names to the status codes. getStatusCodeString returns the constant's name for the six
 * codes defined here and "unknown status code: N" for any other.
 */
package com.google.android.gms.common.api;

/**
 * Names of the status codes that Status defines.
 */
public final class StatusCodes {
    public static final int SUCCESS = 0;
    public static final int INTERNAL_ERROR = 8;
    public static final int TIMEOUT = 14;
    public static final int INTERRUPTED = 15;
    public static final int CANCELED = 16;
    /** The platform service that would run the call is not there. */
    public static final int API_UNAVAILABLE = 17;

    private StatusCodes() {
    }

    /**
     * For example, 17 gives "API_UNAVAILABLE", and 3, which falls in the gap between 0 and 8,
     * gives "unknown status code: 3".
     */
    public static String getStatusCodeString(int statusCode) {
        switch (statusCode) {
            case SUCCESS:
                return "SUCCESS";
            case INTERNAL_ERROR:
                return "INTERNAL_ERROR";
            case TIMEOUT:
                return "TIMEOUT";
            case INTERRUPTED:
                return "INTERRUPTED";
            case CANCELED:
                return "CANCELED";
            case API_UNAVAILABLE:
                return "API_UNAVAILABLE";
            default:
                return "unknown status code: " + statusCode;
        }
    }
}
