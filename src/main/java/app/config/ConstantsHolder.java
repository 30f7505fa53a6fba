/*
 * A class that cannot be instantiated and has no members other than its private constructor.
 */
package app.config;

public final class ConstantsHolder {

    private ConstantsHolder() {
    }
}
