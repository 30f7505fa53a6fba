package com.renvozo.media.tools.editor;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;

/**
 * Probes where a video can really be split: a cut starts on a key frame.
 */
class MediaProbe {

    /**
     * Moves each time (seconds) back to the video key frame at or before it; times stay as they
     * are when the file has no video track.
     */
    void probe(String path, double[] times) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            for (int track = 0; track < extractor.getTrackCount(); track++) {
                String mime = extractor.getTrackFormat(track).getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("video/")) {
                    extractor.selectTrack(track);
                    for (int i = 0; times != null && i < times.length; i++) {
                        extractor.seekTo((long) (times[i] * 1000000.0), MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                        long keyTimeUs = extractor.getSampleTime();
                        if (keyTimeUs >= 0) {
                            times[i] = keyTimeUs / 1000000.0;
                        }
                    }
                    return;
                }
            }
        } finally {
            extractor.release();
        }
    }
}
