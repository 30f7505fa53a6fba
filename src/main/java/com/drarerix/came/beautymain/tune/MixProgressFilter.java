/*
 * Shader filter for "mix_progress_f" that samples an original texture on unit 0 and an effect
 * texture on unit 1. A float set through setProgress is uploaded to the shader's "alpha" uniform
 * on each bind, so the shader can blend the two.
 */
package com.drarerix.came.beautymain.tune;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

public class MixProgressFilter extends BaseShaderFilter {

    private int originalTexture;
    private int effectiveTexture;

    private int originalTextureLocation;
    private int effectiveTextureLocation;

    private int progressLocation;

    /**
     * Starts at the Java default of 0, unlike ProgressMixFilter, which starts at 1.
     */
    private float progress;

    public MixProgressFilter(Context context) {
        super(context, "common_v", "mix_progress_f");
    }

    /**
     * Not clamped; the value is stored and reaches the shader at the next onBindTextures.
     */
    public void setProgress(float progress) {
        this.progress  = progress;
    }

    @Override
    protected void onBindTextures() {
        super.onBindTextures();

        if (originalTexture != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, originalTexture);
            GLES20.glUniform1i(originalTextureLocation, 0);
        }

        if (effectiveTexture != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, effectiveTexture);
            GLES20.glUniform1i(effectiveTextureLocation, 1);
        }

        GLES20.glUniform1f(progressLocation, progress);
    }

    @Override
    protected void onInitLocations() {
        super.onInitLocations();

        originalTextureLocation = GLES20.glGetUniformLocation(programId, "originalTexture");
        effectiveTextureLocation = GLES20.glGetUniformLocation(programId, "effectiveTexture");
        // The Java field progress feeds the uniform named "alpha".
        progressLocation = GLES20.glGetUniformLocation(programId, "alpha");
    }

    public void setTextures(
            int originalTexture,
            int effectiveTexture,
            FloatBuffer vertices, FloatBuffer texCoords) {

        this.originalTexture = originalTexture;
        this.effectiveTexture = effectiveTexture;

        setBuffers(vertices, texCoords);
    }
}
