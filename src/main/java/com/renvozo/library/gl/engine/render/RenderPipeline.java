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

        /** The step's own name, which its renderer name may be built from. */
        String getName();

        /** The pipeline skips the step while it is not enabled. */
        boolean isEnabled();
    }

    /**
     * A renderer of the camera's effect chain: draws the source texture into the destination
     * framebuffer (of the destination texture) and returns the texture that holds its output, the
     * source texture when it drew nothing. The chain skips it while it is not enabled.
     */
    public interface FrameRenderer {
        int render(int srcFramebuffer, int dstFramebuffer, int srcTexture, int dstTexture, int width, int height);

        boolean isEnabled();

        String getRendererId();

        String getRendererName();
    }
}
