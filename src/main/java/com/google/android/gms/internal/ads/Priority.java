package com.google.android.gms.internal.ads;

/**
 * The priority field of a ProtoMessage, by its wire number.
 */
public enum Priority {
    UNSPECIFIED(0),
    DEFAULT(1),
    HIGH(1000);

    private final int number;

    Priority(int number) {
        this.number = number;
    }

    public final int getNumber() {
        return number;
    }

    /** Null for a number no priority has. */
    public static Priority forNumber(int number) {
        for (Priority priority : values()) {
            if (priority.number == number) {
                return priority;
            }
        }
        return null;
    }
}
