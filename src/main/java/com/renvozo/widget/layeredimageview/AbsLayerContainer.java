package com.renvozo.widget.layeredimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that draws its layers over the image and hands them its gestures; it tells the
 * layers where the image lies and how it is scaled.
 */
public abstract class AbsLayerContainer extends ImageView {

    public AbsLayerContainer(Context context) {
        super(context);
    }

    public AbsLayerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The image shown, or null. */
    public abstract Bitmap getImageBitmap();

    public abstract int getImageWidth();

    public abstract int getImageHeight();

    /** Where the image lies in the view. */
    public abstract RectF getImageBounds();

    /** The matrix from view to image coordinates. */
    public abstract Matrix getImageInvertMatrix();

    public abstract float getCurrentScale();

    /** Whether the layers may take gestures now. */
    public abstract boolean isOperable();

    /** A touch point in view coordinates, moved into the image where it lies outside it. */
    public abstract PointF adjustTouchPoint(float x, float y);

    public float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }
}
