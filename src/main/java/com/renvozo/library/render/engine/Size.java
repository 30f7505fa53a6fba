/*
 * A plain width and height holder that other code fills in place through set, rather than
 * replacing.
 */
package com.renvozo.library.render.engine;

/**
 * A mutable width and height in pixels.
 */
public class Size {

    public int width;
    public int height;

    public Size() {
    }

    public Size(int width, int height) {
        set(width, height);
    }

    public void set(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void set(Size size) {
        set(size.width, size.height);
    }

    /**
     * Exact match only: a 1280x720 size does not match 720, 1280.
     */
    public boolean matches(int width, int height) {
        return this.width == width && this.height == height;
    }

    @Override
    public String toString() {
        // For example "1280x720".
        return width + "x" + height;
    }
}
