package soltetro.config;

/**
 * Holds no members and cannot be instantiated, so it is never used as an object.
 */
public final class SecretLibUtils {
    // Prevents constructing class.
    private SecretLibUtils() {
    }
}
