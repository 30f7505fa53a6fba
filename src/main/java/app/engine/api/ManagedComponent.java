package app.engine.api;

/**
 * 可管理组件
 *
 * <pre>
 *     通过{@link EngineHost}注册后，随宿主的生命周期恢复、暂停与销毁。
 * </pre>
 *
 */
public interface ManagedComponent {

    /**
     * Driven by the host for registered components; resume and pause may alternate before dispose.
     */
    void resume();

    void pause();

    void dispose();

}
