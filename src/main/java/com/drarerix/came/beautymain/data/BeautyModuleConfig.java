/*
 * Static configuration for the beauty editor: integer type codes, fixed lists of sub-modules, and
 * default strength values. getBeautyModules picks one of three orderings of the same fifteen face
 * modules. The choice depends on the device config that DeviceUtil reads from the application
 * object. getAllModules returns a separate list of twenty-three other modules. The strength
 * getters either split on the same alternate-config check or return constants, most of them
 * DEFAULT_MODULE_STRENGTH. Nothing is cached, so each call asks DeviceUtil again.
 */
package com.drarerix.came.beautymain.data;

import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.util.DeviceUtil;
import app.beauty.pref.BeautyPreferences;

public class BeautyModuleConfig {
    /**
     * OPTION_ values are not unique across the class. OPTION_X and OPTION_L_F are both 1, and
     * OPTION_V and OPTION_L_JA are both 5, so a code alone can't be mapped back to one name.
     */
    public static final int OPTION_X = 1;
    public static final int OPTION_Y = 11;
    public static final int OPTION_Z = 12;
    public static final int OPTION_A = 28;
    public static final int OPTION_B = 29;
    public static final int OPTION_C = 30;
    public static final int OPTION_D = 31;
    public static final int OPTION_E = 32;
    public static final int OPTION_F = 34;
    public static final int OPTION_T = 33;
    public static final int OPTION_V = 5;
    public static final int OPTION_G = 35;
    public static final int OPTION_H = 36;
    public static final int OPTION_I = 37;
    public static final int OPTION_J = 38;
    public static final int OPTION_K = 39;
    public static final int OPTION_L = 40;
    public static final int OPTION_M = 41;
    public static final int OPTION_N = 42;
    public static final int OPTION_O = 43;
    public static final int OPTION_P = 44;
    public static final int OPTION_Q = 45;
    public static final int OPTION_R = 46;
    public static final int OPTION_S = 47;
    public static final int OPTION_U = 10020;
    public static final int OPTION_W = 4;

    /**
     * Values repeat inside the OPTION_L_ group as well. For example, OPTION_L_HA and OPTION_L_Q
     * are both 2, and OPTION_L_GA and OPTION_L_R are both 19.
     */
    public static final int OPTION_L_AA = 13;
    public static final int OPTION_L_BA = 14;
    public static final int OPTION_L_CA = 15;
    public static final int OPTION_L_DA = 16;
    public static final int OPTION_L_EA = 17;
    public static final int OPTION_L_FA = 18;
    public static final int OPTION_L_F = 1;
    public static final int OPTION_L_GA = 19;
    public static final int OPTION_L_HA = 2;
    public static final int OPTION_L_IA = 4;
    public static final int OPTION_L_JA = 5;
    public static final int OPTION_L_KA = 6;
    public static final int OPTION_L_LA = 7;
    public static final int OPTION_L_MA = 8;
    public static final int OPTION_L_L = 3;
    public static final int OPTION_L_M = 6;
    public static final int OPTION_L_N = 7;
    public static final int OPTION_L_O = 12;
    public static final int OPTION_L_P = 13;
    public static final int OPTION_L_Q = 2;
    public static final int OPTION_L_R = 19;
    public static final int OPTION_L_S = 20;
    public static final int OPTION_L_T = 21;
    public static final int OPTION_L_U = 22;
    public static final int OPTION_L_V = 23;
    public static final int OPTION_L_W = 24;
    public static final int OPTION_L_X = 25;
    public static final int OPTION_L_Y = 26;
    public static final int OPTION_L_Z = 27;
    public static final int OPTION_L_E = 0;
    public static final int OPTION_L_G = 8;
    public static final int OPTION_L_H = 9;
    public static final int OPTION_L_I = 5;
    public static final int OPTION_L_J = 10;
    public static final int OPTION_L_K = 11;

    /**
     * Holds twenty-three modules, none of which appear in the face lists below. The array is
     * mutable and shared, so a write by any caller is seen by every other caller.
     */
    public static final BeautySubModuleEnum[] ALL_MODULES = new BeautySubModuleEnum[]{
            BeautySubModuleEnum.AiEnhance, BeautySubModuleEnum.DeFocus, BeautySubModuleEnum.Dispersion, BeautySubModuleEnum.Magic,
            BeautySubModuleEnum.Crop, BeautySubModuleEnum.Rotate,BeautySubModuleEnum.EliminationPen,BeautySubModuleEnum.MosaicPen,
            BeautySubModuleEnum.Frame, BeautySubModuleEnum.Text, BeautySubModuleEnum.Sticker, BeautySubModuleEnum.Border,
            BeautySubModuleEnum.Brightness, BeautySubModuleEnum.Particle,BeautySubModuleEnum.Contrast,BeautySubModuleEnum.Definition,BeautySubModuleEnum.Saturation,BeautySubModuleEnum.ColorTemperature,
            BeautySubModuleEnum.Halation,BeautySubModuleEnum.FillLight,BeautySubModuleEnum.HighLight,BeautySubModuleEnum.Shadow,BeautySubModuleEnum.FadeColor};

