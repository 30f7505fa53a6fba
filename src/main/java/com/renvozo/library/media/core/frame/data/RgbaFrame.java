package com.renvozo.library.media.core.frame.data;

import java.nio.ByteBuffer;

/**
 * An RGBA frame read back from the render: its pixels, size, row stride in bytes and the
 * clockwise rotation in degrees that turns it upright.
 */
public class RgbaFrame {
    public ByteBuffer buffer;
    public int width;
    public int height;
    public int stride;
    public int orientation;
}
