package app.engine.api;

import android.content.res.AssetManager;

/**
 * 引擎宿主
 *
 * <pre>
 *     引擎运行的平台，向引擎提供渲染器、表面、资源、日志与任务提交等能力。
 * </pre>
 *
 */
public interface EngineHost {

    /**
     * Values for setLogLevel and getLogLevel, numbered 0 to 3 in the order OFF, ERROR, WARN,
     * DEBUG; keep these numbers stable because callers may compare levels numerically.
     */
    int LOG_LEVEL_OFF = 0;
    int LOG_LEVEL_ERROR = 1;
    int LOG_LEVEL_WARN = 2;
    int LOG_LEVEL_DEBUG = 3;

    /**
     * 版本
     *
     * @return 版本号
     */
    int getVersion();

    /**
     * 获得渲染器
     *
     * @return 渲染器
     */
    Renderer getRenderer();

    /**
     * Render target of the host, giving its size and visibility and a way to invalidate it; it is
     * a separate reference from the static EngineRegistry.surface.
     */
    EngineSurface getSurface();

    /**
     * 获取资源管理类
     *
     * @return 资源管理类
     */
    AssetManager getAssets();

    /**
     * 设置日志级别
     * @param level 日志级别常量
     */
    void setLogLevel(int level);

    /**
     * 获得日志级别
     * @return 常量
     */
    int getLogLevel();

    /**
     * 日志输出（详细）
     * @param tag 描述
     * @param message 消息
     */
    void logVerbose(String tag, String message);

    /**
     * 日志输出（调试）
     * @param tag 描述
     * @param message 消息
     */
    void logDebug(String tag, String message);

    /**
     * 日志输出（信息）
     * @param tag 描述
     * @param message 消息
     */
    void logInfo(String tag, String message);

    /**
     * 日志输出（警告）
     * @param tag 描述
     * @param message 消息
     * @param throwable 异常
     */
    void logWarning(String tag, String message, Throwable throwable);

    /**
     * 日志输出（错误）
     * @param tag 描述
     * @param message 消息
     * @param throwable 异常
     */
    void logError(String tag, String message, Throwable throwable);

    /**
     * 日志输出（未曾想到）
     * @param tag 描述
     * @param message 消息
     * @param throwable 异常
     */
    void logWtf(String tag, String message, Throwable throwable);

    /**
     * 注册组件
     *
     * @param component 对象
     */
    void registerComponent(ManagedComponent component);

    /**
     * 注销组件
     *
     * @param component 对象
     */
    void unregisterComponent(ManagedComponent component);

    /**
     * 提交任务
     *
     * @param task 任务
     */
    void postTask(Runnable task);
}
