/*
 * Final class with only a private constructor, so outside code can neither create nor subclass it.
 */
package com.renvozo.library.devicelevel.beautyplus;

final public class BeautyPlusUtils {
    
    private BeautyPlusUtils() {
    }
}