    /**
     * Face modules in the order used when the alternate config is off. This array and both
     * BEAUTY_ORDER arrays hold the same fifteen modules, and each starts with OneKeyBeauty.
     */
    public static final BeautySubModuleEnum[] BEAUTY_MODULES = new BeautySubModuleEnum[]{
            BeautySubModuleEnum.OneKeyBeauty, BeautySubModuleEnum.Smooth, BeautySubModuleEnum.Slim, BeautySubModuleEnum.Relight,
            BeautySubModuleEnum.Remold, BeautySubModuleEnum.RemoveWrinkle, BeautySubModuleEnum.Tones, BeautySubModuleEnum.NoseSwing,
            BeautySubModuleEnum.TeethWhiten, BeautySubModuleEnum.DarkCircles, BeautySubModuleEnum.EyeBrightness,
            BeautySubModuleEnum.Countouring,BeautySubModuleEnum.Acne, BeautySubModuleEnum.Taller, BeautySubModuleEnum.EyeEnlarge};

    /**
     * Alternate-config order for either slim-first check, with Slim right after OneKeyBeauty.
     */
    public static final BeautySubModuleEnum[] BEAUTY_ORDER_A = new BeautySubModuleEnum[]{
            BeautySubModuleEnum.OneKeyBeauty, BeautySubModuleEnum.Slim, BeautySubModuleEnum.Tones, BeautySubModuleEnum.Relight,
            BeautySubModuleEnum.Remold, BeautySubModuleEnum.Smooth, BeautySubModuleEnum.RemoveWrinkle, BeautySubModuleEnum.EyeEnlarge,
            BeautySubModuleEnum.Acne,BeautySubModuleEnum.Countouring,BeautySubModuleEnum.NoseSwing,
            BeautySubModuleEnum.DarkCircles, BeautySubModuleEnum.EyeBrightness, BeautySubModuleEnum.Taller, BeautySubModuleEnum.TeethWhiten
    };

    /**
     * Alternate-config order for the remaining devices, with Smooth second and Slim in sixth
     * place.
     */
    public static final BeautySubModuleEnum[] BEAUTY_ORDER_B = new BeautySubModuleEnum[]{
            BeautySubModuleEnum.OneKeyBeauty, BeautySubModuleEnum.Smooth, BeautySubModuleEnum.Tones, BeautySubModuleEnum.Relight,
            BeautySubModuleEnum.Remold, BeautySubModuleEnum.Slim, BeautySubModuleEnum.RemoveWrinkle, BeautySubModuleEnum.Acne,
            BeautySubModuleEnum.NoseSwing,BeautySubModuleEnum.Countouring,
            BeautySubModuleEnum.EyeBrightness, BeautySubModuleEnum.EyeEnlarge, BeautySubModuleEnum.DarkCircles,
            BeautySubModuleEnum.TeethWhiten, BeautySubModuleEnum.Taller

    };


    // Known types map to themselves; any other value is passed through unchanged.
    public static int sanitizeType(int type) {
        // Every case label must be a distinct value. A constant that shares a value with a listed
        // one, such as OPTION_L_M (6, the same as OPTION_L_KA), can't be added as its own case.
        switch (type) {
            case OPTION_X:
                return OPTION_X;
            case OPTION_Y:
                return OPTION_Y;
            case OPTION_Z:
                return OPTION_Z;
            case OPTION_L_Q:
                return OPTION_L_Q;
            case OPTION_L_IA:
                return OPTION_L_IA;
            case OPTION_L_JA:
                return OPTION_L_JA;
            case OPTION_L_KA:
                return OPTION_L_KA;
            case OPTION_L_LA:
                return OPTION_L_LA;
            case OPTION_L_MA:
                return OPTION_L_MA;
            case OPTION_L_AA:
                return OPTION_L_AA;
            case OPTION_L_BA:
                return OPTION_L_BA;
            case OPTION_L_CA:
                return OPTION_L_CA;
            case OPTION_L_DA:
                return OPTION_L_DA;
            case OPTION_L_EA:
                return OPTION_L_EA;
            case OPTION_L_FA:
                return OPTION_L_FA;
            case OPTION_L_GA:
                return OPTION_L_GA;
            default:
                return type;
        }
    }

    /**
     * Its three int constants 0, 1 and 2 are implicitly public static final, as in any annotation
     * type.
     */
    public @interface BeautyModeType {
        int MODE_0 = 0;
        int MODE_1 = 1;
        int MODE_2 = 2;
    }

