/*
 * Holds an error code, an optional resolution intent and an optional message. isSuccess compares
 * the code with SUCCESS. codeName turns the four known codes into their names and any other code
 * into UNKNOWN_ERROR_CODE with the number. getErrorMessage falls back to codeName when no message
 * was given, and toString always uses codeName.
 */
package com.google.android.gms.common;

import android.app.PendingIntent;

/**
 * The outcome of connecting to the platform services: an error code, the intent that may resolve
 * it, and a message.
 */
public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    public static final int SERVICE_DISABLED = 3;

    private final int errorCode;
    private final PendingIntent resolution;
    private final String errorMessage;

    /**
     * Takes only the code: the resolution and message stay null, so getErrorMessage returns the
     * code's name.
     */
    public ConnectionResult(int errorCode) {
        this(errorCode, null, null);
    }

    public ConnectionResult(int errorCode, PendingIntent resolution, String errorMessage) {
        this.errorCode = errorCode;
        this.resolution = resolution;
        this.errorMessage = errorMessage;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public final PendingIntent getResolution() {
        return resolution;
    }

    public final boolean isSuccess() {
        return errorCode == SUCCESS;
    }

    /** The error message, or the name of the error code when there is none. */
    public final String getErrorMessage() {
        return errorMessage != null ? errorMessage : codeName(errorCode);
    }

    static String codeName(int errorCode) {
        switch (errorCode) {
            case SUCCESS:
                return "SUCCESS";
            case SERVICE_MISSING:
                return "SERVICE_MISSING";
            case SERVICE_VERSION_UPDATE_REQUIRED:
                return "SERVICE_VERSION_UPDATE_REQUIRED";
            case SERVICE_DISABLED:
                return "SERVICE_DISABLED";
            default:
                // For example, code 7 gives UNKNOWN_ERROR_CODE(7).
                return "UNKNOWN_ERROR_CODE(" + errorCode + ")";
        }
    }

    @Override
    public final String toString() {
        // Shows the raw message field, which may be null, not the fallback from getErrorMessage.
        return "ConnectionResult{statusCode=" + codeName(errorCode) + ", resolution=" + resolution
                + ", message=" + errorMessage + "}";
    }
}
