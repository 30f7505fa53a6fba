package ixnoria.config;

/**
 * Holds no members and cannot be instantiated, so it is never used as an object.
 */
public final class TypesUtils {
    // Prevents constructing class.
    private TypesUtils() {
    }
}
