/*
 * Uploads one 3x3 matrix uniform from the draw thread, reading 9 floats from index 0, column-major
 * and not transposed.
 */
package com.drarerix.came.beautymain.tune;

import android.opengl.GLES20;

class UniformMatrix3Task implements Runnable {

    final BaseShaderFilter owner;
    final int location;
    final float[] values;

    UniformMatrix3Task(BaseShaderFilter filter, int index, float[] vec) {
        owner = filter;
        location = index;
        values = vec;
    }

    @Override
    public void run() {
        GLES20.glUniformMatrix3fv(location, 1, false, values, 0);
    }
}
