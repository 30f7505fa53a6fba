package engine.framework.graphics.core;

/**
 * The surface and the application the Android backend currently runs; one at a time.
 */
public class AndroidGraphics {
    public static Graphics graphics;
    public static ApplicationInterface application;
}
