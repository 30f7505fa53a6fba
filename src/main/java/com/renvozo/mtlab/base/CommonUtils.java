/*
 * Declares no members; its private constructor stops anyone from creating an instance.
 */
package com.renvozo.mtlab.base;

public final class CommonUtils {
    private CommonUtils() {
    }
}
