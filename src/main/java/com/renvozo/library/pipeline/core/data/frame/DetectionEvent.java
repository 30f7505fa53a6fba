package com.renvozo.library.pipeline.core.data.frame;

import com.renvozo.library.media.core.frame.data.RgbaFrame;
import com.renvozo.library.media.core.frame.data.YuvFrame;

/**
 * A named event sent through the frame nodes, with an optional payload and the frame it was made
 * from: the camera frame, the rendered image, the screen orientation and whether the preview is
 * mirrored.
 */
public class DetectionEvent {
    public final String name;
    public final Object data;
    public YuvFrame frame;
    public RgbaFrame image;
    public int screenOrientation;
    public boolean mirror;

    public DetectionEvent(String name, Object data) {
        this.name = name;
        this.data = data;
    }
}
