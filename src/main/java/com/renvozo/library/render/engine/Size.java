package com.renvozo.library.render.engine;

/**
 * A mutable width and height in pixels.
 */
public class Size {

    public int width;
    public int height;

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
