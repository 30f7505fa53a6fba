/*
 * Mutable holder for the three eye strengths as fractions. Defaults come from BeautyModuleConfig
 * divided by 100, so a stored 40 becomes 0.4. One instance is shared by the fragment, the seek-bar
 * listener and EyeProcessor, so setters take effect on the processor's next pass.
 */
package com.drarerix.came.beautymain.fragment.eye;

import com.drarerix.came.beautymain.data.BeautyModuleConfig;

public class EyeParams {

    private float enlarge;
    private float bright;
    private float dark;

    public EyeParams() {
        this.enlarge = BeautyModuleConfig.getEyeEnlargeValue() / 100f;
        this.bright = BeautyModuleConfig.getEyeBrightValue() / 100f;
        this.dark = BeautyModuleConfig.getDarkCircleValue() / 100f;
    }

    public EyeParams(float enlarge, float bright, float dark) {
        this.enlarge = enlarge;
        this.bright = bright;
        this.dark = dark;
    }

    public float getEnlarge() {
        return enlarge;
    }

    public void setEnlarge(float enlarge) {
        this.enlarge = enlarge;
    }

    public float getBright() {
        return bright;
    }

    public void setBright(float bright) {
        this.bright = bright;
    }

    public float getDark() {
        return dark;
    }

    public void setDark(float dark) {
        this.dark = dark;
    }

    /**
     * Uses exact comparison, so any nonzero value, including a negative one, counts as an effect.
     */
    public boolean hasEffect() {
        return (enlarge != 0.0f || bright != 0.0f || dark != 0.0f);
    }
}
