package com.renvozo.library.gl.engine.process.data;

import com.renvozo.library.frame.bitmap.FrameInfo;

/**
 * What a frame processor knows about the frame: its description (size) and its orientation.
 */
public class FrameData {

    public FrameInfo info;
    public int orientation;
}
