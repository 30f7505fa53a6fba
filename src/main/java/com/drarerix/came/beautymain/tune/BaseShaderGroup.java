// Stand-in for the GL tune framework's shader group: a shader filter whose shaders may be named by string resources.
package com.drarerix.came.beautymain.tune;

import android.content.Context;
import android.opengl.GLES20;

public class BaseShaderGroup extends BaseShaderFilter {

    public BaseShaderGroup(Context context) {
        super(context);
    }

    public BaseShaderGroup(Context context, String vertexName, String fragmentName) {
        super(context, vertexName, fragmentName);
    }

    public BaseShaderGroup(Context context, int vertexNameRes, int fragmentNameRes) {
        super(context, context.getString(vertexNameRes), context.getString(fragmentNameRes));
    }

    /** Draws texture into the bound target at the given size, with the group's own buffers; flip is the GL host's. */
    public void drawTexture(int texture, int width, int height, boolean flip) {
        GLES20.glViewport(0, 0, width, height);
        drawFrame(texture, vertexBuffer, texCoordBuffer);
    }
}
