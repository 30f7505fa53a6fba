package com.renvozo.media.tools.editor.av;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * Writes encoded tracks into a container file. It starts once every expected track is added;
 * writeSampleData hands an encoder's output buffer back to the encoder when it is written.
 */
public abstract class Muxer {

    public enum FORMAT {
        MPEG4
    }

    public abstract int addTrack(MediaFormat format);

    public abstract boolean isStarted();

    public abstract void setRotation(int degrees);

    public abstract void writeSampleData(MediaCodec codec, int track, int bufferIndex, ByteBuffer data, MediaCodec.BufferInfo info);

    public abstract void stop();

    public abstract void release();
}
