/*
 * Non-instantiable holder; the private constructor prevents instances.
 */
package app.engine.gl;

/**
 * 视图帮助类
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class GlHelper {
    private GlHelper() {
        super();
    }
}
