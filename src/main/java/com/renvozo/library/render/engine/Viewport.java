package com.renvozo.library.render.engine;

/**
 * A GL viewport: origin and size in pixels.
 */
public class Viewport {

    public int x;
    public int y;
    public int width;
    public int height;

    public void set(Viewport other) {
        x = other.x;
        y = other.y;
        width = other.width;
        height = other.height;
    }
}