    /**
     * Chooses the list on each call. With the alternate config, either slim-first check gives
     * BEAUTY_ORDER_A and otherwise BEAUTY_ORDER_B; without that config the result is
     * BEAUTY_MODULES. The returned array is the shared static one, so a caller that writes to it
     * changes the order for every later caller.
     */
    public static BeautySubModuleEnum[] getBeautyModules() {
        if (DeviceUtil.isAlternateConfig(BaseApplication.getApplication())) {
            if (DeviceUtil.isSlimFirstConfig(BaseApplication.getApplication())||DeviceUtil.isSecondarySlimFirstConfig(BaseApplication.getApplication())) {
                return BEAUTY_ORDER_A;
            }
            return BEAUTY_ORDER_B;
        } else {
            // Setting the title on the Slim enum constant changes it for every user of that
            // constant for the rest of the process, not just for this list. The alternate-config
            // branches never reach this step.
            if (!BeautyPreferences.isIntuitiveUi20Group()) {
                BeautySubModuleEnum.Slim.setTitleId(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.slim);
            }
            return BEAUTY_MODULES;
        }
    }

    /**
     * Returns 60 with the alternate config and 50 without it. B swaps these values, so on either
     * kind of device one of A and B is 60 and the other is 50.
     */
    public static int getDefaultStrengthA() {
        if (DeviceUtil.isAlternateConfig(BaseApplication.getApplication())) {
            return 60;
        } else {
            return 50;
        }
    }

    public static int getDefaultStrengthB() {
        if (DeviceUtil.isAlternateConfig(BaseApplication.getApplication())) {
            return 50;
        } else {
            return 60;
        }
    }

    /**
     * C and D share the same split: 50 with the alternate config and 40 without it.
     */
    public static int getDefaultStrengthC() {
        if (DeviceUtil.isAlternateConfig(BaseApplication.getApplication())) {
            return 50;
        } else {
            return 40;
        }
    }

    public static int getDefaultStrengthD() {
        if (DeviceUtil.isAlternateConfig(BaseApplication.getApplication())) {
            return 50;
        } else {
            return 40;
        }
    }

    /**
     * From E onward the device no longer matters: E is 60, H is 70, and F, G, I, J, K and L are
     * 50.
     */
    public static int getDefaultStrengthE() {
        return 60;
    }

    public static int getDefaultStrengthH() {
        return 70;
    }

    public static int getDefaultStrengthF() {
        return 50;
    }

    public static int getDefaultStrengthG() {
        return 50;
    }

    public static int getDefaultStrengthI() {
        return 50;
    }

    public static int getDefaultStrengthJ() {
        return 50;
    }

    public static int getDefaultStrengthK() {
        return 50;
    }

    public static int getDefaultStrengthL() {
        return 50;
    }

    /**
     * Returns the shared ALL_MODULES array itself, with no device check.
     */
    public static BeautySubModuleEnum[] getAllModules() {
        return ALL_MODULES;
    }

    /**
     * The modules' default strengths on the 0-100 scale that their seek bars and processors use;
     * each module starts at the middle of its range.
     */
    public static final int DEFAULT_MODULE_STRENGTH = 50;

    /**
     * Every getter from here down returns DEFAULT_MODULE_STRENGTH. Changing that constant
     * therefore moves all of their values at once, and a getter that needs its own value has to
     * stop reading it.
     */
    public static int getDefaultProgress() {
        return DEFAULT_MODULE_STRENGTH;
    }

    public static int getDefaultLevel() {
        return DEFAULT_MODULE_STRENGTH;
    }

    public static int getDefaultValue() {
        return DEFAULT_MODULE_STRENGTH;
    }

    public static int getStrength() {
        return DEFAULT_MODULE_STRENGTH;
    }

    public static int getDefaultTeethLevel() {
        return DEFAULT_MODULE_STRENGTH;
    }

    public static int getTeethWhitenLevel() {
        return DEFAULT_MODULE_STRENGTH;
    }

    public static int getDefaultAcneStrength() {
        return DEFAULT_MODULE_STRENGTH;
    }

    public static int getDarkCirclesStrength() {
        return DEFAULT_MODULE_STRENGTH;
    }

    public static int getSlimStrength() {
        return DEFAULT_MODULE_STRENGTH;
    }

    public static int getSmoothStrength() {
        return DEFAULT_MODULE_STRENGTH;
    }

    public static int getSmoothLevel() {
        return DEFAULT_MODULE_STRENGTH;
    }

    public static int getDefaultEyesLevel() {
        return DEFAULT_MODULE_STRENGTH;
    }

    public static int getEyeEnlargeValue() {
        return DEFAULT_MODULE_STRENGTH;
    }

    public static int getEyeBrightValue() {
        return DEFAULT_MODULE_STRENGTH;
    }

    public static int getDarkCircleValue() {
        return DEFAULT_MODULE_STRENGTH;
    }

    public static int getRuddyValue() {
        return DEFAULT_MODULE_STRENGTH;
    }

    public static int getToneValue() {
        return DEFAULT_MODULE_STRENGTH;
    }

    public static int getSmoothValue() {
        return DEFAULT_MODULE_STRENGTH;
    }
}
