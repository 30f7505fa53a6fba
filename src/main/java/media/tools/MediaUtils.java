package media.tools;

/**
 * Holds no members and cannot be instantiated, so it is never used as an object.
 */
public final class MediaUtils {
    // Prevents constructing class.
    private MediaUtils() {
    }
}
