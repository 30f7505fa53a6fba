package com.renvozo.library.render.gl.fbo.cache;

import com.renvozo.library.render.gl.fbo.FrameBuffer;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps returned framebuffers by size so a frame of the same size reuses one instead of making a
 * new one; all calls run on the GL thread.
 */
public class FboCache {
    private final FboFactory factory;
    private final List<FrameBuffer> free = new LinkedList<>();

    public FboCache(FboFactory factory) {
        this.factory = factory;
    }

    public FrameBuffer obtain(int width, int height) {
        for (Iterator<FrameBuffer> it = free.iterator(); it.hasNext(); ) {
            FrameBuffer buffer = it.next();
            if (buffer.getWidth() == width && buffer.getHeight() == height) {
                it.remove();
                return buffer;
            }
        }
        return factory.create(width, height);
    }

    /**
     * A null buffer is ignored.
     */
    public void recycle(FrameBuffer buffer) {
        if (buffer != null && !free.contains(buffer)) {
            free.add(buffer);
        }
    }

    /**
     * Frees the cached buffers of one size.
     */
    public void remove(int width, int height) {
        for (Iterator<FrameBuffer> it = free.iterator(); it.hasNext(); ) {
            FrameBuffer buffer = it.next();
            if (buffer.getWidth() == width && buffer.getHeight() == height) {
                buffer.release();
                it.remove();
            }
        }
    }

    /**
     * Frees all but the most recently returned buffer.
     */
    public void trim() {
        while (free.size() > 1) {
            free.remove(0).release();
        }
    }

    public void clear() {
        for (FrameBuffer buffer : free) {
            buffer.release();
        }
        free.clear();
    }
}
