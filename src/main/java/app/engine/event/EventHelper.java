/*
 * Non-instantiable holder; only its private constructor exists.
 */
package app.engine.event;

/**
 * 事件-帮助类
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class EventHelper {
    private EventHelper() {
        super();
    }
}
