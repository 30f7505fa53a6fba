/*
 * An engine whose core is built from the primary's config and paused before the primary.
 */
package com.renvozo.library.gl.engine.lifecycle;

public class RenderEglEngine extends EglThreadEngine {
    public RenderEglEngine() {
        super("MTRenderEglEngine");
    }

    @Override
    public String getTag() {
        return "MTRenderEglEngine";
    }

}
