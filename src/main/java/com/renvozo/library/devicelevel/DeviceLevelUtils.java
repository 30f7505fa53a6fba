/*
 * Final class with only a private constructor, so outside code can neither create nor subclass it.
 */
package com.renvozo.library.devicelevel;

final public class DeviceLevelUtils {
    private DeviceLevelUtils() {
    }
}
