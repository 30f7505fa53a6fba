// Stand-in for the GL tune framework: the structure (detail) pass of a scrawl group; it keeps its strength for the GL host.
package com.drarerix.came.beautymain.tune;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

public class StructureFilter extends BaseShaderFilter {

    private float strength;

    public StructureFilter(Context context) {
        super(context, "common_v", "structure_f");
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }

    public float getStrength() {
        return strength;
    }

    @Override
    protected void bindUniforms() {
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "strength"), strength);
    }

    /** Draws source into the target whose texture is targetTexture (bound by the caller). */
    public void drawFrame(int source, int targetTexture, FloatBuffer vertices, FloatBuffer texCoords) {
        drawFrame(source, vertices, texCoords);
    }
}
