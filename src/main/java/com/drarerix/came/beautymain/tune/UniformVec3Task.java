/*
 * Uploads a vec3 uniform on the draw thread from the first 3 floats of the stored array.
 */
package com.drarerix.came.beautymain.tune;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

class UniformVec3Task implements Runnable {

    final BaseShaderFilter owner;
    final int location;
    final float[] values;

    UniformVec3Task(BaseShaderFilter filter, int index, float[] vec) {
        owner = filter;
        location = index;
        values = vec;
    }

    @Override
    public void run() {
        GLES20.glUniform3fv(location, 1, FloatBuffer.wrap(values));
    }
}
