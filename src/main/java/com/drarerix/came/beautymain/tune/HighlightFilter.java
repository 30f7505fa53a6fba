/*
 * Highlight shader "high_light_f", combining an input image on unit 0 with a dodge texture on unit
 * 1, weighted by highDegree (default 0). drawTexture stores the input id so bindUniforms can bind
 * it during the base draw. loadDodgeTexture queues HighlightDodgeLoadTask to fill dodgeTextureId,
 * and release deletes that texture.
 */
package com.drarerix.came.beautymain.tune;

import android.content.Context;
import android.opengl.GLES20;

import com.drarerix.came.beautymain.utils.TextureUtils;

import java.nio.FloatBuffer;

public class HighlightFilter extends BaseShaderFilter {
    /**
     * Package-private so HighlightDodgeLoadTask can replace it.
     */
    int dodgeTextureId;
    private int degreeLocation;
    private int dodgeLocation;
    private float highDegree;
    private int inputLocation;
    private int inputTextureId;

    public HighlightFilter(Context context) {
        super(context, "common_v", "high_light_f");
        this.highDegree = 0.0f;
    }

    @Override
    public void release() {
        super.release();
        TextureUtils.deleteTexture(this.dodgeTextureId);
    }

    @Override
    protected void bindUniforms() {
        super.bindUniforms();
        // An id of -1 skips binding that texture unit.
        if (this.inputTextureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.inputTextureId);
            GLES20.glUniform1i(this.inputLocation, 0);
        }
        if (this.dodgeTextureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.dodgeTextureId);
            GLES20.glUniform1i(this.dodgeLocation, 1);
        }
        // Sent on every draw, so setHighDegree takes effect on the next draw.
        GLES20.glUniform1f(this.degreeLocation, this.highDegree);
    }

    @Override
    protected void initLocations() {
        super.initLocations();
        this.inputLocation = GLES20.glGetUniformLocation(this.programId, "inputImageTexture");
        this.dodgeLocation = GLES20.glGetUniformLocation(this.programId, "highlightDodgeTexture");
        this.degreeLocation = GLES20.glGetUniformLocation(this.programId, "highDegree");
    }

    public void setHighDegree(float highDegree) {
        this.highDegree = highDegree;
    }

    @Override
    public void drawTexture(int textureId, FloatBuffer posBuffer, FloatBuffer coordBuffer) {
        this.inputTextureId = textureId;
        super.drawBuffers(posBuffer, coordBuffer);
    }

    public void loadDodgeTexture(Context context) {
        runOnDraw(new HighlightDodgeLoadTask(this, context));
    }
}
