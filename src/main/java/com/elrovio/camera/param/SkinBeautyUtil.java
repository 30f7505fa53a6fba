/*
 * Builds skin beautify parameters for the native processor from the device and stored preferences.
 * The flag comes from the screen resolution, the skin type comes from a saved skin name, and the
 * five boolean switches are all passed as true. getStrengthByLevel maps a level from 0 to 6 onto a
 * strength. SkinBeautyConfig is a plain holder for one preset's settings plus an optional change
 * listener.
 */
package com.elrovio.camera.param;

import android.content.Context;

import com.drarerix.came.beautymain.nativecontroller.SkinBeautyProcessor;
import com.drarerix.came.util.DeviceUtil;

import app.beauty.pref.ActivityTracker;

public class SkinBeautyUtil {
    /**
     * Returns 0 when DeviceUtil reports high resolution and 1 otherwise.
     */
    public static int getSkinBeautyFlag(Context context) {
        boolean isHigherThanP720 = DeviceUtil.isHighResolution(context);
        return isHigherThanP720 ? 0 : 1;
    }

    public static SkinBeautyProcessor.SkinBeautyParameter createSkinParameter(Context context) {
        return SkinBeautyProcessor.createParameter(getSkinBeautyFlag(context), getSkinType(context),
                true, true, true,
                true, true);
    }

    /**
     * Falls back to cream when no name is stored or the name matches none of the six listed.
     * Matching is case-sensitive, and "Deep" maps to the mahogany type.
     */
    public static SkinBeautyProcessor.SkinBeautyParameter.SkinType getSkinType(Context context) {
        String skinName = ActivityTracker.getSkinName(context);
        SkinBeautyProcessor.SkinBeautyParameter.SkinType skinType
                = SkinBeautyProcessor.SkinBeautyParameter.SkinType.SKIN_TYPE_CREAM;
        if (skinName != null) {
            if ("Cream".equals(skinName)) {
                skinType = SkinBeautyProcessor.SkinBeautyParameter.SkinType.SKIN_TYPE_CREAM;
            } else if ("Fair".equals(skinName)) {
                skinType = SkinBeautyProcessor.SkinBeautyParameter.SkinType.SKIN_TYPE_FAIR;
            } else if ("Golden".equals(skinName)) {
                skinType = SkinBeautyProcessor.SkinBeautyParameter.SkinType.SKIN_TYPE_GOLDEN;
            } else if ("Tan".equals(skinName)) {
                skinType = SkinBeautyProcessor.SkinBeautyParameter.SkinType.SKIN_TYPE_TAN;
            } else if ("Bronze".equals(skinName)) {
                skinType = SkinBeautyProcessor.SkinBeautyParameter.SkinType.SKIN_TYPE_BRONZE;
            } else if ("Deep".equals(skinName)) {
                skinType = SkinBeautyProcessor.SkinBeautyParameter.SkinType.SKIN_TYPE_MAHOGANY;
            }
        }
        return skinType;
    }

    /**
     * Strengths rise linearly from 0.2 in steps of 2/15 across seven levels: level 0 gives 0.2,
     * level 3 gives 0.6 and level 6 gives 1.0. Any level outside 0 to 6 is treated as 3, which
     * gives 0.6. The table is rebuilt on every call.
     */
    public static float getStrengthByLevel(int level) {
        float[] strengths = new float[COUNT];
        for (int i = 0; i < strengths.length; i++) {
            strengths[i] = (float) (0.2 + i * 0.13333333333333333);
        }
        if (level < 0 || level >= COUNT) {
            level = 3;
        }
        return strengths[level];
    }

    /**
     * Number of strength levels; getStrengthByLevel accepts levels from 0 up to COUNT minus 1.
     */
    private static final int COUNT = 7;

    /**
     * Mutable bean whose setters only store values, so nothing in this class reports changes to
     * the listener.
     */
    public static class SkinBeautyConfig {
        /**
         * Callback type kept by setListener; calling it is left to the code that uses the config.
         */
        public interface ChangeListener {
            void onChanged();
        }

        private String name;

        private int level;

        private float intensity;

        private float softness;

        private float brightness;

        private boolean enabled;

        private boolean blur;

        private boolean sharpen;

        private boolean detail;

        private int index;

        private ChangeListener listener;

        public void setBrightness(float brightness) {
            this.brightness = brightness;
        }

        public void setDetail(boolean detail) {
            this.detail = detail;
        }

        public void setSoftness(float softness) {
            this.softness = softness;
        }

        public void setIntensity(float intensity) {
            this.intensity = intensity;
        }

        public float getIntensity() {
            return intensity;
        }

        public void setSharpen(boolean sharpen) {
            this.sharpen = sharpen;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setBlur(boolean blur) {
            this.blur = blur;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setListener(ChangeListener listener) {
            this.listener = listener;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isSharpen() {
            return sharpen;
        }

        public int getLevel() {
            return level;
        }

        public float getBrightness() {
            return brightness;
        }

        public int getIndex() {
            return index;
        }

        public String getName() {
            return name;
        }

        public boolean isBlur() {
            return blur;
        }

        public ChangeListener getListener() {
            return listener;
        }

        public float getSoftness() {
            return softness;
        }

        public boolean isDetail() {
            return detail;
        }
    }
}
