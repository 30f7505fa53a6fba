/*
 * Volatile static fields share one host and surface across threads.
 */
package app.engine.api;

/**
 * 引擎注册-静态入口
 *
 * <pre>
 *
 *     持有引擎宿主与表面的静态引用。
 *
 * </pre>
 *
 */
public class EngineRegistry {


    public static volatile EngineHost host;

    public static volatile EngineSurface surface;

}
