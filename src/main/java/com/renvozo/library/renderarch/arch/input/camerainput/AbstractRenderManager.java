package com.renvozo.library.renderarch.arch.input.camerainput;

import com.renvozo.library.gl.engine.lifecycle.EngineManager;
import com.renvozo.library.render.core.config.RenderConfig;

/**
 * Base of the camera render managers: the GL engine they share and their settings.
 */
public abstract class AbstractRenderManager {
    private final RenderConfig config;
    private final EngineManager engineManager;

    protected AbstractRenderManager(Builder<?> builder) {
        config = builder.config;
        engineManager = builder.engineManager;
    }

    public RenderConfig getConfig() {
        return config;
    }

    /**
     * The engine whose threads and GL contexts this manager renders with.
     */
    public EngineManager getEngine() {
        return engineManager;
    }

    public abstract static class Builder<B extends Builder<B>> {
        RenderConfig config = new RenderConfig();
        EngineManager engineManager = new EngineManager();
        boolean multiThreadRendering;

        public abstract AbstractRenderManager build();
    }
}
