/*
 * Lets the user pick a crop region on a bitmap. layoutImage fits an image frame into the view
 * inside a padding and builds the matrix that draws the bitmap there. resetCropRect then places
 * the crop frame inside that image frame at the cut mode's ratio, and both run again when the
 * bitmap, mode or view size changes. On ACTION_DOWN, findEdges picks which edges to drag or a
 * move, and each ACTION_MOVE hands the finger's delta to dragBy, which keeps the frame inside the
 * image frame, above a minimum side and at a fixed ratio when the mode has one. Callers read the
 * result from getCropSelectedRectFRatio as fractions of the image frame.
 */
package com.drarerix.came.beautymain.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renvozo.library.device.DeviceUtils;

/**
 * Shows a bitmap fitted in the view with a crop frame on top. The frame is dragged by its corners
 * and edges, or moved by dragging inside it; a fixed cut mode keeps the frame's aspect ratio.
 */
public class EditCropView extends View {

    /**
     * getCutRatio maps each mode to a width-over-height ratio; MOED_FREE_CUT has no case there and
     * falls to the default 0, which leaves the frame free.
     */
    public enum CutMode {
        MODE_ORIGINAL, MOED_FREE_CUT, MOED_1_1, MOED_9_16, MOED_16_9, MOED_2_3, MOED_3_2, MOED_3_4, MOED_4_3
    }

    /**
     * Called by setTargetBitmap when the bitmap's shorter side, multiplied by displayRatio, is
     * under MIN_CROP_PIXELS; the bitmap is still set.
     */
    public interface OnEditCropViewErrorListener {
        void onEditCropViewError();
    }

    /**
     * Bit flags for dragEdges: the four edges combine, as LEFT | TOP for a corner, while MOVE
     * stands alone and is chosen only when no edge is in reach.
     */
    private static final int NONE = 0, MOVE = 1, LEFT = 2, TOP = 4, RIGHT = 8, BOTTOM = 16;
    /** The smallest frame side, in pixels of the original image. */
    private static final float MIN_CROP_PIXELS = 64f;

    protected Bitmap bitmap;
    /**
     * Maps bitmap pixels onto frameRect; rebuilt by updateDrawMatrix after each layout.
     */
    protected final Matrix drawMatrix = new Matrix();
    /** Where the image frame is on screen; the crop frame stays inside it. */
    protected final RectF frameRect = new RectF();
    /**
     * The crop frame in view pixels, kept inside frameRect by resetCropRect and dragBy.
     */
    protected final RectF cropRect = new RectF();
    protected CutMode cutMode = CutMode.MODE_ORIGINAL;
    /**
     * Read when a bitmap is set and in dragBy, so it should be set before setTargetBitmap for the
     * size check to use it.
     */
    protected float displayRatio = 1f;
    protected OnEditCropViewErrorListener errorListener;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Space kept between the view's sides and the image frame.
     */
    private final float padding = DeviceUtils.dpToPx(20f);
    /**
     * How far from an edge a touch still grabs it; doubled, it is also the least side length while
     * dragging.
     */
    private final float touchSlop = DeviceUtils.dpToPx(24f);
    /**
     * Holds the drag chosen on ACTION_DOWN until UP, CANCEL or stop().
     */
    private int dragEdges = NONE;
    /**
     * Last pointer position, so each move applies only the delta since the previous event.
     */
    private float lastX;
    private float lastY;

    public EditCropView(Context context) {
        this(context, null);
    }

