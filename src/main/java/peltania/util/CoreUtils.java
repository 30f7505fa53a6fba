package peltania.util;

/**
 * Holds no members and cannot be instantiated, so it is never used as an object.
 */
public final class CoreUtils {
    // Prevents constructing class.
    private CoreUtils() {
    }
}
