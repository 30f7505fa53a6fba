package com.renvozo.library.renderarch.arch.input.camerainput;

import com.renvozo.library.render.engine.CameraEngine;
import com.renvozo.library.render.producer.FrameProducer;

/**
 * Makes a camera SurfaceTexture input with a pool of two frames.
 */
public class CameraNodesFactory implements NodesFactory {
    @Override
    public FrameProducer createInputEngine(CameraEngine engine) {
        return new CameraInputEngine(engine, 2);
    }
}
