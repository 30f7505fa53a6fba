package com.renvozo.library.gl.engine.process.data;

import android.graphics.RectF;

import com.renvozo.library.frame.bitmap.FrameInfo;

/**
 * What a frame processor knows about the frame: its description (size), its orientation, the
 * rotation and timestamp (ns) of its texture, whether it comes from the front camera, and the valid
 * rect when the output is cropped to it.
 */
public class FrameData {
    public FrameInfo info;
    public int orientation;
    public int rotation;
    public long timestamp;
    public boolean isCropTextureForOutput;
    public boolean isFrontCamera;
    public final RectF validRect = new RectF(0, 0, 1, 1);
}
