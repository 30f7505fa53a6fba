package com.renvozo.library.gl.engine.render;

/**
 * The render steps of a frame.
 */
public final class RenderPipeline {

    private RenderPipeline() {
    }

    /**
     * One render step: draws the frame's texture through the two framebuffers and returns the
     * texture that holds its output.
     */
    public interface Renderer {
        String getRendererName();

        int render(int index, int texture, int framebuffer1, int framebuffer2, int width, int height);
    }
}
