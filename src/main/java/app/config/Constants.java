/*
 * Holds fixed build and output settings as compile-time constants, which the compiler copies into
 * any code that reads them.
 */
package app.config;

public final class Constants {

    public static final boolean DEBUG = false;

    public static final String PACKAGE_NAME    = "com.renvozo.skiaimageloader";

    public static final String BUILD_TYPE      = "release";

    public static final String DEFAULT_SUFFIX  = "";

    public static final int DEFAULT_QUALITY = 100;

    public static final String  VERSION_NAME   = "1.0.0";

}
