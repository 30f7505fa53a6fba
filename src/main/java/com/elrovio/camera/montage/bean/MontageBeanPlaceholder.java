/*
 * Declares an empty public class with no fields or methods.
 */
package com.elrovio.camera.montage.bean;

public class MontageBeanPlaceholder {
}
