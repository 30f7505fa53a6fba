/*
 * Non-instantiable holder with a private constructor and no other members.
 */
package com.renvozo.library.audio;

public final class AudioUtils {
    private AudioUtils() {
    }
}
