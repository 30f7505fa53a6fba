/*
 * Lets the user paint strokes onto a mask bitmap that is drawn over the image through the
 * container's image matrix. An accepted major finger down starts a stroke, and each major scroll
 * extends it and redraws it onto displayBitmap, a working copy used for preview. On finger up, a
 * stroke that moved is drawn into maskBitmap as well and reported through onStrokeEnd with its
 * view-space and image-space paths. Points are recorded in view coordinates and mapped into image
 * coordinates with the container's inverse image matrix. A minor finger down, or a finger up with
 * no scroll, reports onMaskReset instead; only the minor finger case rebuilds the preview from
 * maskBitmap, which drops the uncommitted stroke.
 */
package com.renvozo.widget.layeredimageview.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;

import com.renvozo.widget.layeredimageview.AbsLayerContainer;

/**
 * 一个可供擦除的Mask图层。
 */

public class EraseMaskLayer extends BaseLayer<AbsLayerContainer> {

    /**
     * Callbacks for each stroke; both constructors throw on a null listener, so the layer calls it
     * without null checks.
     */
    public interface OnEraseMaskListener {
        /**
         * 一笔开始绘制时回调
         */
        void onStrokeStart();

        /**
         * 一笔绘制结束时回调
         *
         * @param maskBitmap 蒙层位图
         * @param screenPath 在View上的路径
         * @param imagePath  在图片上的路径
         */
        void onStrokeEnd(@Nullable Bitmap maskBitmap, @NonNull Path screenPath, @NonNull Path imagePath);

        /**
         * 重置蒙层，或当前笔触被取消
         */
        void onMaskReset();
    }

    /**
     * Given in dp; the constructors convert it to pixels through the container.
     */
    public static final float DEFAULT_BRUSH_SIZE = 10f;
    /**
     * Current stroke in view coordinates. It is reset at each stroke start, and onStrokeEnd
     * receives this same Path object.
     */
    @NonNull
    private Path screenPath = new Path();
    /**
     * Stroke in image coordinates. It is rebuilt whole from screenPath after each point, and it is
     * the path drawn into both bitmaps.
     */
    @NonNull
    private Path imagePath = new Path();
    @NonNull
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Brush size in view pixels, never negative; drawStroke turns it into an image-space stroke
     * width.
     */
    private float brushSize;
    /**
     * Never null after construction.
     */
    private OnEraseMaskListener listener;

    /**
     * True from an accepted major finger down until finger up or a minor finger down; scrolls are
     * ignored while it is false.
     */
    private boolean drawing;
    /**
     * Set by any scroll during a stroke; on finger up it decides between committing the stroke and
     * reporting a reset.
     */
    private boolean moved;
    /**
     * Previous touch point in view coordinates, used as the control point of the next curve
     * segment.
     */
    private float lastX;
    private float lastY;
    /**
     * Null until setMaskBitmap installs a mask; drawStroke skips a null canvas.
     */
    private Canvas maskCanvas;
    private Bitmap maskBitmap;
    /**
     * Mutable copy of maskBitmap that takes in-progress strokes and is what onDraw shows; it is
     * recycled and copied again whenever the mask is replaced or reset.
     */
    private Bitmap displayBitmap;
    private Canvas displayCanvas;

