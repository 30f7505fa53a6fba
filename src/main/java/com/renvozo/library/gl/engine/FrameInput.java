package com.renvozo.library.gl.engine;

/**
 * The input a frame processor renders from: the frame's texture and its size, and the programs
 * that draw onto the processor's input and output.
 */
public class FrameInput {
    public int textureId;
    public int width;
    public int height;
    public FrameSource inputSource = new FrameSource(1);
    public FrameSource outputSource = new FrameSource(1);

    public FrameSource getInputSource() {
        return inputSource;
    }

    public FrameSource getOutputSource() {
        return outputSource;
    }
}
