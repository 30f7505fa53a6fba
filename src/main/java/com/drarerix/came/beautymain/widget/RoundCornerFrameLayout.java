/*
 * Clips all child drawing to a rounded rectangle the size of the view. onSizeChanged rebuilds the
 * path from the current size and cornerRadius, and dispatchDraw clips to that path before the
 * children draw; the attribute constructor also switches the view to a software layer.
 */
package com.drarerix.came.beautymain.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class RoundCornerFrameLayout extends FrameLayout {

    //圆角半径
    private float cornerRadius;
    // view 的矩形
    private RectF rect = new RectF();
    /**
     * Built only in onSizeChanged, so a radius set after layout appears once the size changes
     * again.
     */
    private Path path = new Path();

    public RoundCornerFrameLayout(Context context) {
        super(context);
    }

    public RoundCornerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        try {
            // The software layer is requested only above GINGERBREAD_MR1; any exception is printed
            // and construction continues.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerFrameLayout);
        setCornerRadius(typedArray.getDimension(0, 0f));
        typedArray.recycle();
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.clipPath(path);

        // The draw filter adds antialiasing and bitmap filtering to the children's paints so the
        // clipped edges look smoother.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CCW);
    }

    public void setCornerRadius(float radius) {
        // Negative radii are clamped to 0, which gives square corners.
        cornerRadius = radius < 0 ? 0 : radius;
        invalidate();
    }
}
