/*
 * Describes how a labelled control is drawn: style, gravity, text, a text color style, text and
 * icon sizes, icon padding and a selected flag, plus a progress value and its default. Every field
 * starts at Java's default (0, null or false) and changes only through its setter.
 * getTextColorList picks a color state list resource from the flag passed to it, not from the
 * stored selected field. getNoValue returns a fixed -1 that does not depend on any field.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.data;

import android.content.Context;
import android.content.res.ColorStateList;

import com.elrovio.camera.CameraAnnotations;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class TextStyle {
    /**
     * Int state constants; the selected field is a boolean, and nothing in this class converts
     * between the two.
     */
    public static final int STATE_DEFAULT = 0;
    public static final int STATE_SELECTED = 1;

    /**
     * Private marker with no members; it tags which ints are style values but does not limit them.
     */
    private @interface StyleAnnotation {
    }

    @StyleAnnotation
    private int style;
    private int gravity;
    private String text;
    /**
     * Tagged with the TextColorStyle annotation from CameraAnnotations, which also marks the
     * setter's parameter.
     */
    @CameraAnnotations.TextColorStyle
    private int textColorStyle;
    private int textSize;
    private int iconSize;
    private int iconPadding;
    private boolean selected;
    private int progress;
    private int defaultValue;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getTextColorStyle() {
        return textColorStyle;
    }

    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
    }

    public void setIconPadding(int iconPadding) {
        this.iconPadding = iconPadding;
    }

    public int getIconPadding() {
        return iconPadding;
    }

    public void setStyle(@StyleAnnotation int style) {
        this.style = style;
    }

    public int getGravity() {
        return gravity;
    }

    public int getStyle() {
        return style;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getText() {
        return text;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getIconSize() {
        return iconSize;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColorStyle(@CameraAnnotations.TextColorStyle int textColorStyle) {
        this.textColorStyle = textColorStyle;
    }

    /**
     * Chooses by the argument alone: true gives R.color.camera_text_full_sel and false gives
     * R.color.camera_text_sel, whatever isSelected() currently returns.
     */
    public ColorStateList getTextColorList(Context context, boolean selected) {
        return selected ? context.getResources().getColorStateList(R.color.camera_text_full_sel) : context.getResources().getColorStateList(R.color.camera_text_sel);
    }

    /**
     * Always -1; progress and defaultValue start at 0, so they differ from this value until set to
     * -1.
     */
    public int getNoValue() {
        return -1;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
    }
}
