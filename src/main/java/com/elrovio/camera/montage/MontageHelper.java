package com.elrovio.camera.montage;

/**
 * Montage helpers; holds the callback type a renderer keeps for handing on captured frames.
 */
public class MontageHelper {

    /** Receives a captured frame. */
    public interface BitmapCallback {
    }
}
