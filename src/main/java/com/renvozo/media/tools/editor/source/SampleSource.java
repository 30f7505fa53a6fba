package com.renvozo.media.tools.editor.source;

import android.media.MediaExtractor;

import com.renvozo.media.tools.editor.CodecFormat;
import com.renvozo.media.tools.editor.SampleBuffer;
import com.renvozo.media.tools.editor.SampleInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Reads the samples of up to maxTracks tracks of a source, each track on its own extractor so
 * that every track is read at its own pace. readSample answers FORMAT once per track when asked
 * with a SampleInfo, then SAMPLE for each sample and END at the end; NO_TRACK for a track that is
 * not selected.
 */
public class SampleSource {
    public static final int END = -1;
    public static final int NO_TRACK = -2;
    public static final int SAMPLE = -3;
    public static final int FORMAT = -4;

    private final DataSource source;
    private final int maxTracks;
    private MediaExtractor probe;
    private final Map<Integer, MediaExtractor> readers = new HashMap<>();
    private final Set<Integer> formatsSent = new HashSet<>();

    public SampleSource(DataSource source, int maxTracks) {
        this.source = source;
        this.maxTracks = maxTracks;
    }

    public boolean prepare() {
        try {
            probe = source.open();
            return probe.getTrackCount() > 0;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public int getTrackCount() {
        return probe.getTrackCount();
    }

    public CodecFormat getTrackFormat(int track) {
        return new CodecFormat(probe.getTrackFormat(track));
    }

    /** Starts reading the track from the sync sample at or before timeUs. */
    public void selectTrack(int track, long timeUs) throws IOException {
        if (readers.containsKey(track) || readers.size() >= maxTracks) {
            return;
        }
        MediaExtractor extractor = source.open();
        extractor.selectTrack(track);
        extractor.seekTo(timeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        readers.put(track, extractor);
    }

    /** timeUs and the last argument are not needed here: selectTrack placed the track already. */
    public int readSample(int track, long timeUs, SampleInfo info, SampleBuffer buffer, boolean unused) {
        MediaExtractor extractor = readers.get(track);
        if (extractor == null) {
            return NO_TRACK;
        }
        if (info != null && formatsSent.add(track)) {
            info.format = getTrackFormat(track);
            return FORMAT;
        }
        int offset = buffer.data.position();
        int size = extractor.readSampleData(buffer.data, offset);
        if (size < 0) {
            return END;
        }
        buffer.size = size;
        buffer.flags = extractor.getSampleFlags();
        buffer.timeUs = extractor.getSampleTime();
        buffer.data.position(offset + size);
        extractor.advance();
        return SAMPLE;
    }

    public void release() {
        for (MediaExtractor extractor : readers.values()) {
            extractor.release();
        }
        readers.clear();
        if (probe != null) {
            probe.release();
            probe = null;
        }
    }
}
