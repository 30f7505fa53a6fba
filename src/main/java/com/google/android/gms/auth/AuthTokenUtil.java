package com.google.android.gms.auth;

import com.google.android.gms.common.logging.Logger;

import java.io.IOException;

/**
 * Checks the answers of the auth service calls.
 */
final class AuthTokenUtil {
    static final Logger LOGGER = new Logger("GoogleAuthUtil");

    private AuthTokenUtil() {
    }

    /** A call with no answer means the service could not be reached. */
    static <T> T checkResult(T result) throws IOException {
        if (result == null) {
            LOGGER.e("GoogleAuthUtil", "Service call returned null.");
            throw new IOException("Service unavailable.");
        }
        return result;
    }
}
