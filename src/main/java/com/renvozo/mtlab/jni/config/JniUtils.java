/*
 * Declares no members; its private constructor stops anyone from creating an instance.
 */
package com.renvozo.mtlab.jni.config;

public final class JniUtils {
    private JniUtils() {
    }
}
