/*
 * Declares no members; its private constructor stops anyone from creating an instance.
 */
package com.renvozo.mtlab.model.recognition;

public final class RecognitionUtils {
    private RecognitionUtils() {
    }
}
