package com.renvozo.library.render.gl.fbo.cache;

import com.renvozo.library.render.gl.fbo.FrameBuffer;

/**
 * Makes the framebuffers an {@link FboCache} hands out; it runs on the GL thread.
 */
public class FboFactory {
    public FrameBuffer create(int width, int height) {
        return new FrameBuffer(width, height);
    }
}
