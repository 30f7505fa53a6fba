/*
 * Holds a mode value and bit flags; the two flags use separate bits, 16 and 32, so they can be
 * combined.
 */
package com.renvozo.library.abcache;

class Flags {
    public static final byte MODE_DEFAULT = 3;
    public static final int FLAG_SKIP_CACHE = 0x1 << 4;
    public static final int FLAG_FORCE_REFRESH = 0x1 << 5;
}
