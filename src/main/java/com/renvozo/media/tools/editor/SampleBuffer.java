package com.renvozo.media.tools.editor;

import java.nio.ByteBuffer;

/**
 * One encoded sample read from a source: its bytes (written from the buffer's position), size,
 * flags and time. The type tells the track kind it is used for (0 video, 2 audio).
 */
public class SampleBuffer {
    public final int type;
    public ByteBuffer data;
    public int size;
    public int flags;
    public long timeUs;

    public SampleBuffer(int type) {
        this.type = type;
    }

    public void allocate(int capacity) {
        data = ByteBuffer.allocateDirect(capacity);
    }
}
