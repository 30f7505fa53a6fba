package com.renvozo.library.pipeline.core.data.frame;

import com.renvozo.library.media.core.frame.data.RgbaFrame;
import com.renvozo.library.media.core.frame.data.YuvFrame;

/**
 * Which detections run on the preview: the detection flags, the size frames are scaled to and the
 * display orientation of the preview in degrees, and the preview frames (NV21 and RGBA) that a
 * renderer may take as image input.
 */
public class DetectionConfig {

    public int flags;
    public int width;
    public int height;
    public int displayOrientation;
    public final YuvFrame yuvFrame = new YuvFrame();
    public final RgbaFrame rgbaFrame = new RgbaFrame();
}
