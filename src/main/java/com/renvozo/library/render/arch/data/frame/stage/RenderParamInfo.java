/*
 * Bundles the per-frame render parameters. The nested size, rect, image, capture and state objects
 * are made once and changed in place, so a pooled frame keeps the same instances across uses.
 */
package com.renvozo.library.render.arch.data.frame.stage;

import android.graphics.RectF;

import com.renvozo.library.render.engine.model.frame.info.RenderState;

/**
 * The render state a frame was produced with.
 */
public class RenderParamInfo {
    public long timestamp;
    public boolean sizeChanged;
    public boolean valid;
    public int orientation;
    public int correctedOrientation;
    public int previewWidth;
    public int previewHeight;
    /**
     * Final and allocated here, so callers fill these through their setters or copyFrom rather
     * than replacing them.
     */
    public final PreviewParams previewParams = new PreviewParams();
    public final RectF validRect = new RectF();
    public final ImageInfo imageInfo = new ImageInfo();
    public final CaptureParams captureParams = new CaptureParams();
    public final RenderState renderState = new RenderState();

    public static class PreviewParams {
        public boolean backFacing;
    }
}
