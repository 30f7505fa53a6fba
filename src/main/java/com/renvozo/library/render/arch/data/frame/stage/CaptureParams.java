/*
 * Holds the capture request that travels inside one frame's parameters: whether a capture is
 * wanted, the two picture callbacks, and the rotation and mirror flags. copyFrom moves a request
 * between frames, and reset clears it when a pooled frame is reused.
 */
package com.renvozo.library.render.arch.data.frame.stage;

import com.renvozo.library.render.producer.CaptureCallbacks;

/**
 * A capture request carried by one frame: its callbacks, the rotation and mirroring to apply.
 */
public class CaptureParams {
    public boolean needCapture;
    public CaptureCallbacks.PictureListener frameCallback;
    public CaptureCallbacks.PictureListener pictureCallback;
    public int rotation;
    public boolean mirror;
    public boolean frontMirror;

    /**
     * Copies the callbacks by reference, so both objects then point at the same listener
     * instances.
     */
    public void copyFrom(CaptureParams other) {
        needCapture = other.needCapture;
        frameCallback = other.frameCallback;
        pictureCallback = other.pictureCallback;
        rotation = other.rotation;
        mirror = other.mirror;
        frontMirror = other.frontMirror;
    }

    /**
     * Package-private; StageDataContainer.reset calls it so a reused frame starts with no capture
     * request and no callbacks left from its last use.
     */
    void reset() {
        needCapture = false;
        frameCallback = null;
        pictureCallback = null;
        rotation = 0;
        mirror = false;
        frontMirror = false;
    }
}
