/*
 * Brush-stroke editing on the structure tune base with two layers. Each mode sets its stroke
 * width. drawStroke blends the input, layer 1 and a chosen stroke texture into layer 0.
 * clearCanvas wipes layer 2 to opaque black.
 */
package com.drarerix.came.beautymain.tune;

import android.content.Context;
import android.opengl.GLES20;

public class ScrawlTuneGroup extends StructureTuneGroup {

    private ChannelMixFilter brushRenderer;

    private static final int DEFAULT_LAYER = 2;

    public ScrawlTuneGroup(Context context) {
        super(context, DEFAULT_LAYER, 6, 2);
        brushRenderer = new ChannelMixFilter(context);
        addFilter(brushRenderer);
    }

    @Override
    public void setScrawlMode(AbsBaseScrawlGroup.ScrawlMode mode) {
        super.setScrawlMode(mode);
        if (mode == AbsBaseScrawlGroup.ScrawlMode.SCRAWL_MILD) {
            strokeSetter.setStrokeWidth(0.033333335f);
        } else if (mode == AbsBaseScrawlGroup.ScrawlMode.SCRAWL_SEVERE) {
            strokeSetter.setStrokeWidth(0.06666667f);
        } else if (mode == AbsBaseScrawlGroup.ScrawlMode.ERASER) {
            strokeSetter.setStrokeWidth(0.1f);
        }
    }

    @Override
    protected void drawStroke(int tagIndex) {
        // An out-of-range or negative index draws nothing, and the textures array is never
        // indexed.
        if (textures != null && tagIndex >= 0 && tagIndex < textures.length) {
            bindFrameBuffer(0);
            brushRenderer.setTextures(inputTexture, textures[1], textures[tagIndex], vertexBuffer, texCoordBuffer);
        }
    }

    @Override
    protected void clearCanvas() {
        bindFrameBuffer(2);
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Restores the light gray clear color so later clears elsewhere are not left black.
        GLES20.glClearColor(0.95294f, 0.95294f, 0.95294f, 1);
    }
}
