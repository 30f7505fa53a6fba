/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.renvozo.mtmvcore.backend.android.surfaceview;

class SurfaceViewHelper {
}
