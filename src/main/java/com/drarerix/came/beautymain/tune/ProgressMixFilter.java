/*
 * Shader filter for "progress_mix_channel_f" that samples an original, an effect and an
 * alpha-channel texture on units 0, 1 and 2, plus a "progress" float. setTextures and setProgress
 * only store values; onBindTextures pushes them to GL on each draw, after onInitLocations has
 * looked up the uniforms.
 */
package com.drarerix.came.beautymain.tune;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

public class ProgressMixFilter extends BaseShaderFilter {
    private int originalTexture;
    private int effectiveTexture;
    private int alphaChannelTexture;

    private int originalTextureLocation;
    private int effectiveTextureLocation;
    private int alphaChannelLocation;

    private int progressLocation;

    /**
     * Starts at 1, so a filter never given a progress uploads 1.
     */
    private float progress = 1f;

    public ProgressMixFilter(Context context) {
        super(context, "common_v", "progress_mix_channel_f");
    }

    /**
     * Not clamped; the value is stored and sent to the shader at the next onBindTextures.
     */
    public void setProgress(float progress) {
        this.progress = progress;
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

        // An id of -1 skips unit 2, leaving whatever texture was last bound there.
        if (alphaChannelTexture != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, alphaChannelTexture);
            GLES20.glUniform1i(alphaChannelLocation, 2);
        }

        GLES20.glUniform1f(progressLocation, progress);
    }

    @Override
    protected void onInitLocations() {
        super.onInitLocations();

        originalTextureLocation = GLES20.glGetUniformLocation(programId, "originalTexture");
        effectiveTextureLocation = GLES20.glGetUniformLocation(programId, "effectiveTexture");
        alphaChannelLocation = GLES20.glGetUniformLocation(programId, "alphaChannel");
        progressLocation = GLES20.glGetUniformLocation(programId, "progress");
    }

    /**
     * The ids are stored as given; any of them set to -1 is skipped at bind time.
     */
    public void setTextures(
            int originalTexture,
            int effectiveTexture,
            int alphaChannelTexture,
            FloatBuffer vertices, FloatBuffer texCoords) {

        this.originalTexture = originalTexture;
        this.effectiveTexture = effectiveTexture;
        this.alphaChannelTexture = alphaChannelTexture;

        setBuffers(vertices, texCoords);
    }
}
