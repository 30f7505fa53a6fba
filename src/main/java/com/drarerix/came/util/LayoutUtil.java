/*
 * Changes a view's visibility, layout size, margins and position, and builds colored text spans
 * and shows fragments. Size and margin setters edit the view's current layout params and hand them
 * back with setLayoutParams, which makes the parent lay the view out again. When the params are
 * missing or of the wrong kind, the call does nothing. Plain int values are pixels; only the float
 * setViewHeight takes dp.
 */
package com.drarerix.came.util;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small helpers that change a view's size, margins, position or visibility from code.
 */
public class LayoutUtil {

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * GONE, unlike INVISIBLE, also frees the view's space in the layout.
     */
    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void setHeight(View view, int height) {
        // A view not yet added to a parent may have no layout params, and then its height is left
        // unchanged.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    public static void setWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = width;
            view.setLayoutParams(params);
        }
    }

    public static void setViewHeight(View view, int height) {
        setHeight(view, height);
    }

    /**
     * The height given in dp.
     */
    public static void setViewHeight(View view, float heightDp) {
        // The float overload is the dp one: setViewHeight(v, 48) sets 48 px, while
        // setViewHeight(v, 48f) sets 48 dp, which is 96 px at density 2.0. The system display
        // metrics are used, not those of the view's own context.
        setHeight(view, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp,
                Resources.getSystem().getDisplayMetrics())));
    }

    public static void setViewWidth(View view, int width) {
        setWidth(view, width);
    }

    public static void setViewSize(View view, int size) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = size;
            params.height = size;
            view.setLayoutParams(params);
        }
    }

    private static ViewGroup.MarginLayoutParams margins(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Plain ViewGroup.LayoutParams carry no margins, so the margin setters get null here and
        // leave the view alone.
        return params instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) params : null;
    }

    public static void setTopMargin(View view, int margin) {
        ViewGroup.MarginLayoutParams params = margins(view);
        if (params != null) {
            params.topMargin = margin;
            view.setLayoutParams(params);
        }
    }

    public static void setMarginTop(View view, int margin) {
        setTopMargin(view, margin);
    }

    public static void setBottomMargin(View view, int margin) {
        ViewGroup.MarginLayoutParams params = margins(view);
        if (params != null) {
            params.bottomMargin = margin;
            view.setLayoutParams(params);
        }
    }

    public static void setMarginStart(View view, int margin) {
        ViewGroup.MarginLayoutParams params = margins(view);
        if (params != null) {
            // A start margin is the left one in left-to-right layouts and the right one in
            // right-to-left layouts.
            params.setMarginStart(margin);
            view.setLayoutParams(params);
        }
    }

    public static void setX(View view, int x) {
        // Moves the view within its parent, in pixels, by changing its translation, so the layout
        // params and the next layout pass are untouched.
        view.setX(x);
    }

    public static void setY(View view, int y) {
        view.setY(y);
    }

    /**
     * Colors the first occurrence of the part inside the text.
     */
    public static void setSpanColor(SpannableString text, String part, int color) {
        if (text == null || part == null) {
            return;
        }
        // Example: in "Save to SweetCam" the part "SweetCam" starts at 8, so indexes 8 to 16 are
        // colored; a later repeat of the part stays uncolored.
        int start = text.toString().indexOf(part);
        if (start >= 0) {
            text.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static SpannableString getHighlightText(String text, String part, int color) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        setSpanColor(span, part, color);
        return span;
    }

    /**
     * Adds the fragment into the container under the tag, or shows it when it is already added.
     */
    public static void showFragment(Fragment fragment, int containerId, String tag, FragmentManager manager) {
        if (fragment.isAdded()) {
            // commitAllowingStateLoss does not throw after the host has saved its state, but such
            // a change can be lost when that state is restored. The transaction runs later, not at
            // once.
            manager.beginTransaction().show(fragment).commitAllowingStateLoss();
        } else {
            manager.beginTransaction().add(containerId, fragment, tag).commitAllowingStateLoss();
        }
    }
}