    /**
     * 构造一个EraseMaskLayer。
     *
     * @param container 容器
     * @param listener  监听器
     */
    public EraseMaskLayer(AbsLayerContainer container, OnEraseMaskListener listener) {
        super(container);
        if (listener == null) {
            throw new IllegalArgumentException("It's illegal to pass null OnEraseMaskListener to "
                    + EraseMaskLayer.class.getSimpleName() + ".");
        }
        // Converts the default brush from dp to pixels through the container.
        setBrushSize(getContainer().dpToPx(DEFAULT_BRUSH_SIZE));
        this.listener = listener;
        // SRC_IN keeps the destination alpha, so a stroke changes only pixels the mask already
        // covers and never adds coverage to transparent areas.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    /**
     * Behaves like the two-argument constructor, except that it also rejects a null context, which
     * it does not otherwise use.
     */
    @Deprecated
    public EraseMaskLayer(AbsLayerContainer container, Context context, OnEraseMaskListener listener) {
        super(container);
        if (context == null) {
            throw new IllegalArgumentException("It's illegal to pass null Context to "
                    + EraseMaskLayer.class.getSimpleName() + ".");
        }
        if (listener == null) {
            throw new IllegalArgumentException("It's illegal to pass null OnEraseMaskListener to "
                    + EraseMaskLayer.class.getSimpleName() + ".");
        }
        setBrushSize(getContainer().dpToPx(DEFAULT_BRUSH_SIZE));
        this.listener = listener;
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    /**
     * 设置画笔大小，非正值按0处理。
     *
     * @param size 画笔大小
     */
    public void setBrushSize(float size) {
        // For example -3 and 0 both store 0, and Android draws a stroke of width 0 as a one-pixel
        // hairline.
        brushSize = size > 0 ? size : 0;
    }

    /**
     * 设置蒙层位图。
     *
     * @param bitmap 蒙层位图
     */
    public void setMaskBitmap(Bitmap bitmap) {
        // Ignores null, recycled or already-installed bitmaps. Otherwise the layer takes over the
        // new bitmap and recycles the previous mask and its copy, so a caller must not keep using
        // a bitmap it passed in earlier. The bitmap must be mutable, because a Canvas is created
        // on it.
        if (bitmap != null && !bitmap.isRecycled() && maskBitmap != bitmap) {
            if (maskBitmap != null) {
                maskBitmap.recycle();
                maskBitmap = null;
            }
            if (displayBitmap != null) {
                displayBitmap.recycle();
                displayBitmap = null;
            }
            this.maskBitmap = bitmap;
            this.maskCanvas = new Canvas(maskBitmap);
            // 绘制中的笔触先画在displayBitmap上，手指抬起后才画到maskBitmap上。
            this.displayBitmap = bitmap.copy(bitmap.getConfig(), true);
            this.displayCanvas = new Canvas(displayBitmap);
            // Redraws so the new mask shows at once.
            getContainer().invalidate();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Redraws because onDraw shows the mask only while the layer is enabled.
        super.setEnabled(enabled);
        getContainer().invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (isEnabled() && displayBitmap != null) {
            // Draws the preview copy through the image matrix so that the mask, which is in image
            // coordinates, lines up with the shown image.
            canvas.drawBitmap(displayBitmap, getContainer().getImageMatrix(), null);
        }
    }

    @Override
    public boolean onMajorFingerDown(MotionEvent e) {
        // A stroke starts only when the layer is enabled and the container reports itself
        // operable; the result tells the caller whether the down event was consumed.
        boolean availableOperation = isEnabled() && getContainer().isOperable();
        if (availableOperation) {
            drawing = true;
            moved = false;
            PointF pointF = getContainer().adjustTouchPoint(e.getX(), e.getY());
            startStroke(pointF.x, pointF.y);
            listener.onStrokeStart();
        }
        return availableOperation;
    }

    @Override
    public boolean onMajorFingerUp(MotionEvent e) {
        // Unlike finger down, this does not check isOperable, so a stroke that has already started
        // can still finish.
        boolean availableOperation = isEnabled();
        if (availableOperation) {
            PointF pointF = getContainer().adjustTouchPoint(e.getX(), e.getY());
            // The release point is added to the path even when no stroke is active; only the
            // drawing flag decides whether anything is committed.
            extendStrokePath(pointF.x, pointF.y);
            if (drawing) {
                drawing = false;
                // A stroke with no scroll is not committed: the listener gets onMaskReset, and
                // maskBitmap is left unchanged.
                if (moved) {
                    drawStroke(maskCanvas);
                    // Redraws the whole path onto the preview so that it also shows the last
                    // segment added by this up event.
                    drawStroke(displayCanvas);
                    listener.onStrokeEnd(maskBitmap, screenPath, imagePath);
                } else {
                    listener.onMaskReset();
                }
            }
        }
        return availableOperation;
    }

    @Override
    public boolean onMajorScroll(MotionEvent e1, final MotionEvent e2, float distanceX, float distanceY) {
        // Scrolls count only while a stroke is active, so after a minor finger reset they are
        // ignored until the next accepted down.
        boolean availableOperation = isEnabled() && drawing;
        if (availableOperation) {
            moved = true;
            PointF pointF = getContainer().adjustTouchPoint(e2.getX(), e2.getY());
            extendStrokePath(pointF.x, pointF.y);
            // The whole path so far is drawn onto the preview again on each scroll, not just the
            // new segment.
            drawStroke(displayCanvas);
        }
        return availableOperation;
    }

    @Override
    public boolean onMinorFingerDown(MotionEvent e) {
        // 双指操作的时候，不允许出现蒙层。
        resetMask();
        return false;
    }

    /**
     * Takes the same parameters as MirrorDrawListener.onDrawMirrorBitmap, so it can be called from
     * there with that src and dst. It draws displayBitmap into dst when a mask is set and the
     * layer is enabled.
     */
    public void drawMaskBitmap(@NonNull Canvas canvas, @NonNull Bitmap bitmap, @NonNull Paint paint, @NonNull Rect src, @NonNull RectF dst) {
        if (maskBitmap != null && isEnabled()) {
            canvas.drawBitmap(displayBitmap, src, dst, null);
        }
    }

    private void drawStroke(Canvas canvas) {
        if (canvas != null) {
            // The path is in image coordinates, so the width is divided by the current scale. For
            // example, brushSize 15 px at scale 3 gives 10 image px, which the matrix scales back
            // to 30 view px, twice brushSize.
            paint.setStrokeWidth(brushSize / getContainer().getCurrentScale() * 2);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawPath(imagePath, paint);
        }
    }

    /**
     * Clears both paths and records the first point; imagePath is produced by transforming
     * screenPath, not built separately.
     */
    private void startStroke(float x, float y) {
        screenPath.reset();
        imagePath.reset();
        screenPath.moveTo(x, y);
        screenPath.transform(getContainer().getImageInvertMatrix(), imagePath);
        lastX = x;
        lastY = y;
    }

    /**
     * Drops any uncommitted stroke by copying maskBitmap into a new preview; committed strokes
     * remain because they are already in maskBitmap. With no mask set, the preview stays null.
     */
    private void resetMask() {
        drawing = false;
        if (displayBitmap != null) {
            displayBitmap.recycle();
            displayBitmap = null;
        }
        if (maskBitmap != null) {
            displayBitmap = maskBitmap.copy(maskBitmap.getConfig(), true);
            displayCanvas = new Canvas(displayBitmap);
        }
        // Notifies the listener even when no stroke was in progress.
        listener.onMaskReset();
    }

    private void extendStrokePath(float x, float y) {
        // Each segment is a quadratic curve whose control point is the previous point and whose
        // end is the midpoint. For example, from (0,0) to (10,4) the segment ends at (5,2), so the
        // path trails the finger by half a step.
        screenPath.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
        // The whole screen path is mapped again with the current inverse matrix, so if the matrix
        // changed during a stroke, earlier points move in image space too.
        screenPath.transform(getContainer().getImageInvertMatrix(), imagePath);
        lastX = x;
        lastY = y;
    }
}
