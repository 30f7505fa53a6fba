package nativelib.config;

/**
 * Holds no members and cannot be instantiated, so it is never used as an object.
 */
public final class NativeLibUtils {
    // Prevents constructing class.
    private NativeLibUtils() {
    }
}
