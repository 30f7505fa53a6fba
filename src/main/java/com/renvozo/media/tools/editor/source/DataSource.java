package com.renvozo.media.tools.editor.source;

import android.media.MediaExtractor;

import java.io.IOException;
import java.util.Map;

/**
 * A media file (or URL, with optional request headers) that extractors are opened on.
 */
public class DataSource {
    private final String path;
    private final Map<String, String> headers;

    public DataSource(String path, Map<String, String> headers) {
        this.path = path;
        this.headers = headers;
    }

    public MediaExtractor open() throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(path, headers);
        return extractor;
    }
}
