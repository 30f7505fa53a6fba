package common.util.debug.check;

/**
 * Checks a condition the code relies on, and fails loudly when it does not hold.
 */
public class DebugAssert {
    public static void isTrue(boolean condition) {
        isTrue(condition, "Assertion failed");
    }

    public static void isTrue(boolean condition, String message) {
        if (!condition) {
            throw new AssertionError(message);
        }
    }
}
