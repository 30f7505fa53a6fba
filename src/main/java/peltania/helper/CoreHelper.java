package peltania.helper;

/**
 * Holds no members and cannot be instantiated, so it is never used as an object.
 */
public final class CoreHelper {
    // Prevents constructing class.
    private CoreHelper() {
    }
}
