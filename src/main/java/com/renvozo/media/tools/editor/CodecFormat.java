package com.renvozo.media.tools.editor;

import android.media.MediaFormat;

/**
 * The format of one track of a source, as its decoder or the muxer takes it.
 */
public class CodecFormat {
    public final String mimeType;
    private final MediaFormat format;

    public CodecFormat(MediaFormat format) {
        this.format = format;
        this.mimeType = format.getString(MediaFormat.KEY_MIME);
    }

    public MediaFormat toMediaFormat() {
        return format;
    }

    @Override
    public String toString() {
        return String.valueOf(format);
    }
}
