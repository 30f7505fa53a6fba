package nativeimage.config;

/**
 * Holds no members and cannot be instantiated, so it is never used as an object.
 */
public final class NativeImageUtils {
    // Prevents constructing class.
    private NativeImageUtils() {
    }
}
