package com.elrovio.camera.beauty;

/**
 * The save panel of the confirm screens; its callback hears when the screen may close.
 */
public class BeautyPanel {

    public interface Callback {

        /** The work is done and the screen can close now. */
        void onFinish();

        /** The work is done, but the screen should close only once it stops. */
        void onDelayFinish();
    }
}
