package com.google.android.gms.auth;

/**
 * The auth service refused a request; the message is the error it gave.
 */
public class GoogleAuthException extends Exception {

    public GoogleAuthException(String message) {
        super(message);
    }
}
