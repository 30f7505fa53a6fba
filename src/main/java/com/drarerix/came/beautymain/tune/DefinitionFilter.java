/*
 * Drives the definition_f shader with three textures and three parameters. onInit looks up the
 * uniform locations once. The byte uploads are queued as tasks that replace the gray-blur and
 * histogram textures. onBeforeDraw binds the input, gray-blur and histogram textures to units 0, 1
 * and 2, then sets both strengths and the tile counts. drawFrame records the input id first so
 * that onBeforeDraw binds the current frame.
 */
package com.drarerix.came.beautymain.tune;

import android.content.Context;
import android.opengl.GLES20;

import com.drarerix.came.beautymain.utils.TextureUtils;

import java.nio.FloatBuffer;

public class DefinitionFilter extends BaseShaderFilter {

    /**
     * setStructureStrength multiplies by this factor, so a strength of 0.5 becomes 0.3, while
     * sharpen uses DEFAULT_SCALE and stays at 0.5.
     */
    private final static float STRUCTURE_SCALE = 0.6f;

    private final static float DEFAULT_SCALE = 1.0f;

    private int inputTextureLocation;

    private int grayBlurLocation;

    /**
     * Package-visible so GrayBlurUploadTask can replace it. The unit 1 binding is skipped while it
     * is -1.
     */
    int grayBlurTexture;

    private int histogramLocation;

    /**
     * Package-visible so HistogramUploadTask can replace it. The unit 2 binding is skipped while
     * it is -1.
     */
    int structHistogramTexture;

    private int sharpenLocation;

    private int strengthLocation;

    private int tilesLocation;

    private int inputTexture;

    private float sharpenStrength = 0;

    private float structureStrength = 0;

    /**
     * Tile counts held as floats and sent as a vec2 on each draw.
     */
    private float[] tileCounts = {0, 0};

    public DefinitionFilter(Context context) {
        super(context, "common_v", "definition_f");
    }

    public void uploadStructHistogram(byte[] data, int rowIndex, int height) {
        // Null data is ignored. Any other array is held by reference in the queued task, so edits
        // the caller makes before the task runs are uploaded too.
        if (data == null) {
            return;
        }
        runOnDraw(new HistogramUploadTask(this, data, rowIndex, height));
    }

    public void uploadGrayBlur(byte[] data, int width, int height) {
        if (data == null) {
            return;
        }
        runOnDraw(new GrayBlurUploadTask(this, data, width, height));
    }

    public void setTiles(int tw, int th) {
        // Takes effect on the next draw; nothing is queued here.
        tileCounts[0] = tw;
        tileCounts[1] = th;
    }

    @Override
    public void release() {
        super.release();
        // Both helper textures are recycled after the base release.
        TextureUtils.recycleTexture(grayBlurTexture);
        TextureUtils.recycleTexture(structHistogramTexture);
    }

    @Override
    protected void onBeforeDraw() {
        super.onBeforeDraw();
        // Each texture is bound only when its id is not -1; otherwise its sampler uniform keeps
        // whatever value it had.
        if (inputTexture != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTexture);
            GLES20.glUniform1i(inputTextureLocation, 0);
        }
        if (grayBlurTexture != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, grayBlurTexture);
            GLES20.glUniform1i(grayBlurLocation, 1);
        }
        if (structHistogramTexture != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, structHistogramTexture);
            GLES20.glUniform1i(histogramLocation, 2);
        }
        GLES20.glUniform1f(sharpenLocation, sharpenStrength);
        GLES20.glUniform1f(strengthLocation, structureStrength);
        GLES20.glUniform2f(tilesLocation, tileCounts[0], tileCounts[1]);
    }

    @Override
    protected void onInit() {
        super.onInit();
        inputTextureLocation = GLES20.glGetUniformLocation(programId, "inputImageTexture");
        grayBlurLocation = GLES20.glGetUniformLocation(programId, "grayBlurTexture");
        histogramLocation = GLES20.glGetUniformLocation(programId, "structHistogramTexture");
        sharpenLocation = GLES20.glGetUniformLocation(programId, "sharpenStrength");
        strengthLocation = GLES20.glGetUniformLocation(programId, "structureStrength");
        tilesLocation = GLES20.glGetUniformLocation(programId, "structureCountTiles");
    }

    public void setSharpenStrength(float strength) {
        // Multiplying by 1.0 keeps the value unchanged.
        sharpenStrength = strength * DEFAULT_SCALE;
    }

    public void setStructureStrength(float strength) {
        structureStrength = strength * STRUCTURE_SCALE;
    }

    @Override
    public void drawFrame(int inputId, FloatBuffer mtvPositionBuffer, FloatBuffer mtvTextureBuffer) {
        // Stored first so that onBeforeDraw can bind it to unit 0.
        inputTexture = inputId;
        super.drawFrame(mtvPositionBuffer, mtvTextureBuffer);
    }
}
