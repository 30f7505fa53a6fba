package com.renvozo.library.gl.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Makes direct buffers for GL vertex data.
 */
public final class BufferUtils {

    private BufferUtils() {
    }

    /**
     * A direct float buffer of the length, filled from data when given, positioned at 0.
     */
    public static FloatBuffer createFloatBuffer(int length, float[] data) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        if (data != null) {
            buffer.put(data, 0, Math.min(length, data.length));
        }
        buffer.position(0);
        return buffer;
    }
}
