package com.renvozo.library.media.core.frame.data;

/**
 * An NV21 camera frame: its bytes, size and the clockwise rotation in degrees that turns it
 * upright.
 */
public class YuvFrame {
    public byte[] data;
    public int width;
    public int height;
    public int orientation;
}
