/*
 * Declares a package-private class that has no fields or methods.
 */
package com.renvozo.library.camera.basecamera.camera2;

class PlaceholderHolder {
}
