package com.renvozo.library.pipeline.core.data.frame;

/**
 * Which detections run on the preview: the detection flags, the size frames are scaled to and the
 * display orientation of the preview in degrees.
 */
public class DetectionConfig {

    public int flags;
    public int width;
    public int height;
    public int displayOrientation;
}
