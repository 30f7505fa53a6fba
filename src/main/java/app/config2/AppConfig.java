/*
 * Holds build-time constants as public static finals in a class that cannot be instantiated.
 * Because they are compile-time constants, the compiler inlines them at each use, so callers must
 * be recompiled after a change.
 */
package app.config2;

/**
 * 常量存储-对于构建常量的存储
 *
 * <pre>
 *
 *     本类主要用于存储构建时的常量，例如包名{@link #PACKAGE_NAME}。
 *
 * </pre>
 *
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class AppConfig {

    /**
     * 是否是调试模式
     */
    public static final boolean DEBUG = false;

    /**
     * 应用包名
     */
    public static final String PACKAGE_NAME = "com.example.effects";

    /**
     * 构建类型
     */
    public static final String BUILD_TYPE = "release";

    public static final String CHANNEL = "";

    public static final int MAX_SAMPLE_COUNT = 100;

    /**
     * 版本名称
     */
    public static final String VERSION_NAME = "1.0.0";

    /**
     * 私有化构造，防止被实例化
     */
    private AppConfig() {
        super();
    }

}
