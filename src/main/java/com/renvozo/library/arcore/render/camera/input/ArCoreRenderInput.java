/*
 * Renderer built from the engine manager and frame producer it is given, keeping a reference to
 * the ArCoreCameraRenderManager that created it.
 */
package com.renvozo.library.arcore.render.camera.input;

import com.renvozo.library.render.core.Renderer;
import com.renvozo.library.gl.engine.lifecycle.EngineManager;
import com.renvozo.library.render.producer.FrameProducer;

/**
 * 为ArCore拓展的RenderInput
 *
 * @see ArCoreInput
 */
class ArCoreRenderInput extends Renderer {
    final ArCoreCameraRenderManager renderManager;

    ArCoreRenderInput(ArCoreCameraRenderManager renderManager, EngineManager engineManager, boolean initGl, FrameProducer renderer) {
        super(engineManager, initGl, renderer);
        this.renderManager = renderManager;
    }

}
