/*
 * Abstract per-frame processing step. Subclasses provide a name, process a frame input with its
 * frame data and flags returning a boolean, handle each frame with the EGL helper, and implement
 * reset and an enabled check.
 */
package com.renvozo.library.processor;

import com.renvozo.library.gl.engine.FrameInput;
import com.renvozo.library.gl.engine.annotation.ProcessMarker;
import com.renvozo.library.gl.engine.process.data.FrameData;
import com.renvozo.library.gl.egl.EglHelper;

/**
 * Base for per-frame processors, identified by getName.
 */
public abstract class FrameProcessor {

    public abstract String getName();

    @ProcessMarker
    public abstract boolean process(FrameInput frameInput, FrameData frameData, int flags);

    @ProcessMarker
    public abstract void onFrame(EglHelper mtEglCore);

    @ProcessMarker
    public abstract void reset();

    @ProcessMarker
    public abstract boolean isEnabled();

}
