package com.renvozo.library.render.core.listener;

/**
 * Callbacks of the render pipeline.
 */
public interface RenderListener {
    interface Callback {
        /**
         * A frame was drawn.
         */
        void onFrameRendered();
    }
}
