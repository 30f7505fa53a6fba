/*
 * RelativeLayout that clips its own drawing to a rounded rectangle whose corner radius comes from
 * DeviceUtils.dpToPx(10). The shape is rebuilt from the current width and height on each draw.
 */
package com.drarerix.came.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.renvozo.library.device.DeviceUtils;
import com.renvozo.library.util.Debug.Debug;

public class RatioConnerRelativeLayout extends RelativeLayout {
   public RatioConnerRelativeLayout(Context context) {
        // The shorter constructors chain into the three-argument one, so setWillNotDraw(false)
        // runs however the view is created.
        this(context, null);
    }

    public RatioConnerRelativeLayout(Context context,
                                               AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioConnerRelativeLayout(Context context,
                                               AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A ViewGroup skips onDraw by default; turning that off lets the rounded clip below be
        // applied.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //创建圆角矩形
        Path path = new Path();
        // The path covers the whole view, so only the four corner areas outside the rounded edges
        // fall outside the clip.
        path.addRoundRect(new RectF(0, 0, getWidth(),
                        getHeight()),//裁剪区域
                DeviceUtils.dpToPx(10), DeviceUtils.dpToPx(10),//圆角的x轴半径，y轴半径
                Path.Direction.CW );


        Debug.b("jdoe","getHeight="+getHeight());
        //设置裁剪区域
        canvas.clipPath(path);

        super.onDraw(canvas);

    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
