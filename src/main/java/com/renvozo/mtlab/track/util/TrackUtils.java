/*
 * Declares no members; its private constructor stops anyone from creating an instance.
 */
package com.renvozo.mtlab.track.util;

public final class TrackUtils {
    private TrackUtils() {
    }
}
