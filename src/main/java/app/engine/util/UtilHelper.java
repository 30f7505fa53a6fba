/*
 * Non-instantiable holder; the private constructor blocks creating instances.
 */
package app.engine.util;

/**
 * 工具-帮助类
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class UtilHelper {
    private UtilHelper() {
        super();
    }
}
