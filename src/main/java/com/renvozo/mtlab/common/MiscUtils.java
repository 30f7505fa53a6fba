/*
 * Declares no members; its private constructor stops anyone from creating an instance.
 */
package com.renvozo.mtlab.common;

public final class MiscUtils {
    private MiscUtils() {
    }
}
