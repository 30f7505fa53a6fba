/*
 * Stores a frame on the engine and then uploads it through prepareBitmap; the frame is set first
 * because prepareBitmap reads currentFrame.
 */
package com.renvozo.library.render.engine.producer.input;

import com.renvozo.library.frame.bitmap.FrameInfo;

class SetInputTask implements Runnable {
    final ImageInputEngine engine;
    final FrameInfo frame;

    SetInputTask(ImageInputEngine engine, FrameInfo frame) {
        this.engine = engine;
        this.frame = frame;
    }

    @Override
    public void run() {
        engine.currentFrame = frame;
        engine.prepareBitmap();
    }
}
