package com.renvozo.media.tools.editor;

import android.content.Context;
import android.os.Build;

/**
 * Makes the video editors: the software (FFmpeg) one, which can do every operation, and the
 * MediaCodec one for cutting, which falls back to the software one by itself.
 */
public class VideoEditorFactory {

    public static VideoEditor create(Context context) {
        return new VideoFilterEdit(context);
    }

    /** The editor used when no kind is asked for: the software one. */
    public static VideoEditor createDefault(Context context) {
        return create(context);
    }

    /** The MediaCodec editor where the platform has a muxer and encoder input surfaces (API 18). */
    public static VideoEditor createHardware(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? new HardwareVideoEditor(context) : create(context);
    }
}
