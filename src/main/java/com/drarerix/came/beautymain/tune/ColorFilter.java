// Stand-in for the GL tune framework: a colour (brighten/soften) pass of the skin, eye and halation pipelines; it keeps
// its strength for the GL host.
package com.drarerix.came.beautymain.tune;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

public class ColorFilter extends BaseShaderFilter {

    private float strength;

    public ColorFilter(Context context) {
        super(context, "common_v", "color_f");
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }

    /** The same strength under the name the pipelines use. */
    public void setIntensity(float intensity) {
        setStrength(intensity);
    }

    @Override
    protected void bindUniforms() {
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "strength"), strength);
    }

    /** Draws the input texture into the bound target; the viewport is the GL host's. */
    public void drawTextures(int width, int height, FloatBuffer vertices, FloatBuffer texCoords) {
        drawFrame(inputTexture, vertices, texCoords);
    }

    /** Blends the second texture over the first into the bound target; the GL host draws it. */
    public void draw(int texture, int secondTexture, int width, int height) {
        setTextureUnit(1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, secondTexture);
        setTextureUnit(0);
        drawFrame(texture, vertexBuffer, texCoordBuffer);
    }
}
