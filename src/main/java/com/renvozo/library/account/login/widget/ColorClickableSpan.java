/*
 * A clickable text span drawn in one fixed color, with no underline, shadow or background, whose
 * clicks go to an optional listener.
 */
package com.renvozo.library.account.login.widget;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ColorClickableSpan extends ClickableSpan {

    private int color;
    private SpanClickListener listener;

    public ColorClickableSpan(int color, SpanClickListener listener) {
        this.color = color;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onSpanClick(widget, this);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The superclass applies the link color and underline first; the lines below then replace
        // them.
        super.updateDrawState(ds);
        ds.setColor(color);
        ds.clearShadowLayer();
        ds.setUnderlineText(false);
        // Zero is a fully transparent background, which removes any link highlight.
        ds.bgColor = 0;
    }


    public interface SpanClickListener<T extends ColorClickableSpan> {
        void onSpanClick(View widget, T span);
    }
}
