/*
 * Halation shader "halation_f", fed an input image on unit 0 and a curve lookup on unit 1.
 * Strength, exponent and light uniforms are sent on every draw, while the size-derived uniforms
 * are set only when the output size changes. The setters turn user values into shader values.
 * loadLookupTexture queues ContrastLookupLoadTask, which writes curveTextureId directly, and
 * release deletes that texture.
 */
package com.drarerix.came.beautymain.tune;

import android.content.Context;
import android.opengl.GLES20;

import com.drarerix.came.beautymain.utils.TextureUtils;

import java.nio.FloatBuffer;

public class HalationFilter extends BaseShaderFilter {
    /**
     * Package-private so ContrastLookupLoadTask can swap the texture.
     */
    int curveTextureId;
    private int curveTextureLocation;
    private int distanceLocation;
    private float halationExponent;
    private float halationStrength;
    private int imageSizeLocation;
    private float[] imageSize;
    private int inLightExpLocation;
    private int inLightLocation;
    private int inputTextureId;
    private int inputTextureLocation;
    private float lightExp;
    private float lightLevel;
    private int maxSizeLocation;
    private int outLightAbsLocation;
    private int outLightExpLocation;

    public HalationFilter(Context context) {
        super(context, "common_v", "halation_f");
        this.imageSize = new float[]{0.0f, 0.0f};
        this.halationStrength = 0.0f;
        this.halationExponent = 1.0f;
        this.lightLevel = 0.0f;
        this.lightExp = 1.0f;
    }

    /**
     * Non-negative val gives strength 0.1*val and exponent 16^-val; for example, 0.5 gives 0.05
     * and 0.25. Negative val is first scaled by 0.31: for example, -1 becomes -0.31, giving
     * strength 0.031 and exponent 16^0.31, about 2.36. A val of 0 gives 0 and 1, the same as the
     * constructor defaults.
     */
    public void setHalationDegree(float val) {
        if (val < 0.0f) {
            val = (-0.31f) * Math.abs(val);
        }
        this.halationStrength = 0.1f * Math.abs(val);
        this.halationExponent = (float) Math.pow(16.0d, (double) (-val));
    }

    @Override
    public void release() {
        super.release();
        TextureUtils.deleteTexture(this.curveTextureId);
    }

    @Override
    protected void bindUniforms() {
        super.bindUniforms();
        // An id of -1 skips binding that texture unit.
        if (this.inputTextureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.inputTextureId);
            GLES20.glUniform1i(this.inputTextureLocation, 0);
        }
        if (this.curveTextureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.curveTextureId);
            GLES20.glUniform1i(this.curveTextureLocation, 1);
        }
        // These four values are sent on every draw, so setter changes show on the next draw.
        GLES20.glUniform1f(this.outLightAbsLocation, this.halationStrength);
        GLES20.glUniform1f(this.outLightExpLocation, this.halationExponent);
        GLES20.glUniform1f(this.inLightLocation, this.lightLevel);
        GLES20.glUniform1f(this.inLightExpLocation, this.lightExp);
    }

    @Override
    protected void initLocations() {
        super.initLocations();
        this.inputTextureLocation = GLES20.glGetUniformLocation(this.programId, "inputImageTexture");
        this.curveTextureLocation = GLES20.glGetUniformLocation(this.programId, "curveTexture");
        this.imageSizeLocation = GLES20.glGetUniformLocation(this.programId, "imagesize100");
        this.maxSizeLocation = GLES20.glGetUniformLocation(this.programId, "maxsizelen100");
        this.outLightAbsLocation = GLES20.glGetUniformLocation(this.programId, "outLightabs10");
        this.outLightExpLocation = GLES20.glGetUniformLocation(this.programId, "outLightExp");
        this.inLightLocation = GLES20.glGetUniformLocation(this.programId, "inLight");
        this.inLightExpLocation = GLES20.glGetUniformLocation(this.programId, "inLightExp");
        this.distanceLocation = GLES20.glGetUniformLocation(this.programId, "distanceValue");
    }

    @Override
    public void onOutputSizeChanged(int vertexWidth, int vertexHeight, float textureWidthRatio, float textureHeightRatio) {
        super.onOutputSizeChanged(vertexWidth, vertexHeight, textureWidthRatio, textureHeightRatio);
        double width = vertexWidth;
        double height = vertexHeight;
        // Inverse of a fraction of the image diagonal
        float midLen = (float) (0.5714300274848938d / (Math.sqrt(width * width + height * height) * 0.2800000011920929d));
        // The size is scaled by 1/100. For example, 1080x1920 gives imageSize [10.8, 19.2] and
        // maxLen 19.2. For that size the diagonal is about 2202.9, so midLen is
        // 0.57143/(2202.9*0.28), about 0.000926.
        this.imageSize[0] = ((float) vertexWidth) * 0.01f;
        this.imageSize[1] = ((float) vertexHeight) * 0.01f;
        float maxLen = Math.max(this.imageSize[0], this.imageSize[1]);
        // These uniforms are set only here, not in bindUniforms, so they change only when the
        // output size changes.
        setFloat(this.distanceLocation, midLen);
        setFloatVec2(this.imageSizeLocation, this.imageSize);
        setFloat(this.maxSizeLocation, maxLen);
    }

    public void setLightLevel(float light) {
        // The value is scaled by -0.93 and its exponential is taken. For example, light 1 gives
        // lightLevel -0.93 and lightExp about 0.395, while light 0 gives 0 and 1.
        this.lightLevel = -light * 0.93f;
        this.lightExp = (float) Math.exp((double) this.lightLevel);
    }

    @Override
    public void drawTexture(int textureId, FloatBuffer posBuffer, FloatBuffer coordBuffer) {
        this.inputTextureId = textureId;
        super.drawBuffers(posBuffer, coordBuffer);
    }

    /**
     * The load is queued with runOnDraw instead of being done immediately.
     */
    public void loadLookupTexture(Context context) {
        runOnDraw(new ContrastLookupLoadTask(this, context));
    }
}
