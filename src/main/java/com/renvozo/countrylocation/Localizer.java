package com.renvozo.countrylocation;

/**
 * Finds the user's country; Type names the source that it was taken from.
 */
public class Localizer {

    public enum Type {
        /** The country was chosen from the time zone, as when the user picks it by hand. */
        TIMEZONE
    }
}
