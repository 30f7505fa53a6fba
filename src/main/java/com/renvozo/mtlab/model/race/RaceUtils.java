/*
 * Declares no members; its private constructor stops anyone from creating an instance.
 */
package com.renvozo.mtlab.model.race;

public final class RaceUtils {
    private RaceUtils() {
    }
}
