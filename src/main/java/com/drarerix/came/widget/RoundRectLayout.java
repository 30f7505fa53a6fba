/*
 * RelativeLayout that draws itself, background and children included, into an off-screen bitmap,
 * then paints that bitmap through a rounded rectangle so that content past the corners is not
 * drawn.
 */
package com.drarerix.came.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class RoundRectLayout extends RelativeLayout {

    private RectF rect = new RectF();
    private float cornerRadius;
    private Paint paint;

    public RoundRectLayout(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public RoundRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public RoundRectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    protected void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.RoundRectLayout, defStyle, 0);
        // Index 0 of the RoundRectLayout styleable, in pixels; without the attribute the radius is
        // 0 and the corners stay square.
        cornerRadius = attr.getDimensionPixelSize(0, 0);
        attr.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        // A new bitmap the size of the view is made on every draw, and the view needs a non-zero
        // width and height here, since createBitmap rejects zero sizes.
        Bitmap b = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        super.draw(c);
        // The shader is exactly the size of the rectangle it fills, so the clamp mode never
        // stretches edge pixels into view.
        Shader shader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }
}
