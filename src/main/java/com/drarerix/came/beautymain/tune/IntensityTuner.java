// Stand-in for the GL tune framework: one pass whose intensity (0-100) is a uniform.
package com.drarerix.came.beautymain.tune;

import android.content.Context;

public class IntensityTuner extends BaseArGroup {

    private final UniformParamGroup intensityFilter;

    public IntensityTuner(Context context) {
        super(context);
        intensityFilter = new UniformParamGroup(context, "common_v", "intensity_f");
        addFilter(intensityFilter);
    }

    public void setIntensity(int intensity) {
        intensityFilter.addFloatUniform(new UniformParamGroup.FloatUniform(intensity / 100f, "intensity"), false);
    }
}
