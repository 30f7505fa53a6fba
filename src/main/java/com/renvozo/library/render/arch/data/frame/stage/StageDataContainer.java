package com.renvozo.library.render.arch.data.frame.stage;

import com.renvozo.library.render.gl.fbo.FrameBuffer;

/**
 * One pooled frame of the render pipeline: the framebuffer it is drawn into, the parameters it was
 * produced with and its input texture.
 */
public class StageDataContainer {
    public FrameBuffer fbo;
    public final RenderParamInfo paramInfo = new RenderParamInfo();
    public final Result result = new Result();

    /**
     * Clears the request state of the previous use; the framebuffer is handled by the producer.
     */
    public void reset() {
        paramInfo.captureParams.reset();
        paramInfo.sizeChanged = false;
        result.orientation = 0;
    }

    public static class Result {
        public final TextureInfo texture = new TextureInfo();
        public int orientation;
    }
}
