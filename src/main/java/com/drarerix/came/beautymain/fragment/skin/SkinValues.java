/*
 * Holds three skin levels as fractions. The no-argument constructor reads stored percentages from
 * the module config and divides them by 100, so a stored 40 becomes 0.4.
 */
package com.drarerix.came.beautymain.fragment.skin;

import com.drarerix.came.beautymain.data.BeautyModuleConfig;

public class SkinValues {
    private float ruddy;
    private float tone;
    private float smooth;

    public SkinValues(float ruddy, float tone, float smooth) {
        this.ruddy = ruddy;
        this.tone = tone;
        this.smooth = smooth;
    }

    public float getRuddy() {
        return smooth;
    }

    public float getTone() {
        return tone;
    }

    public float getSmooth() {
        return ruddy;
    }

    /**
     * True when any level differs from exactly zero; a negative level also counts as modified.
     */
    public boolean isModified() {
        return ruddy != 0 || tone != 0 || smooth != 0;
    }

    public void setRuddy(float v) {
        smooth = v;
    }

    public void setTone(float v) {
        tone = v;
    }

    public void setSmooth(float v) {
        ruddy = v;
    }

    // Stored levels are percentages
    public SkinValues() {
        ruddy = BeautyModuleConfig.getRuddyValue() / 100.0f;
        tone = BeautyModuleConfig.getToneValue() / 100.0f;
        smooth = BeautyModuleConfig.getSmoothValue() / 100.0f;
    }
}
