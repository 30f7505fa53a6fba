// Stand-in for the GL tune framework's single-program filter: it keeps the shader names, program id and uniform values
// (the GL host compiles and draws).
package com.drarerix.came.beautymain.tune;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

public class BaseShaderFilter extends BaseTuneGroup {

    protected final String vertexName;
    protected final String fragmentName;
    protected int programId;

    public BaseShaderFilter(Context context) {
        this(context, "common_v", "common_f");
    }

    public BaseShaderFilter(Context context, String vertexName, String fragmentName) {
        super(context);
        this.vertexName = vertexName;
        this.fragmentName = fragmentName;
    }

    public int getProgramId() {
        return programId;
    }

    protected void setFloat(final int location, final float value) {
        runOnDraw(() -> GLES20.glUniform1f(location, value));
    }

    protected void setFloatVec2(final int location, final float[] value) {
        runOnDraw(() -> GLES20.glUniform2fv(location, 1, FloatBuffer.wrap(value)));
    }

    /** Draws texture into the bound target. */
    public void bindTexture(int texture, FloatBuffer vertices, FloatBuffer texCoords) {
        drawFrame(texture, vertices, texCoords);
    }

    public void bindTexture(int texture, FloatBuffer vertices, FloatBuffer texCoords, boolean clear) {
        if (clear) {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }
        drawFrame(texture, vertices, texCoords);
    }
}
