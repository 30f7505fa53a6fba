package selnenor.jni;

/**
 * Holds no members and cannot be instantiated, so it is never used as an object.
 */
public final class JniUtils {
    // Prevents constructing class.
    private JniUtils() {
    }
}
