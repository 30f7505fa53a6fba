// Stand-in for the GL tune framework: brightness, contrast and saturation as uniforms of one tone pass.
package com.drarerix.came.beautymain.tune;

import android.content.Context;

/**
 * Every setter writes to the single tone_f pass built in the constructor, passing false so a
 * uniform of the same name is updated rather than appended.
 */
public class ToneTuneGroup extends BaseArGroup {

    private final UniformParamGroup toneFilter;

    public ToneTuneGroup(Context context) {
        super(context);
        toneFilter = new UniformParamGroup(context, "common_v", "tone_f");
        addFilter(toneFilter);
    }

    /**
     * Only the base group's context field changes; toneFilter is not rebuilt with the new context.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void setBrightness(float brightness) {
        toneFilter.addFloatUniform(new UniformParamGroup.FloatUniform(brightness, "brightness"), false);
    }

    public void setContrast(float contrast) {
        toneFilter.addFloatUniform(new UniformParamGroup.FloatUniform(contrast, "contrast"), false);
    }

    public void setSaturation(float saturation) {
        toneFilter.addFloatUniform(new UniformParamGroup.FloatUniform(saturation, "saturation"), false);
    }
}
