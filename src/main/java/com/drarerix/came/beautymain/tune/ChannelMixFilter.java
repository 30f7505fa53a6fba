/*
 * Shader filter for "channel_mix_f" that samples an original, an effect and an alpha-channel
 * texture on units 0, 1 and 2. setTextures stores the ids and buffers. onInitLocations looks up
 * the three uniforms once the program exists, and onBindTextures binds the stored ids at draw
 * time.
 */
package com.drarerix.came.beautymain.tune;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

public class ChannelMixFilter extends BaseShaderFilter {
    /**
     * The ids default to 0, not -1, so until setTextures runs each unit is bound to texture 0
     * rather than skipped.
     */
    private int originalTexture;
    private int effectiveTexture;
    private int alphaChannelTexture;

    private int originalTextureLocation;
    private int effectiveTextureLocation;
    private int alphaChannelLocation;

    public ChannelMixFilter(Context context) {
        super(context, "common_v", "channel_mix_f");
    }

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

    @Override
    protected void onBindTextures() {
        super.onBindTextures();

        // An id of -1 skips that unit, leaving whatever texture was last bound to it.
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

        if (alphaChannelTexture != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, alphaChannelTexture);
            GLES20.glUniform1i(alphaChannelLocation, 2);
        }
    }

    @Override
    protected void onInitLocations() {
        super.onInitLocations();

        // These names must match the shader's uniforms. A name the shader lacks yields -1, and GL
        // ignores glUniform1i calls made with that location.
        originalTextureLocation = GLES20.glGetUniformLocation(programId, "originalTexture");
        effectiveTextureLocation = GLES20.glGetUniformLocation(programId, "effectiveTexture");
        alphaChannelLocation = GLES20.glGetUniformLocation(programId, "alphaChannel");
    }
}
