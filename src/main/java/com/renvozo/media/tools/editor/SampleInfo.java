package com.renvozo.media.tools.editor;

/**
 * What a source reports besides samples: the format of the track being read.
 */
public class SampleInfo {
    public CodecFormat format;
}
