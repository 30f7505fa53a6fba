package com.renvozo.library.render.arch.data.frame.stage;

import com.renvozo.library.render.engine.Size;

/**
 * How the image of a frame lies: the camera's texture size, the display size, the surface size
 * and the device and activity orientations in degrees.
 */
public class ImageInfo {
    public final Size cameraInfo = new Size();
    public final Size displayInfo = new Size();
    public final Size surfaceSize = new Size();
    public int deviceOrientation;
    public int activityOrientation;
}
