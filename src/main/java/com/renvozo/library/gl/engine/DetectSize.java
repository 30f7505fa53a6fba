package com.renvozo.library.gl.engine;

/**
 * A width and height used for detection input.
 */
public class DetectSize {

    public int width;
    public int height;

    public DetectSize() {
    }

    public DetectSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
