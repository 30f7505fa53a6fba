/*
 * Declares no members; its private constructor stops anyone from creating an instance.
 */
package com.renvozo.mtlab.config.extra;

public final class ExtraUtils {
    private ExtraUtils() {
    }
}
