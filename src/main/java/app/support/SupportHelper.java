/*
 * Non-instantiable holder; the private constructor blocks creating instances.
 */
package app.support;

/**
 * 辅助-帮助类
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class SupportHelper {
    private SupportHelper() {
        super();
    }
}
