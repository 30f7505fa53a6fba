/*
 * Stores one color as three float channels from 0 to 255, in red, green, blue order. getColor
 * truncates them to ints and packs them as an opaque color, and equals compares the three channels
 * directly.
 */
package com.renvozo.library.uxkit.widget.color;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Keep;

@Keep
public class AbsColorBean {
    public float color[];

    public AbsColorBean(float[] color) {
        this.color = color;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        float otherColor[] = ((AbsColorBean) obj).color;
        return otherColor[0] == this.color[0] && otherColor[1] == this.color[1] && otherColor[2] == this.color[2];
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @ColorInt
    public int getColor() {
        return Color.rgb((int) color[0], (int) color[1], (int) color[2]);
    }
}
