package calronex.config;

/**
 * Holds no members and cannot be instantiated, so it is never used as an object.
 */
public final class SecretUtils {
    // Prevents constructing class.
    private SecretUtils() {
    }
}
