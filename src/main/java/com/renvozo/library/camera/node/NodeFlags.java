/*
 * Bit flags combined with OR and tested by hasFlag.
 */
package com.renvozo.library.camera.node;

public class NodeFlags {
    static public final int FLAG_NONE = 0;
    static public final int FLAG_FIRST = 1;
    static public final int FLAG_SECOND = 1 << 1;

    public static boolean hasFlag(int flags, int flag) {
        // Example: flags 3 with FLAG_SECOND (2) gives 3 & 2 = 2, so true. With FLAG_NONE the test
        // is true for any flags.
        return (flags & flag) == flag;
    }
}
