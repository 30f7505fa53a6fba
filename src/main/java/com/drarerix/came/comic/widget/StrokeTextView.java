/*
 * Text view that draws an outline behind its own text by keeping a second, private TextView in
 * step with it. The twin shares this view's attributes, text, measure specs, bounds and layout
 * params. It is drawn first with a stroke-style paint, so the normal fill lands on top.
 */
package com.drarerix.came.comic.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class StrokeTextView extends AppCompatTextView {
    private int strokeColor = -1;
    /**
     * Default width, replaced by the attribute when attributes are given, or later by
     * setStrokeWidth.
     */
    private float strokeWidth = com.renvozo.library.device.DeviceUtils.dpToPxInt(1.0F);
    // Outline layer drawn underneath this view's own text
    private TextView strokeView = null;
    /**
     * When false, onDraw skips the outline and only the fill text shows.
     */
    private boolean strokeShown = true;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public StrokeTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Built from the same attributes so that text size, typeface and padding match;
        // setupStroke below needs it to exist.
        this.strokeView = new TextView(context, attributeSet, defStyleAttr);
        setupStroke(context, attributeSet);
    }

    public void setupStroke(Context context, AttributeSet attributeSet) {
        TextPaint paint = this.strokeView.getPaint();
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.StrokeTextView);
            // Falls back to the 1.0 value passed to DeviceUtils.dpToPxInt when the attribute
            // is missing; the typed array must be recycled after reading.
            this.strokeWidth = typedArray.getDimension(0, com.renvozo.library.device.DeviceUtils.dpToPxInt(1.0F));
            typedArray.recycle();
        }
        paint.setStrokeWidth(this.strokeWidth);
        // STROKE style paints only glyph edges, which turns the twin's text into an outline.
        paint.setStyle(Paint.Style.STROKE);
        this.strokeView.setTextColor(855638016);
        // Gravity is copied only once here, so later gravity changes on this view do not reach the
        // outline.
        this.strokeView.setGravity(getGravity());
    }

    protected void onDraw(Canvas canvas) {
        if (this.strokeShown) {
            // Outline first, then super paints the fill text over it.
            this.strokeView.draw(canvas);
        }
        super.onDraw(canvas);
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.strokeView.layout(left, top, right, bottom);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence text = this.strokeView.getText();
        // Text is synced here because setText on this view never reaches the twin; a redraw is
        // posted when the text changed.
        if (text == null || !text.equals(getText())) {
            this.strokeView.setText(getText());
            postInvalidate();
        }
        // Using the same specs keeps the twin's layout identical to this view's.
        this.strokeView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super.setLayoutParams(layoutParams);
        this.strokeView.setLayoutParams(layoutParams);
    }

    public void setOutlineTextColor(int color) {
        if (this.strokeView != null) {
            this.strokeView.setTextColor(color);
        }
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        // Unlike setOutlineTextColor, this also records the color and invalidates.
        this.strokeView.setTextColor(strokeColor);
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        this.strokeView.getPaint().setStrokeWidth(strokeWidth);
        invalidate();
    }

    /** Shows or hides the outline (e.g. light text over a photo needs it). */
    public void setStroke(boolean shown) {
        this.strokeShown = shown;
        invalidate();
    }
}
