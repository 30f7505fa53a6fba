// Stand-in for the GL tune framework's shader group: a shader filter whose shaders may be named by string resources.
package com.drarerix.came.beautymain.tune;

import android.content.Context;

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
}
