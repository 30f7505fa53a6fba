// Stand-in part of the editor's OpenGL view: a touch on the picture, in view pixels.
package com.drarerix.came.beautymain.opengl;

/**
 * A touch on the editor's picture view, in view pixels.
 */
public class TouchPoint {

    private final float x;
    private final float y;

    public TouchPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
