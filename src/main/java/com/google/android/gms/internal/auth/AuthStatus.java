package com.google.android.gms.internal.auth;

/**
 * The status an auth service call reports in its "Error" string; no string means success.
 */
public enum AuthStatus {
    SUCCESS("Ok"),
    NEEDS_USER_ACTION("NeedsUserAction"),
    NETWORK_ERROR("NetworkError"),
    UNKNOWN("Unknown");

    private final String wireCode;

    AuthStatus(String wireCode) {
        this.wireCode = wireCode;
    }

    public static AuthStatus fromString(String wireCode) {
        if (wireCode == null) {
            return SUCCESS;
        }
        for (AuthStatus status : values()) {
            if (status.wireCode.equals(wireCode)) {
                return status;
            }
        }
        return UNKNOWN;
    }

    /** Only a status the user can act on has a recovery intent. */
    public static boolean isUserRecoverable(AuthStatus status) {
        return status == NEEDS_USER_ACTION;
    }
}
