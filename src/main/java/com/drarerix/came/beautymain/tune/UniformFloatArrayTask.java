/*
 * Uploads a float array to a uniform from the draw thread; like any glUniform call, it applies to
 * the program in use when it runs.
 */
package com.drarerix.came.beautymain.tune;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

class UniformFloatArrayTask implements Runnable {

    final BaseShaderFilter owner;
    final int location;
    final float[] values;

    UniformFloatArrayTask(BaseShaderFilter filter, int index, float[] vec) {
        owner = filter;
        location = index;
        values = vec;
    }

    @Override
    public void run() {
        // Count is the array length, so each element sets one float in a uniform array.
        GLES20.glUniform1fv(location, values.length, FloatBuffer.wrap(values));
    }
}
