/*
 * Walks the view tree depth-first, setting each group before its children, so every nested view
 * gets the same enabled state.
 */
package com.renvozo.library.h.view;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    /** Enables or disables the group and every view below it. */
    public static void setEnabled(ViewGroup group, boolean enabled) {
        group.setEnabled(enabled);
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                setEnabled((ViewGroup) child, enabled);
            } else {
                child.setEnabled(enabled);
            }
        }
    }
}
