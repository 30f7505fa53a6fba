package com.renvozo.library.gl.engine;

/**
 * The result of running the detections on one frame; the detector keeps the per-node results in
 * its extras.
 */
public class DetectResult {

    public Object extras;
}
