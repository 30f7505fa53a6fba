package com.renvozo.library.gl.engine.process.data;

import android.graphics.RectF;

import com.renvozo.library.gl.engine.process.PerformanceTracer;
import com.renvozo.library.media.core.frame.data.RgbaFrame;
import com.renvozo.library.media.core.frame.data.YuvFrame;

/**
 * What the detections of one frame share: the camera's NV21 frame, the RGBA frame of the render
 * when the detectors should use it, whether their results are to be turned by the frame's
 * orientation, and the tracer that times them (may be null).
 */
public class FrameContext {
    public PerformanceTracer tracer;
    public final YuvFrame yuvFrame = new YuvFrame();
    public final RgbaFrame rgbaFrame = new RgbaFrame();
    public boolean useRgbaFrame;
    public boolean applyOrientation;
    /** The normalized region of the frame that the detectors look at. */
    public final RectF regionRect = new RectF(0, 0, 1, 1);
}
