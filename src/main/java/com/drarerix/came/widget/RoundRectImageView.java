/*
 * ImageView that, when given a new drawable inside a RoundRectLayout, makes that parent redraw
 * too.
 */
package com.drarerix.came.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.ImageView;

public class RoundRectImageView extends ImageView {

    public RoundRectImageView(Context context) {
        super(context);
    }

    public RoundRectImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        ViewParent parent = getParent();
        // RoundRectLayout paints its children from a snapshot taken in its own draw, so the parent
        // must redraw to show the new image.
        if (parent instanceof RoundRectLayout) {
            ((RoundRectLayout) parent).invalidate();
        }
        super.setImageDrawable(drawable);
    }
}
