package com.drarerix.came.util.common;

/**
 * Shows a tip given as a string resource.
 */
public interface TipSetter {
    void setTip(int resId);
}
