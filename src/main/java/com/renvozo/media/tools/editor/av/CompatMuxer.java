package com.renvozo.media.tools.editor.av;

import java.io.IOException;

/**
 * The muxer for platforms older than API 18, where the video track is written alone. The app's
 * minimum platform (API 19) has MediaMuxer, so this hands on to it.
 */
public class CompatMuxer {

    public static Muxer create(String path, Muxer.FORMAT format) throws IOException {
        return AndroidMuxer.create(path, format, 1);
    }
}
