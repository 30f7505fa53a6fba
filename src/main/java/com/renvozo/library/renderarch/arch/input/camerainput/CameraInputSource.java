package com.renvozo.library.renderarch.arch.input.camerainput;

import com.renvozo.library.camera.nodes.listeners.NodeListener;
import com.renvozo.library.render.producer.FrameProducer;

/**
 * A camera node that feeds the render pipeline: the hardware video recorder takes the camera
 * textures from its frame producer and draws through its camera input.
 */
public interface CameraInputSource extends NodeListener {

    boolean isEnabled();

    FrameProducer getFrameProducer();

    CameraInput getCameraInput();
}
