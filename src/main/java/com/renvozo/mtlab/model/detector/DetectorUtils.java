/*
 * Declares no members; its private constructor stops anyone from creating an instance.
 */
package com.renvozo.mtlab.model.detector;

public final class DetectorUtils {
    private DetectorUtils() {
    }
}
