/*
 * Draws a brush preview over an image area. While a stroke is active it shows the pen circle at
 * the latest touch and the smoothed stroke path, clipped to the on-screen image rectangle, plus an
 * optional shifted copy of the path inside a magnifier rectangle; otherwise it can show the pen
 * circle alone at the view center. startStroke begins a path, addPoint extends it, and showCircle
 * and hideAll switch the mode. The image rectangle comes from the image ratio fitted into the
 * view, scaled by imageScale and shifted by the image offset.
 */
package com.drarerix.came.beautymain.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.renvozo.library.device.DeviceUtils;

public class UpShowView extends View {
    private Paint ringPaint;
    private Paint pathPaint;
    private Path strokePath;
    /**
     * Last accepted point: center of the pen circle, control point of the next curve, and the
     * point the magnifier centers on.
     */
    private float touchX, touchY;
    private Rect magnifierRect;
    private float magnifierOffsetX = 0;
    private float magnifierOffsetY = 0;

    /**
     * Offsets are fractions of view size; half of each is applied, so 1 shifts the image by half
     * the view width or height.
     */
    private float imageOffsetX = 0;
    private float imageOffsetY = 0;
    private Rect clipRect = new Rect();
    /**
     * Image size is filled once by computeImageSize and then left unchanged while both dimensions
     * are nonzero.
     */
    private float imageHeight = 0;
    private float imageWidth = 0;
    private float imageRatio = 0;
    private float imageScale = 1;
    /**
     * Radius in pixels; the stroke width is twice this, so the trail is as wide as the preview
     * circle.
     */
    private float penRadius;
    private Paint fillPaint;
    /**
     * The two flags are set as a pair by startStroke, showCircle and hideAll, so at most one is
     * true.
     */
    private boolean isDrawing = false;
    private boolean isShowingCircle = false;

    public UpShowView(Context context) {
        super(context);
        magnifierRect = new Rect();
        initPaints();
    }

