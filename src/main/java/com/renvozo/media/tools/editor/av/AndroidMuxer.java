/*
 * Wraps MediaMuxer writing an MPEG-4 file, and starts it only once the expected number of tracks
 * has been added. Samples written before then are dropped, but a given codec's output buffer is
 * released in every case so the encoder can keep producing. The methods that touch the started
 * flag are synchronized, so tracks fed from several encoder threads all see the same flag.
 */
package com.renvozo.media.tools.editor.av;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * A muxer on the platform's MediaMuxer (API 18).
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class AndroidMuxer extends Muxer {
    private final MediaMuxer muxer;
    private final int expectedTracks;
    private int addedTracks;
    private boolean started;

    private AndroidMuxer(String path, FORMAT format, int expectedTracks) throws IOException {
        muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        this.expectedTracks = expectedTracks;
    }

    public static Muxer create(String path, FORMAT format, int expectedTracks) throws IOException {
        return new AndroidMuxer(path, format, expectedTracks);
    }

    @Override
    public synchronized int addTrack(MediaFormat format) {
        int track = muxer.addTrack(format);
        // MediaMuxer rejects addTrack after start, so it starts on the last expected track: with
        // expectedTracks 2, the first call only adds and the second also starts.
        if (++addedTracks == expectedTracks) {
            muxer.start();
            started = true;
        }
        return track;
    }

    @Override
    public synchronized boolean isStarted() {
        return started;
    }

    @Override
    public void setRotation(int degrees) {
        muxer.setOrientationHint(degrees);
    }

    /** Codec config data is not written: the track's format carries it. */
    @Override
    public synchronized void writeSampleData(MediaCodec codec, int track, int bufferIndex, ByteBuffer data, MediaCodec.BufferInfo info) {
        if (started && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
            muxer.writeSampleData(track, data, info);
        }
        // With a null codec there is no output buffer to release.
        if (codec != null) {
            codec.releaseOutputBuffer(bufferIndex, false);
        }
    }

    @Override
    public synchronized void stop() {
        // MediaMuxer throws if stopped without having started, so the flag guards the call.
        if (started) {
            muxer.stop();
            started = false;
        }
    }

    @Override
    public void release() {
        muxer.release();
    }
}
