/*
 * Draws through the "common_v"/"alpha_channel_f" shader pair, with a mask texture on unit 0 and an
 * opacity uniform. drawTexture stores the mask id and starts the base draw. During that draw,
 * bindUniforms binds the mask and sends the opacity, and drawPrimitives issues an indexed triangle
 * draw. Nothing is drawn until setIndices has supplied indices. Uniform locations are looked up in
 * initLocations, so the program must exist before the first draw.
 */
package com.drarerix.came.beautymain.tune;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class AlphaMaskFilter extends BaseShaderFilter {
    private static final int COORDS_PER_VERTEX = 3;
    private static final int TEXCOORDS_PER_VERTEX = 2;
    /**
     * Opacity presets from 1/30 (MINIMAL, the constructor default) up to 0.1 (MAXIMUM). In
     * ascending order: MINIMAL, LOW, SMALL, MEDIUM, HIGH, MAXIMUM, so SMALL (about 0.0533) sits
     * above LOW (0.05).
     */
    public static final float STRENGTH_HIGH = 0.08f;
    public static final float STRENGTH_LOW = 0.05f;
    public static final float STRENGTH_MAXIMUM = 0.1f;
    public static final float STRENGTH_MEDIUM = 0.06666667f;
    public static final float STRENGTH_MINIMAL = 0.033333335f;
    public static final float STRENGTH_SMALL = 0.05333333f;
    private short[] indexArray;
    private ShortBuffer indexBuffer;
    private int maskLocation;
    private int maskTextureId;
    private float opacity;
    private int opacityLocation;

    public void setIndices(short[] indices) {
        // A null array is ignored, and the previously set indices stay in use.
        if (indices != null) {
            this.indexArray = indices;
            // Two bytes per short, allocated direct and in native order so GL can read it. put
            // copies the values now, so later edits to the array are not seen by the draw, while
            // the array still supplies the element count.
            this.indexBuffer = ByteBuffer.allocateDirect(indices.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
            this.indexBuffer.put(indices).position(0);
        }
    }

    public AlphaMaskFilter(Context context) {
        super(context, "common_v", "alpha_channel_f");
        this.opacity = STRENGTH_MINIMAL;
    }

    @Override
    protected void drawPrimitives() {
        // With no indices this override draws nothing at all.
        if (this.indexArray != null) {
            // GL_UNSIGNED_SHORT matches the short buffer.
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, this.indexArray.length, GLES20.GL_UNSIGNED_SHORT, this.indexBuffer);
        }
    }

    @Override
    protected void bindUniforms() {
        super.bindUniforms();
        // An id of -1 skips the bind. The opacity below is still sent on every draw.
        if (this.maskTextureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.maskTextureId);
            GLES20.glUniform1i(this.maskLocation, 0);
        }
        GLES20.glUniform1f(this.opacityLocation, this.opacity);
    }

    @Override
    protected void initLocations() {
        super.initLocations();
        this.maskLocation = GLES20.glGetUniformLocation(this.programId, "maskTexture");
        this.opacityLocation = GLES20.glGetUniformLocation(this.programId, "opacity");
    }

    /**
     * Makes hasIndices false, so later draws produce nothing until setIndices is called again.
     */
    public void clearIndices() {
        this.indexArray = null;
        this.indexBuffer.clear();
    }

    public boolean hasIndices() {
        return this.indexArray != null;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    @Override
    public void drawTexture(int textureId, FloatBuffer posBuffer, FloatBuffer coordBuffer) {
        // The id must be stored before drawBuffers, because bindUniforms reads it during that
        // call.
        this.maskTextureId = textureId;
        super.drawBuffers(posBuffer, coordBuffer);
    }
}
