/*
 * Specialises FrameProcessor for steps that need only frame dimensions. process is final and
 * passes the flags plus the frame data's width, height and orientation to processFrame, ignoring
 * the frame input. Subclasses implement processFrame, onFrame, reset and isEnabled.
 */
package com.renvozo.library.processor.sized;

import com.renvozo.library.gl.engine.FrameInput;
import com.renvozo.library.gl.engine.process.data.FrameData;
import com.renvozo.library.gl.egl.EglHelper;
import com.renvozo.library.processor.FrameProcessor;

public abstract class SizedFrameProcessor extends FrameProcessor {

    @Override
    public final boolean process(FrameInput frameInput, FrameData frameData, int flags) {
        return processFrame(flags, frameData.info.getWidth(), frameData.info.getHeight(), frameData.orientation);
    }

    public abstract boolean processFrame(int flags, int inputWidth, int inputHeight, int orientationInput);

    @Override
    public abstract void onFrame(EglHelper mtEglCore);

}
