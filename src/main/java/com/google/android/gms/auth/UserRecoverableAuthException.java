package com.google.android.gms.auth;

import android.content.Intent;

/**
 * An auth failure the user can resolve by going through the given intent.
 */
public class UserRecoverableAuthException extends GoogleAuthException {
    private final Intent intent;

    public UserRecoverableAuthException(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }

    /** A copy, so the caller cannot change the one held here; null when there is none. */
    public Intent getIntent() {
        return intent == null ? null : new Intent(intent);
    }
}
