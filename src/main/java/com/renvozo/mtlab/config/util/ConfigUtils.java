/*
 * Declares no members; its private constructor stops anyone from creating an instance.
 */
package com.renvozo.mtlab.config.util;

public final class ConfigUtils {
    private ConfigUtils() {
    }
}
