package com.renvozo.library.renderarch.arch.input.camerainput;

import com.renvozo.library.render.engine.CameraEngine;
import com.renvozo.library.render.producer.FrameProducer;

/**
 * Makes the input stage of a render manager on the engine it renders on.
 */
public interface NodesFactory {
    FrameProducer createInputEngine(CameraEngine engine);
}
