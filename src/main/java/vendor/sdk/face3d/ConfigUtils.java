package vendor.sdk.face3d;

/**
 * Holds no members and cannot be instantiated, so it is never used as an object.
 */
public final class ConfigUtils {
    // Prevents constructing class.
    private ConfigUtils() {
    }
}
