/*
 * Holds one photo-adjustment setting: its type, its title and description string resources, an
 * integer value, and an enabled flag. Only the value and the title can be changed after
 * construction.
 */
package com.drarerix.came.beautymain.data;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

public class AdjustItemBean {
    /**
     * Ten adjustment kinds. getDisplayName maps each one to a fixed label.
     */
    public static enum AdjustTypeEnum {
        Type_Fade, Type_Light, Type_Dark, Type_HightLight, Type_Contrast, Type_Saturation,
        Type_Sharpen, Type_Temperature, Type_Shadow, Type_FillLight
    }

    private AdjustTypeEnum type;
    @StringRes
    private int titleId;
    @StringRes
    private int descriptionId;
    /**
     * Integer strength of the adjustment. It starts at 0, but both constructors overwrite it.
     */
    private int value = 0;
    private boolean enabled = true;
    private boolean visible;

    /**
     * The four-argument form always leaves enabled true.
     */
    public AdjustItemBean(@NonNull AdjustTypeEnum type, int titleId, int descId, int value) {
        this.type = type;
        this.titleId = titleId;
        this.descriptionId = descId;
        this.value = value;
        enabled = true;
    }

    /**
     * Same as the four-argument form, except that enabled is taken from the caller.
     */
    public AdjustItemBean(@NonNull AdjustTypeEnum type, int titleId, int descId, int value, boolean enabled) {
        this.type = type;
        this.titleId = titleId;
        this.descriptionId = descId;
        this.value = value;
        this.enabled = enabled;
    }

    public int getValue() {
        return value;
    }

    public int getTitleId() {
        return titleId;
    }

    /**
     * Returns the same field as getTitleId, so setTitleId changes the result of both.
     */
    public int getTitleResId() {
        return titleId;
    }

    public int getDescriptionId() {
        return descriptionId;
    }

    /**
     * The label comes from the type alone and not from titleId. Each of the ten types has a case,
     * so the empty default is returned only if the enum gains a type with no case. A null type
     * makes the switch throw.
     */
    public String getDisplayName() {
        String str = "";
        switch (type) {
            case Type_Fade:
                return "褪色";
            case Type_Light:
                return "亮度";
            case Type_Dark:
                return "晕影";
            case Type_HightLight:
                return "高光减淡";
            case Type_Contrast:
                return "对比度";
            case Type_Saturation:
                return "饱和度";
            case Type_Sharpen:
                return "清晰度";
            case Type_Temperature:
                return "色温";
            case Type_Shadow:
                return "阴影";
            case Type_FillLight:
                return "智能补光";
            default:
                return str;
        }
    }

    public AdjustTypeEnum getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }
}
