package com.renvozo.library.gl.engine.process.data;

import com.renvozo.library.gl.engine.process.PerformanceTracer;

/**
 * What the detections of one frame share: the tracer that times them (may be null).
 */
public class FrameContext {

    public PerformanceTracer tracer;
}
