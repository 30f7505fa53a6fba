/*
 * A final class with a private constructor, so it cannot be instantiated.
 */
package com.renvozo.libMTDLComponent;

public final class MTDLComponentUtils {

    private MTDLComponentUtils() {
    }

}
