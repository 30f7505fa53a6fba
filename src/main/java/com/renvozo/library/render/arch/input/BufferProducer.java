package com.renvozo.library.render.arch.input;

/**
 * The source a frame producer draws its buffers from; it tells its prepare state and whether it
 * is still busy with the previous buffer.
 */
public interface BufferProducer {
    String getState();

    boolean isBusy();
}
