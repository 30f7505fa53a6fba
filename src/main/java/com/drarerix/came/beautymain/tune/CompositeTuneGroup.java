/*
 * Blends a color-lookup result with the original image. setViewSize loads a lookup table and
 * queues a pass drawing the input through it into layer 1. setIntensity sets the mix progress and
 * queues a pass into layer 0 that combines the input, layer 1 and an optional mask texture.
 * setMaskBitmap replaces that mask on the draw thread, and release frees it.
 */
package com.drarerix.came.beautymain.tune;

import android.content.Context;
import android.graphics.Bitmap;

import com.drarerix.came.beautymain.utils.TextureUtils;

public class CompositeTuneGroup extends BaseArGroup {

    private static final int layerCount = 2;
    public static final int DEFAULT_INTENSITY = 1;

    LookupFilter viewportRenderer;
    ProgressMixFilter passRenderer;
    /**
     * -1 marks that no mask texture has been uploaded yet.
     */
    int maskTexture = -1;

    public CompositeTuneGroup(Context context) {
        super(context, layerCount);
        viewportRenderer = new LookupFilter(context);
        passRenderer = new ProgressMixFilter(context);

        addFilter(viewportRenderer);
        addFilter(passRenderer);
    }

    private void queueRenderPass() {
        runOnDraw(new RenderPassTask(this));
    }

    protected void queueViewport() {
        runOnDraw(new ViewportApplyTask(this));
    }

    @Override
    public void onRelease() {
        super.onRelease();
        TextureUtils.releaseTexture(maskTexture);
    }

    /**
     * Progress is stored at once, but the mix is only redrawn when the queued pass runs on the
     * draw thread.
     */
    public void setIntensity(float value) {
        passRenderer.setProgress(value);
        queueRenderPass();
    }

    public void setViewSize(Context context, int viewSize) {
        viewportRenderer.loadLookup(context, viewSize);
        queueViewport();
    }

    /**
     * Null or already recycled bitmaps are ignored, so the previous mask stays in use.
     */
    public void setMaskBitmap(Bitmap bm, boolean recycle) {
        if (bm != null && !bm.isRecycled()) {
            runOnDraw(new MaskBitmapTask(this, bm, recycle));
        }
    }
}
