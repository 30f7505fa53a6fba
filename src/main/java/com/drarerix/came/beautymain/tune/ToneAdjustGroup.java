// Stand-in for the GL tune framework: the main tone pass of the enhance chain, driven by three level uniforms.
package com.drarerix.came.beautymain.tune;

import android.content.Context;

public class ToneAdjustGroup extends UniformParamGroup {

    public ToneAdjustGroup(Context context) {
        super(context);
    }

    public void setMainLevel(float level) {
        addFloatUniform(new FloatUniform(level, "mainLevel"), false);
    }

    public void setDetailLevel(float level) {
        addFloatUniform(new FloatUniform(level, "detailLevel"), false);
    }

    public void setGlobalLevel(float level) {
        addFloatUniform(new FloatUniform(level, "globalLevel"), false);
    }
}
