package com.renvozo.library.arcore.render.camera.input;

import com.renvozo.library.gl.core.RenderInput;
import com.renvozo.library.gl.engine.lifecycle.EngineManager;
import com.renvozo.library.render.producer.BaseRenderer;

/**
 * 为ArCore拓展的RenderInput
 *
 * @see ArCoreInput
 */
class ArCoreRenderInput extends RenderInput {
    /**
     * The manager is held so the input can reach it.
     */
    final ArCoreCameraRenderManager renderManager;

    /**
     * Passes the engine, the GL init flag and the renderer on to RenderInput.
     */
    ArCoreRenderInput(ArCoreCameraRenderManager renderManager, EngineManager engineManager, boolean initGl, BaseRenderer renderer) {
        super(engineManager, initGl, renderer);
        this.renderManager = renderManager;
    }

}
