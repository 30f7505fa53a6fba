// Stand-in for the AR session library's Coordinates2d: the 2D coordinate systems a frame converts between.
package com.google.ar.core;

public enum Coordinates2d {
    OPENGL_NORMALIZED_DEVICE_COORDINATES,
    TEXTURE_NORMALIZED
}
