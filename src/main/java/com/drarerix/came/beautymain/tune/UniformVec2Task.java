/*
 * Uploads a point as a vec2 uniform on the draw thread for the program in use at that time.
 */
package com.drarerix.came.beautymain.tune;

import android.graphics.PointF;
import android.opengl.GLES20;

class UniformVec2Task implements Runnable {

    final BaseShaderFilter owner;
    final PointF point;
    final int location;

    UniformVec2Task(BaseShaderFilter filter, PointF vec2, int loc) {
        owner = filter;
        point = vec2;
        location = loc;
    }

    @Override
    public void run() {
        // Coordinates are read when the task runs, so changes made to the PointF before then are
        // sent.
        float[] vec2 = new float[]{point.x, point.y};
        GLES20.glUniform2fv(location, 1, vec2, 0);
    }
}
