/*
 * Non-instantiable holder; no instances, as the constructor is private.
 */
package app.engine.media;

/**
 * 媒体-帮助类
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class MediaHelper {
    private MediaHelper() {
        super();
    }
}
