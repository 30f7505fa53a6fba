package com.renvozo.library.render.engine;

/**
 * A GL viewport: origin and size in pixels.
 */
public class Viewport {

    public int x;
    public int y;
    public int width;
    public int height;
}
