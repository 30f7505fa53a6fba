/*
 * Non-instantiable holder; the private constructor blocks creating instances.
 */
package app.engine.core;

/**
 * 核心-帮助类
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class CoreHelper {
    private CoreHelper() {
        super();
    }
}
