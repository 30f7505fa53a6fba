/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.util;

public class EmptyPlaceholder {
}
