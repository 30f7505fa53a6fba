/*
 * Runs the "check_max_f" shader over two channel textures: the current one on unit 0 and the
 * previous one on unit 1, with a maxValue uniform. setChannelTextures stores both ids and draws at
 * once, and bindUniforms picks the ids up during that draw. useHighMax and useDefaultMax switch
 * maxValue between 0.8 and 0.5, and the new value takes effect on the next draw.
 */
package com.drarerix.came.beautymain.tune;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

public class CheckMaxFilter extends BaseShaderFilter {
    private static final float DEFAULT_MAX_VALUE = 0.5f;
    private static final float FULL_MAX_VALUE = 1.0f;
    private static final float HIGH_MAX_VALUE = 0.8f;
    private int curChannelLocation;
    private int curChannelTextureId;
    private int maxValueLocation;
    private float maxValue;
    private int preChannelLocation;
    private int preChannelTextureId;

    public CheckMaxFilter(Context context) {
        super(context, "common_v", "check_max_f");
        this.maxValue = DEFAULT_MAX_VALUE;
    }

    /**
     * Both ids are set before drawBuffers because bindUniforms reads them mid-draw. Passing -1 for
     * either one leaves that texture unit unbound.
     */
    public void setChannelTextures(int curChannel, int preChannel, FloatBuffer posBuffer, FloatBuffer coordBuffer) {
        this.curChannelTextureId = curChannel;
        this.preChannelTextureId = preChannel;
        super.drawBuffers(posBuffer, coordBuffer);
    }

    @Override
    protected void bindUniforms() {
        super.bindUniforms();
        if (this.curChannelTextureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.curChannelTextureId);
            GLES20.glUniform1i(this.curChannelLocation, 0);
        }
        if (this.preChannelTextureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.preChannelTextureId);
            GLES20.glUniform1i(this.preChannelLocation, 1);
        }
        // Sent on every draw, so a call to useHighMax or useDefaultMax needs no other step to take
        // effect.
        GLES20.glUniform1f(this.maxValueLocation, this.maxValue);
    }

    @Override
    protected void initLocations() {
        super.initLocations();
        this.curChannelLocation = GLES20.glGetUniformLocation(this.programId, "curChannelTexture");
        this.preChannelLocation = GLES20.glGetUniformLocation(this.programId, "preChannelTexture");
        this.maxValueLocation = GLES20.glGetUniformLocation(this.programId, "maxValue");
    }

    public void useHighMax() {
        this.maxValue = HIGH_MAX_VALUE;
    }

    public void useDefaultMax() {
        this.maxValue = DEFAULT_MAX_VALUE;
    }
}
