package vendor.sdk.util;

/**
 * Holds no members and cannot be instantiated, so it is never used as an object.
 */
public final class SdkUtils {
    // Prevents constructing class.
    private SdkUtils() {
    }
}
