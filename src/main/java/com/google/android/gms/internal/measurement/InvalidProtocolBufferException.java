package com.google.android.gms.internal.measurement;

/**
 * The bytes being read are not a valid message.
 */
public class InvalidProtocolBufferException extends RuntimeException {

    public InvalidProtocolBufferException(String message) {
        super(message);
    }
}
