package com.google.android.gms.internal.ads;

/**
 * The messages the ads code reports.
 */
final class AdProtos {

    private AdProtos() {
    }

    static final class Report {

        private Report() {
        }

        /** The error codes an ad request reports. */
        enum ErrorCode {
            INTERNAL_ERROR(0),
            INVALID_REQUEST(1),
            NETWORK_ERROR(2),
            NO_FILL(3);

            private final int number;

            ErrorCode(int number) {
                this.number = number;
            }

            /** Null for a number no code has. */
            static ErrorCode forNumber(int number) {
                for (ErrorCode code : values()) {
                    if (code.number == number) {
                        return code;
                    }
                }
                return null;
            }
        }
    }
}
