package com.renvozo.library.gl.engine;

/**
 * The input a frame processor renders from: the frame's texture and its size.
 */
public class FrameInput {

    public int textureId;
    public int width;
    public int height;
}
