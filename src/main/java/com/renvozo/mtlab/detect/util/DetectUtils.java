/*
 * Declares no members; its private constructor stops anyone from creating an instance.
 */
package com.renvozo.mtlab.detect.util;

public final class DetectUtils {
    private DetectUtils() {
    }
}