    public EditCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Half-transparent black, used to dim the view outside the crop frame.
        maskPaint.setColor(0x99000000);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DeviceUtils.dpToPx(1f));
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(DeviceUtils.dpToPx(3f));
    }

    public void setTargetBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Layout comes first because resetCropRect works from frameRect; before the view is
        // measured both leave empty rects and onSizeChanged fills them in later.
        layoutImage();
        resetCropRect();
        // Example: a bitmap of 100 by 300 with displayRatio 0.5 gives 100 * 0.5 = 50, under 64, so
        // the listener is called.
        if (bitmap != null && Math.min(bitmap.getWidth(), bitmap.getHeight()) * displayRatio < MIN_CROP_PIXELS
                && errorListener != null) {
            errorListener.onEditCropViewError();
        }
        invalidate();
    }

    public void setImage(Bitmap bitmap, CutMode mode) {
        // The mode is stored before the bitmap so the crop reset in setTargetBitmap already uses
        // it.
        cutMode = mode;
        setTargetBitmap(bitmap);
    }

    /** Original image width over the width of the bitmap shown here. */
    public void setDisplayRatio(float displayRatio) {
        this.displayRatio = displayRatio;
    }

    public void setOnEditCropViewErrorListener(OnEditCropViewErrorListener listener) {
        this.errorListener = listener;
    }

    public void setCutMode(CutMode mode) {
        // Changing the mode throws away the user's current frame and starts again from the largest
        // frame of the new ratio.
        cutMode = mode;
        resetCropRect();
        invalidate();
    }

    public boolean isCropChanged() {
        // True when any side is more than one pixel away from the image frame, so a fixed-ratio
        // mode that narrowed the frame on reset already counts as changed.
        return bitmap != null && (Math.abs(cropRect.left - frameRect.left) > 1f || Math.abs(cropRect.top - frameRect.top) > 1f
                || Math.abs(cropRect.right - frameRect.right) > 1f || Math.abs(cropRect.bottom - frameRect.bottom) > 1f);
    }

    /** The crop frame as fractions of the image frame, each side from 0 to 1. */
    public RectF getCropSelectedRectFRatio() {
        // No bitmap or no size yet: the whole image.
        if (frameRect.isEmpty()) {
            return new RectF(0f, 0f, 1f, 1f);
        }
        // Example: image frame from x 100 to 500 (width 400) with the crop's left at 200 gives
        // left (200 - 100) / 400 = 0.25.
        return new RectF((cropRect.left - frameRect.left) / frameRect.width(), (cropRect.top - frameRect.top) / frameRect.height(),
                (cropRect.right - frameRect.left) / frameRect.width(), (cropRect.bottom - frameRect.top) / frameRect.height());
    }

    public void reset() {
        // Does not redraw; refresh() asks for that.
        layoutImage();
        resetCropRect();
    }

    public void refresh() {
        invalidate();
    }

    /** Ends a drag in progress. */
    public void stop() {
        // Any further ACTION_MOVE of the same gesture is ignored, since dragBy runs only while
        // dragEdges is set.
        dragEdges = NONE;
    }

    /** Width over height of the image as it is shown; subclasses that turn it swap the sides. */
    protected float getImageAspect() {
        // Without a bitmap a square is assumed.
        return bitmap == null ? 1f : (float) bitmap.getWidth() / bitmap.getHeight();
    }

    /** Fits the image frame in the view and sets the matrix that draws the bitmap into it. */
    protected void layoutImage() {
        drawMatrix.reset();
        // Cleared first so that without a bitmap or a size the frame stays empty, which onDraw,
        // onTouchEvent and getCropSelectedRectFRatio take as nothing to show or crop.
        frameRect.setEmpty();
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float availW = getWidth() - 2 * padding;
        float availH = getHeight() - 2 * padding;
        float aspect = getImageAspect();
        // Tries the full width first. Example with a view of 1080 by 1920 and 60 px of padding:
        // availW 960, availH 1800, aspect 4/3 gives h = 720, which fits, so the frame runs from
        // (60, 600) to (1020, 1320).
        float w = availW;
        float h = w / aspect;
        // Too tall, so the height decides: aspect 0.5 gives h = 1920 > 1800, so h = 1800 and w =
        // 900.
        if (h > availH) {
            h = availH;
            w = h * aspect;
        }
        frameRect.set((getWidth() - w) / 2f, (getHeight() - h) / 2f, (getWidth() + w) / 2f, (getHeight() + h) / 2f);
        updateDrawMatrix();
    }

    protected void updateDrawMatrix() {
        // FILL stretches the bitmap over the frame, which here has the bitmap's own aspect, so the
        // scale is the same on both axes; bitmap must not be null, which layoutImage ensures
        // before calling.
        drawMatrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), frameRect, Matrix.ScaleToFit.FILL);
    }

    /** Width over height of the crop frame for the current mode, or 0 when the frame is free. */
    protected float getCutRatio() {
        switch (cutMode) {
            case MODE_ORIGINAL:
                // Follows the image so the reset frame covers the whole image.
                return getImageAspect();
            case MOED_1_1:
                return 1f;
            case MOED_9_16:
                return 9f / 16f;
            case MOED_16_9:
                return 16f / 9f;
            case MOED_2_3:
                return 2f / 3f;
            case MOED_3_2:
                return 3f / 2f;
            case MOED_3_4:
                return 3f / 4f;
            case MOED_4_3:
                return 4f / 3f;
            default:
                return 0f;
        }
    }

    /** The largest frame of the mode's ratio, centred in the image frame. */
    protected void resetCropRect() {
        // The full image frame is the result in free mode and when the frame is empty.
        cropRect.set(frameRect);
        float ratio = getCutRatio();
        if (ratio <= 0f || frameRect.isEmpty()) {
            return;
        }
        // Widest first, then limited by height. Example: frame 960 by 720 at 9/16 gives h = 1706.7
        // > 720, so h = 720 and w = 405, centred on the frame's centre.
        float w = frameRect.width();
        float h = w / ratio;
        if (h > frameRect.height()) {
            h = frameRect.height();
            w = h * ratio;
        }
        cropRect.set(frameRect.centerX() - w / 2f, frameRect.centerY() - h / 2f, frameRect.centerX() + w / 2f, frameRect.centerY() + h / 2f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The old crop is read as fractions before layoutImage replaces frameRect, so the crop
        // keeps its place on the image after a size change; on the first real size there is
        // nothing to keep and the frame is reset.
        boolean wasEmpty = frameRect.isEmpty();
        RectF oldRatio = getCropSelectedRectFRatio();
        layoutImage();
        if (wasEmpty) {
            resetCropRect();
            return;
        }
        // Example: an old left fraction of 0.25 on a new frame starting at x 100 and 800 wide puts
        // the crop's left at 100 + 0.25 * 800 = 300.
        cropRect.set(frameRect.left + oldRatio.left * frameRect.width(), frameRect.top + oldRatio.top * frameRect.height(),
                frameRect.left + oldRatio.right * frameRect.width(), frameRect.top + oldRatio.bottom * frameRect.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A recycled bitmap cannot be drawn, and an empty frame means layout has not happened.
        if (bitmap == null || bitmap.isRecycled() || frameRect.isEmpty()) {
            return;
        }
        canvas.drawBitmap(bitmap, drawMatrix, bitmapPaint);
        Path mask = new Path();
        // With EVEN_ODD the crop rect inside the view rect becomes a hole, so only the area
        // outside the crop frame is dimmed.
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.addRect(cropRect, Path.Direction.CW);
        canvas.drawPath(mask, maskPaint);
        canvas.drawRect(cropRect, linePaint);
        // i of 1 and 2 draw the two vertical and two horizontal lines that split the frame in
        // thirds.
        for (int i = 1; i < 3; i++) {
            float x = cropRect.left + cropRect.width() * i / 3f;
            float y = cropRect.top + cropRect.height() * i / 3f;
            canvas.drawLine(x, cropRect.top, x, cropRect.bottom, linePaint);
            canvas.drawLine(cropRect.left, y, cropRect.right, y, linePaint);
        }
        // Each corner gets two thick strokes of this length running along its two sides.
        float c = DeviceUtils.dpToPx(14f);
        canvas.drawLine(cropRect.left, cropRect.top, cropRect.left + c, cropRect.top, cornerPaint);
        canvas.drawLine(cropRect.left, cropRect.top, cropRect.left, cropRect.top + c, cornerPaint);
        canvas.drawLine(cropRect.right, cropRect.top, cropRect.right - c, cropRect.top, cornerPaint);
        canvas.drawLine(cropRect.right, cropRect.top, cropRect.right, cropRect.top + c, cornerPaint);
        canvas.drawLine(cropRect.left, cropRect.bottom, cropRect.left + c, cropRect.bottom, cornerPaint);
        canvas.drawLine(cropRect.left, cropRect.bottom, cropRect.left, cropRect.bottom - c, cornerPaint);
        canvas.drawLine(cropRect.right, cropRect.bottom, cropRect.right - c, cropRect.bottom, cornerPaint);
        canvas.drawLine(cropRect.right, cropRect.bottom, cropRect.right, cropRect.bottom - c, cornerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN means the rest of the gesture is not sent here.
        if (bitmap == null || frameRect.isEmpty() || !isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragEdges = findEdges(x, y);
                lastX = x;
                lastY = y;
                // The gesture is taken only when something was grabbed, so touches away from the
                // frame go elsewhere.
                return dragEdges != NONE;
            case MotionEvent.ACTION_MOVE:
                if (dragEdges != NONE) {
                    // The last position is updated even when dragBy clamps, so finger travel past
                    // a limit is dropped, not stored up.
                    dragBy(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragEdges = NONE;
                return true;
            default:
                return true;
        }
    }

    /**
     * Left is tested before right and top before bottom, so when a narrow frame puts both sides in
     * reach the left or top one wins. Example with touchSlop 72 and the crop's top-left at (100,
     * 200): a touch at (120, 210) is 20 from the left and 10 from the top, giving LEFT | TOP, a
     * corner drag.
     */
    private int findEdges(float x, float y) {
        int edges = NONE;
        // Edges only grab within the frame's span widened by touchSlop, so a point level with an
        // edge but far beyond the frame does not pick it.
        boolean inY = y > cropRect.top - touchSlop && y < cropRect.bottom + touchSlop;
        boolean inX = x > cropRect.left - touchSlop && x < cropRect.right + touchSlop;
        if (inY && Math.abs(x - cropRect.left) < touchSlop) {
            edges |= LEFT;
        } else if (inY && Math.abs(x - cropRect.right) < touchSlop) {
            edges |= RIGHT;
        }
        if (inX && Math.abs(y - cropRect.top) < touchSlop) {
            edges |= TOP;
        } else if (inX && Math.abs(y - cropRect.bottom) < touchSlop) {
            edges |= BOTTOM;
        }
        // A move is picked only inside the frame and away from every edge.
        if (edges == NONE && cropRect.contains(x, y)) {
            edges = MOVE;
        }
        return edges;
    }

    private void dragBy(float dx, float dy) {
        if (dragEdges == MOVE) {
            // The offset is clamped so the whole frame stays in the image frame. Example: frame
            // right 1020, crop right 1000, dx 50 gives min(20, 50) = 20.
            dx = Math.max(frameRect.left - cropRect.left, Math.min(frameRect.right - cropRect.right, dx));
            dy = Math.max(frameRect.top - cropRect.top, Math.min(frameRect.bottom - cropRect.bottom, dy));
            cropRect.offset(dx, dy);
            return;
        }
        // MIN_CROP_PIXELS is in original-image pixels: dividing by displayRatio gives shown-bitmap
        // pixels, and frame width over bitmap width gives view pixels. Example: displayRatio 2,
        // frame 960 wide, bitmap 480 wide gives 64 / 2 * 2 = 64 view px, unless twice touchSlop is
        // larger.
        float minSide = Math.max(touchSlop * 2, MIN_CROP_PIXELS / displayRatio * frameRect.width() / bitmap.getWidth());
        // A copy is changed so cropRect is set once with all sides.
        RectF r = new RectF(cropRect);
        // Each dragged side stays inside the image frame and at least minSide from the opposite
        // side.
        if ((dragEdges & LEFT) != 0) r.left = Math.max(frameRect.left, Math.min(r.right - minSide, r.left + dx));
        if ((dragEdges & RIGHT) != 0) r.right = Math.min(frameRect.right, Math.max(r.left + minSide, r.right + dx));
        if ((dragEdges & TOP) != 0) r.top = Math.max(frameRect.top, Math.min(r.bottom - minSide, r.top + dy));
        if ((dragEdges & BOTTOM) != 0) r.bottom = Math.min(frameRect.bottom, Math.max(r.top + minSide, r.bottom + dy));
        float ratio = getCutRatio();
        if (ratio > 0f) {
            // A fixed ratio follows the width, or the height when only a horizontal edge moves, and
            // is pulled back inside the image frame around the fixed opposite side.
            boolean byHeight = (dragEdges & (LEFT | RIGHT)) == 0;
            float w = byHeight ? r.height() * ratio : r.width();
            float h = byHeight ? r.height() : r.width() / ratio;
            // Room from the side that stays put to the image frame's edge on the dragged side.
            float maxW = (dragEdges & LEFT) != 0 ? r.right - frameRect.left : frameRect.right - r.left;
            float maxH = (dragEdges & TOP) != 0 ? r.bottom - frameRect.top : frameRect.bottom - r.top;
            if (byHeight) {
                // A height-only drag grows the width equally on both sides of the centre, so it is
                // limited by twice the smaller room left or right.
                maxW = Math.min(frameRect.right - r.centerX(), r.centerX() - frameRect.left) * 2;
            }
            // Example at ratio 1 dragging RIGHT: r is 500 by 300, so w = h = 500; with 400 from
            // r.top to the frame's bottom, maxH cuts h to 400 and w to 400.
            if (w > maxW) {
                w = maxW;
                h = w / ratio;
            }
            if (h > maxH) {
                h = maxH;
                w = h * ratio;
            }
            if (byHeight) {
                float cx = r.centerX();
                r.left = cx - w / 2f;
                r.right = cx + w / 2f;
            } else if ((dragEdges & LEFT) != 0) {
                r.left = r.right - w;
            } else {
                r.right = r.left + w;
            }
            // The dragged vertical side moves to fit h; when TOP was not dragged, including left-
            // or right-only drags, the top stays and the bottom moves.
            if ((dragEdges & TOP) != 0) {
                r.top = r.bottom - h;
            } else {
                r.bottom = r.top + h;
            }
        }
        cropRect.set(r);
    }
}
