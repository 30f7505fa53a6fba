package com.renvozo.library.pipeline.core.data.frame;

/**
 * Which detections run on the preview: the detection flags and the size frames are scaled to.
 */
public class DetectionConfig {

    public int flags;
    public int width;
    public int height;
}
