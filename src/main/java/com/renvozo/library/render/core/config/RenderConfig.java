package com.renvozo.library.render.core.config;

/**
 * Settings of a camera render manager. The render mode tells whether frames are drawn as the
 * camera delivers them (the default) or only when asked for.
 */
public class RenderConfig {
    public static final int RENDER_MODE_CONTINUOUSLY = 0;
    public static final int RENDER_MODE_WHEN_DIRTY = 1;

    private int renderMode = RENDER_MODE_CONTINUOUSLY;

    public int getRenderMode() {
        return renderMode;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }
}
