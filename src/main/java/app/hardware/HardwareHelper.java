/*
 * Non-instantiable holder; construction is private.
 */
package app.hardware;

/**
 * 硬件-帮助类
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class HardwareHelper {
    private HardwareHelper() {super();}
}
