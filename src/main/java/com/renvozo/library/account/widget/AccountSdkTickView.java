/*
 * Draws a two-segment check mark in tickColor with a 5 px stroke; setTickColor changes the color
 * and asks for a redraw.
 */
package com.renvozo.library.account.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.renvozo.library.account.R;

public class AccountSdkTickView extends View {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Path path = new Path();
    /**
     * Initialized after View's constructor has run, so getResources() is already available here.
     */
    public int tickColor = getResources().getColor(R.color.color666666);

    public AccountSdkTickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(tickColor);
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);
        // Only the width is used: the mark starts at (w/3, w/3) and uses fixed pixel offsets. E.g.
        // a width of 90 gives (30,30) to (45,45) to (70,18), so the shape does not scale with the
        // view.
        int x = getWidth() / 3;
        // The same path object is reused on every draw and is reset before the points are added.
        path.reset();
        path.moveTo(x, x);
        path.lineTo((x + 15), (x + 15));
        path.lineTo((x + 40), (getWidth() / 5));
        canvas.drawPath(path, paint);

    }

    /**
     * 设置勾的颜色。
     *
     * @param tickColor 勾的颜色
     */
    public void setTickColor(int tickColor) {
        this.tickColor = tickColor;
        invalidate();
    }

}
