/*
 * Detection source that reports its flags and produces a detection result for each frame context
 * it is given.
 */
package com.renvozo.library.detect;

import com.renvozo.library.gl.engine.DetectResult;
import com.renvozo.library.gl.engine.annotation.CallbackMarker;
import com.renvozo.library.gl.engine.process.data.FrameContext;

public interface DetectionNode {

    int getFlags();

    @CallbackMarker
    DetectResult detect(FrameContext frameContext);

}
