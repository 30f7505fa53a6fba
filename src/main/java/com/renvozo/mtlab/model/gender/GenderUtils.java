/*
 * Declares no members; its private constructor stops anyone from creating an instance.
 */
package com.renvozo.mtlab.model.gender;

public final class GenderUtils {
    private GenderUtils() {
    }
}
