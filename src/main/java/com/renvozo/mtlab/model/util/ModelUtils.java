/*
 * Declares no members; its private constructor stops anyone from creating an instance.
 */
package com.renvozo.mtlab.model.util;

public final class ModelUtils {
    private ModelUtils() {
    }
}