    public UpShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        magnifierRect = new Rect();
        initPaints();
    }

    public UpShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        magnifierRect = new Rect();
        initPaints();
    }

    /**
     * Integer division happens before conversion to float, so an odd width such as 101 gives 50.
     */
    private float getCenterX() {
        return getWidth() / 2;
    }

    private float getCenterY() {
        return getHeight() / 2;
    }

    /**
     * strokePath exists only after initPaints runs outside edit mode. A point less than 3 px from
     * the last one on both axes is skipped (the view still redraws); otherwise a quadratic curve
     * is added with the last point as control and the midpoint as end. Example: last (10, 10), new
     * (20, 14) → quadTo(10, 10, 15, 12), and the last point becomes (20, 14).
     */
    public void addPoint(float x, float y) {
        float dx = Math.abs(x - touchX);
        float dy = Math.abs(y - touchY);
        if (dx >= 3 || dy >= 3) {
            strokePath.quadTo(touchX, touchY, (x + touchX) / 2, (y + touchY) / 2);
            touchX = x;
            touchY = y;
        }
        invalidate();
    }

    protected void initPaints() {
        // In the layout editor no paints or path are created; onDraw stays safe there because both
        // mode flags start false.
        if (isInEditMode())
            return;
        penRadius = DeviceUtils.dpToPxInt(10f);
        strokePath = new Path();
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(DeviceUtils.getDensity() * 2);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(getResources().getColor(R.color.pen_preview_fill));
        fillPaint.setAntiAlias(true);

        pathPaint = new Paint();
        pathPaint.setAntiAlias(true);
        pathPaint.setDither(false);
        pathPaint.setColor(0x80FFFFFF);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        // Round joins and caps make the wide stroke look like a run of pen circles.
        pathPaint.setStrokeWidth(penRadius * 2);
    }


    public void showCircle() {
        isDrawing = false;
        isShowingCircle = true;
        postInvalidate();

    }

    public void startStroke(float x, float y) {
        isDrawing = true;
        isShowingCircle = false;

        touchX = x;
        touchY = y;
        // Clearing the path drops the previous stroke, so each stroke starts with a single moveTo
        // at the touch point.
        strokePath.reset();
        strokePath.moveTo(x, y);
        postInvalidate();
    }

    //绘制所有效果
    @Override
    protected void onDraw(Canvas canvas) {
        // The circle is drawn twice, filled and then outlined by the white ring, at the latest
        // touch point.
        if (isDrawing) {
            canvas.save();

            // save and restore keep the image clip from applying to later drawing.
            canvas.clipRect(clipRect);
            canvas.drawCircle(touchX, touchY, penRadius, fillPaint);
            canvas.drawCircle(touchX, touchY, penRadius, ringPaint);
            canvas.drawPath(strokePath, pathPaint);
            canvas.restore();
            // The magnifier is drawn after restore, so the image clip does not limit it.
            if (showMagnifierPath)
                drawMagnifier(canvas, strokePath);
        } else if (isShowingCircle) {
            // With no active stroke, the pen circle is shown at the view center so the user can
            // preview the pen size.
            canvas.drawCircle(getCenterX(), getCenterY(), penRadius, fillPaint);
            canvas.drawCircle(getCenterX(), getCenterY(), penRadius, ringPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The image size must be computed first, because updateClipRect reads it.
        computeImageSize(w, h);
        updateClipRect();
    }

    /**
     * The size is recomputed only if it has not been set yet, because computeImageSize returns
     * early once both dimensions are nonzero.
     */
    public void setImageRatio(float ratio) {
        this.imageRatio = ratio;
        computeImageSize(getWidth(), getHeight());
        updateClipRect();
    }

    public void setImageScale(float scale) {
        this.imageScale = scale;
        updateClipRect();
    }

    /*Magnifier*/
    private boolean showMagnifierPath = true;

    public void setIsShowMagnifierPath(boolean isShow) {
        showMagnifierPath = isShow;
    }


    /**
     * The rect is stored by reference, so later changes by the caller move the magnifier; null
     * turns magnifier drawing off.
     */
    public void setMagnifierRect(Rect rect) {
        magnifierRect = rect;

    }

    /**
     * radius is in dp and converted to pixels; no redraw is requested here.
     */
    public void setPenSize(float radius) {
        penRadius = DeviceUtils.dpToPxInt(radius);
        if (pathPaint != null)
            pathPaint.setStrokeWidth(penRadius * 2);
    }

    public void setPenSizeAndShow(float radius) {
        setPenSize(radius);
        showCircle();
    }

    public void setMagnifierOffset(float dx, float dy) {
        magnifierOffsetX = dx;
        magnifierOffsetY = dy;

    }

    public void hideAll() {
        isDrawing = false;
        isShowingCircle = false;
        postInvalidate();
    }

    public void setImageOffset(float dx, float dy) {
        imageOffsetX = dx;
        imageOffsetY = dy;
        updateClipRect();
    }

    private void updateClipRect() {
        // Example: view 400×600, image 400×300, scale 1, offset (0.5, 0) → left 200 - 200 + 100 =
        // 100, right 500, top 150, bottom 450.
        float imageLeft = getCenterX() - imageWidth * imageScale / 2 + imageOffsetX / 2 * getWidth();
        float imageTop = getCenterY() - imageHeight * imageScale / 2 + imageOffsetY / 2 * getHeight();
        float imageRignt = getCenterX() + imageWidth * imageScale / 2 + imageOffsetX / 2 * getWidth();
        float imageBottom = getCenterY() + imageHeight * imageScale / 2 + imageOffsetY / 2 * getHeight();

        clipRect.set((int) imageLeft, (int) imageTop, (int) imageRignt, (int) imageBottom);
    }

    private void drawMagnifier(Canvas canvas, Path strokePath) {
        if (magnifierRect != null) {
            // The stroke is drawn from a copy so that offsetting it does not move the original
            // stroke.
            Path clone = new Path();
            clone.addPath(strokePath);
            canvas.clipRect(magnifierRect);
            // The magnifier area is cleared to transparent so only the shifted path shows inside
            // it.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // The shift puts the current touch point at the magnifier center plus the magnifier
            // offset; center (100, 100) and touch (300, 400) with no offset shift by (-200, -300).
            clone.offset(magnifierRect.centerX() - touchX + magnifierOffsetX,
                    magnifierRect.centerY() - touchY + magnifierOffsetY);
            canvas.drawPath(clone, pathPaint);

        }
    }

    private void computeImageSize(int w, int h) {
        // With a zero view size or no image ratio nothing can be fitted yet, so the method
        // returns.
        if (w == 0 || h == 0)
            return;
        if (imageRatio == 0)
            return;
        if (imageHeight != 0 && imageWidth != 0)
            return;

        float viewRatio = (float) w / h;
        // A view wider than the image ratio is fitted by height: 1000×500 with ratio 0.75 gives
        // 375×500. Otherwise it is fitted by width: 300×600 with ratio 0.75 gives 300×400.
        if (viewRatio > imageRatio) {//view宽高比太大，已h为基准
            imageHeight = h;
            imageWidth = imageHeight * imageRatio;
        } else {
            imageWidth = w;
            imageHeight = imageWidth / imageRatio;
        }
    }
}
