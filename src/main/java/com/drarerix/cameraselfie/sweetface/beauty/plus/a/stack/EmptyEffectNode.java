/*
 * Declares no fields or methods, only an empty public class body.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.a.stack;

public class EmptyEffectNode {
}
