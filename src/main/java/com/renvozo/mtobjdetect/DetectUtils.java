/*
 * Holds no members; its private constructor prevents instances being made outside the class.
 */
package com.renvozo.mtobjdetect;

final class DetectUtils {
    private DetectUtils() {
        super();
    }
}
