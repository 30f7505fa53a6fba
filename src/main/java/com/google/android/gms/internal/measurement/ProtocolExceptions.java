package com.google.android.gms.internal.measurement;

/**
 * The exceptions of writing messages.
 */
public final class ProtocolExceptions {

    private ProtocolExceptions() {
    }

    /** A field was written or read with a wire type that does not fit it, or past the end of the buffer. */
    public static class InvalidWireTypeException extends RuntimeException {

        public InvalidWireTypeException(String message) {
            super(message);
        }
    }
}
