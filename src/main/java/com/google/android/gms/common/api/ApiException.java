/*
 * An exception that carries the Status of a failed API call, with a message built as "code: text"
 * from that status.
 */
package com.google.android.gms.common.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class ApiException extends Exception {
    protected final Status mStatus;

    public ApiException(@NonNull Status status) {
        super(buildMessage(status));
        this.mStatus = status;
    }

    private static String buildMessage(Status status) {
        // A missing status message becomes empty, so code 8 with no message gives "8: ".
        String message = String.valueOf(status.getStatusMessage() != null ? status.getStatusMessage() : "");
        int statusCode = status.getStatusCode();
        // The 13 covers ": " plus up to 11 characters of a signed int code.
        StringBuilder builder = new StringBuilder(message.length() + 13);
        builder.append(statusCode);
        builder.append(": ");
        builder.append(message);
        return builder.toString();
    }

    public int getStatusCode() {
        return this.mStatus.getStatusCode();
    }

    @Deprecated
    @Nullable
    public String getStatusMessage() {
        return this.mStatus.getStatusMessage();
    }
}
