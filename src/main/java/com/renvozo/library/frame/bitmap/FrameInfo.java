/*
 * Minimal description of a frame: its orientation, height and width.
 */
package com.renvozo.library.frame.bitmap;

public interface FrameInfo {
    int getOrientation();

    int getHeight();

    int getWidth();
}
