package com.renvozo.library.render.engine.model.frame.info;

/**
 * Render settings that change between frames: changed is set when they were edited and not yet
 * copied into a frame, pending while a frame has not applied them.
 */
public class RenderState {
    public boolean changed;
    public boolean pending;

    public void copyFrom(RenderState other) {
        changed = other.changed;
        pending = other.pending;
    }
}
