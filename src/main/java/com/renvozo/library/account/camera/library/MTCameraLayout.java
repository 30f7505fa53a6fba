/*
 * Frames a camera preview inside a full-size stack of child views and hides the rest of the screen
 * behind an animated mask. `updateCoverLayout` turns the preview params into `displayArea`, the
 * visible box. `updatePreviewLayout` then scales and places the `SurfaceView` or `TextureView` so
 * that it fills that box, and `onLayout` applies the result. The inner `CoverView` paints mask
 * bands around the box and an optional icon and FPS text, and it can animate the box between
 * positions. Touch events go through one or two `MTGestureDetector`s, and every recognised
 * gesture, plus each layout change, is reported to a single `CameraLayoutCallback`.
 */
package com.renvozo.library.account.camera.library;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.AnyThread;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.InterpolatorRes;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Px;
import android.support.annotation.RestrictTo;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.renvozo.library.account.R;
import com.renvozo.library.account.camera.library.util.MTGestureDetector;
import com.renvozo.library.account.util.AccountSdkLog;

/**
 * Custom layout, it supports multiple views stacked;
 * It can draw preview cover, and forwards gesture events to its camera layout callback.
 * It supports some reduced xml-layout attributes.
 * <p>
 * Layout properties prefixed "cover" are overridden by their "preview" prefixed alternatives.
 */
public class MTCameraLayout extends ViewGroup implements MTGestureDetector.OnGestureListener {
    public static final int UNSET_VALUE = -1;
    public static final int DEFAULT_VALUE_D = 0;

    public static final int DEFAULT_VALUE_E = 0;

    public static final int DEFAULT_VALUE_F = 0;

    public static final int DEFAULT_VALUE_G = 0;

    public static final int DEFAULT_VALUE_H = 0;


    private static final String TAG = "MTCameraLayout";
    /**
     * Holds the display area as it was before its last change, so `onDisplayAreaChanged` can
     * report old and new together; `onSizeChanged` resets it to the whole view.
     */
    private final Rect previousDisplayArea;
    /**
     * The visible box in this view's coordinates. The mask leaves it uncovered, the preview is
     * sized to cover it, and tap and point checks are made against it.
     */
    private final Rect displayArea;
    /**
     * Where the preview view is laid out; it may extend past this view's edges, so the surface is
     * cropped to the display area rather than squeezed.
     */
    private final Rect previewRect;
    /**
     * Reused to report the new view size to the callback, so the callback receives this same
     * object on every call rather than a fresh copy.
     */
    private final Rect surfaceRect;
    /**
     * Reused to report the previous view size, set from the old width and height on each size
     * change.
     */
    private final Rect layoutRect;
    private final Paint paint;
    private boolean previewCoverEnabled;
    /**
     * Always created in the constructor, so `onTouchEvent` can use it without a null check; the
     * extra detector below stays null until `setExtraGestureDetector` is called.
     */
    private MTGestureDetector gestureDetector;//inner gesture detector
    private MTGestureDetector extraGestureDetector;//external gesture detector
    @Nullable
    private CameraLayoutCallback callback;
    @Nullable
    private View previewView;
    @Nullable
    private CoverView coverView;
    /**
     * Both FPS values are only written while `fpsEnabled` is set, and are only drawn by the cover
     * view under the same condition.
     */
    private long outputFps;
    private long inputFps;
    private boolean cameraOpened;
    private boolean fpsEnabled;
    @Nullable
    private MTCamera.CameraSize previewSize;
    @Nullable
    private MTCamera.PreviewParams previewParams;
    @DrawableRes
    private int coverIcon;
    @Px
    private int coverIconWidth;
    @Px
    private int coverIconHeight;
    @ColorInt
    private int coverColor;
    @ColorInt
    private int coverBackgroundColor;
    @InterpolatorRes
    private int coverAnimInterpolator;
    private int coverAnimDuration;


    public MTCameraLayout(Context context) {
        this(context, null);
    }

    {
        previousDisplayArea = new Rect();
        displayArea = new Rect();
        previewRect = new Rect();
        surfaceRect = new Rect();
        layoutRect = new Rect();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        previewCoverEnabled = true;
    }

    public MTCameraLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each attribute pair is read twice: first the cover attribute with a fixed default, then its
     * override, using the first value as the default, so the override wins only when it is
     * present. Without an `AttributeSet`, every cover field keeps its Java default of zero.
     */
    public MTCameraLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new MTGestureDetector(context, this);
        // Edit mode draws a placeholder of the display area in `onDraw`, which a `ViewGroup` would
        // otherwise skip.
        if (isInEditMode()) {
            setWillNotDraw(false);
        }
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AccountSdkMTCameraLayout);
            coverIcon = typedArray.getResourceId(R.styleable.AccountSdkMTCameraLayout_coverIcon, 0);
            coverIcon = typedArray.getResourceId(R.styleable.AccountSdkMTCameraLayout_previewCoverIcon, coverIcon);

            coverIconWidth = typedArray.getDimensionPixelOffset(R.styleable.AccountSdkMTCameraLayout_coverIconWidth, 0);
            coverIconWidth = typedArray.getDimensionPixelOffset(R.styleable.AccountSdkMTCameraLayout_previewCoverIconWidth, coverIconWidth);

            coverIconHeight = typedArray.getDimensionPixelOffset(R.styleable.AccountSdkMTCameraLayout_coverIconHeight, 0);
            coverIconHeight = typedArray.getDimensionPixelOffset(R.styleable.AccountSdkMTCameraLayout_previewCoverIconHeight, coverIconHeight);

            coverAnimDuration = typedArray.getInt(R.styleable.AccountSdkMTCameraLayout_coverAnimDuration, 0);
            coverAnimDuration = typedArray.getInt(R.styleable.AccountSdkMTCameraLayout_previewCoverAnimDuration, coverAnimDuration);

            // `surfaceCoverColor` overrides `coverColor` and is the paint for the mask bands; it
            // falls back to white when neither is set.
            coverColor = typedArray.getColor(R.styleable.AccountSdkMTCameraLayout_coverColor, Color.WHITE);
            coverColor = typedArray.getColor(R.styleable.AccountSdkMTCameraLayout_surfaceCoverColor, coverColor);

            // `previewCoverColor` overrides `coverBackgroundColor`, which fills the whole cover
            // view while the cover is shown.
            coverBackgroundColor = typedArray.getColor(R.styleable.AccountSdkMTCameraLayout_coverBackgroundColor, 0);
            coverBackgroundColor = typedArray.getColor(R.styleable.AccountSdkMTCameraLayout_previewCoverColor, coverBackgroundColor);

            // The interpolator has no non-preview attribute; it defaults to the platform linear
            // interpolator.
            coverAnimInterpolator = typedArray.getResourceId(R.styleable.AccountSdkMTCameraLayout_previewCoverAnimInterpolator, android.R.anim.linear_interpolator);
            typedArray.recycle();
        }
    }

    private static final SparseArray<MTCamera.AspectRatio> aspectRatios = new SparseArray<>();

    static {
        aspectRatios.put(0, MTCamera.AspectRatio.FULL_SCREEN);
        aspectRatios.put(1, MTCamera.AspectRatio.RATIO_4_3);
        aspectRatios.put(2, MTCamera.AspectRatio.RATIO_1_1);
    }

    /**
     * Lays out the display area inside the preview margins with the preview aspect ratio,
     * aligned by "previewAlign" and shifted vertically by "previewOffsetY" (positive moves it down).
     */
    void updateCoverLayout() {
        // Does nothing until both the cover view exists (it is created on attach) and preview
        // params have been set, so it must be called again after either becomes available.
        MTCamera.PreviewParams params = previewParams;
        CoverView coverView = this.coverView;
        if (coverView == null) {
            return;
        }
        if (params == null) {
            return;
        }
        Rect targetRect = new Rect();
        //左内边距
        int paddingLeft = params.previewMarginLeft;
        //上内边距
        int paddingTop = params.previewMarginTop;
        //右内边距
        int paddingRight = params.previewMarginRight;
        //下内边距
        int paddingBottom = params.previewMarginBottom;
        //宽度
        int w = getWidth();
        //高度
        int h = getHeight();
        //遮罩区的展示区域
        int right = w - paddingRight;
        int bottom = h - paddingBottom;
        //遮罩区的左上角
        int left = paddingLeft;
        int top = paddingTop;
        //当前遮罩展示区域的宽度
        int targetWidth = right - left;
        //当前遮罩展示区域的高度
        int targetHeight = bottom - top;
        //保存一份原始尺寸，用于后续居中处理
        int rawWidth = targetWidth;
        int rawHeight = targetHeight;
        //首先默认是按照宽度来适配的，按照宽度来说，接下来是要计算遮罩的高度
        float aspectRatio = params.aspectRatio.value();
        int adjustWidth = targetWidth;
        int adjustHeight = (int) (targetWidth * aspectRatio + 0.5f);
        //遮罩区域高度是否超过了展示高度
        if (adjustHeight > targetHeight) {
            //如果遮罩区域高度超过了展示高度，就按照高度适配，
            adjustWidth = (int) (targetHeight / aspectRatio + 0.5f);
            adjustHeight = targetHeight;
        }
        // Every branch centres horizontally inside the margins. For a width of 960 inside 1080
        // with a left margin of 0, left = 60 and right = 1020. Only the vertical placement depends
        // on the align value.
        int previewAlign = params.previewAlign;
        switch (previewAlign) {
            //顶部对齐
            case 1: {
                left = (rawWidth - adjustWidth) / 2 + params.previewMarginLeft;
                top = params.previewMarginTop;
                right = left + adjustWidth;
                bottom = top + adjustHeight;
                break;
            }
            //底部对齐
            case 2: {
                left = (rawWidth - adjustWidth) / 2 + params.previewMarginLeft;
                right = left + adjustWidth;
                // Here `bottom` still holds h minus the bottom margin from above, so the box is
                // pinned to the bottom margin and grows upward by its height.
                top = bottom - adjustHeight;
                bottom = h - paddingBottom;
                break;
            }
            //居中
            default: {
                left = (rawWidth - adjustWidth) / 2 + params.previewMarginLeft;
                top = (rawHeight - adjustHeight) / 2 + params.previewMarginTop;
                right = left + adjustWidth;
                bottom = top + adjustHeight;
                break;
            }
        }
        //考虑上下偏移
        int offsetY = params.previewOffsetY;
        //如果预览区域加上偏移量之后与屏幕的外边距距离小于0，需要挤到下面去
        int tempTop = top + offsetY;
        int tempBottom = bottom + offsetY;
        if (tempTop < paddingTop) {
            top = paddingTop;
            bottom = tempBottom + (paddingTop - tempTop);
        }
        //如果预览区域加上偏移量之后与屏幕的外边距距离大于0，需要挤到上边去
        else if (tempBottom > h - paddingBottom) {
            bottom = h - paddingBottom;
            top = tempTop + (bottom - tempBottom);
        } else {
            top = tempTop;
            bottom = tempBottom;
        }
        targetRect.set(left, top, right, bottom);
        // Only a real change moves the cover and notifies the callback. The old value is saved
        // before `displayArea` is overwritten, so the callback gets both.
        if (!displayArea.equals(targetRect)) {
            previousDisplayArea.set(displayArea);
            displayArea.set(targetRect);
            coverView.setCoverRect(displayArea.left, displayArea.top, displayArea.right, displayArea.bottom);
            coverView.requestLayout();
            // `callback` is used without a check here, so it must be set before a layout pass that
            // changes the display area.
            callback.onDisplayAreaChanged(this, displayArea, previousDisplayArea);
        }
    }

    /***********************************
     * 调整Surface（相机预览）的位置
     ***********************************/
    void updatePreviewLayout() {
        if (previewView == null) {
            return;
        }
        // Sizes the source frame to cover `displayArea` while keeping its aspect ratio, then
        // places it by the surface align and offset. It must run after `updateCoverLayout`,
        // because it reads the display area.
        Rect newPreviewRect = new Rect();
        int sourceWidth;
        int sourceHeight;
        if (previewSize != null) {
            sourceWidth = previewSize.width;
            sourceHeight = previewSize.height;
        } else if (isInEditMode()) {
            sourceWidth = 1080;
            sourceHeight = 1920;
        } else {
            sourceWidth = 0;
            sourceHeight = 0;
        }
        // The smaller of the two ratios is used, so the scaled surface is at least as large as the
        // display area on both axes. For a 1080 by 1920 source and a 1080 by 1440 area, scale =
        // min(1.0, 1.333) = 1.0, which gives a 1080 by 1920 surface that overflows 480 pixels
        // vertically.
        float scale = sourceWidth / (float) displayArea.width();
        scale = Math.min(scale, sourceHeight / (float) displayArea.height());
        int actualSurfaceWidth = (int) (sourceWidth / scale + 0.5f);
        int actualSurfaceHeight = (int) (sourceHeight / scale + 0.5f);
        Rect targetRect = displayArea;
        int left = targetRect.left;
        int top = targetRect.top;
        int right = left + actualSurfaceWidth;
        int bottom = top + actualSurfaceHeight;
        // Centres the surface horizontally on the display area by splitting the overflow; a zero
        // overflow leaves left and right unchanged.
        left -= (actualSurfaceWidth - targetRect.width()) / 2;
        right -= (actualSurfaceWidth - targetRect.width()) / 2;
        // Value 1 keeps the surface top on the display top, value 2 puts all the overflow above,
        // and any other value splits it. In the example above, the centred top is 240 - 240 = 0
        // and the bottom is 1920.
        switch (previewParams.surfaceAlign) {
            //顶部对齐
            case 1:
                break;
            //底部对齐
            case 2:
                top -= actualSurfaceHeight - targetRect.height();
                bottom -= actualSurfaceHeight - targetRect.height();
                break;
            //居中
            default:
                top -= (actualSurfaceHeight - targetRect.height()) / 2;
                bottom -= (actualSurfaceHeight - targetRect.height()) / 2;
                break;
        }
        //处理上下offset，保证内容框不超出
        int offsetY = previewParams.surfaceOffsetY;
        // The offset is applied, and the surface is then moved back so that it still covers the
        // display area vertically. With the centred surface from 0 to 1920, an area from 240 to
        // 1680 and an offset of +300, the top becomes 300, which is more than 240, so the surface
        // shifts to run from 240 to 2160.
        top += offsetY;
        bottom += offsetY;
        if (top > targetRect.top) {
            bottom -= (top - targetRect.top);
            top = targetRect.top;
        } else if (bottom < targetRect.bottom) {
            top -= (bottom - targetRect.bottom);
            bottom = targetRect.bottom;
        }
        newPreviewRect.set(left, top, right, bottom);
        if (!previewRect.equals(newPreviewRect)) {
            // The callback receives the live `previewRect` but only a copy of the display area.
            Rect displayRect = new Rect(displayArea);
            previewRect.set(newPreviewRect);
            if (previewView != null) {
                previewView.requestLayout();
            }
            callback.onPreviewRectChanged(this, previewRect, displayRect);
        }
    }

    /**
     * Returns the display area(it is display area) rect.
     *
     * @return the display area(it is display area) rect.
     */
    @NonNull
    public Rect getDisplayArea() {
        // Returns the field itself, not a copy, so a caller that changes it changes the rect that
        // layout, tap checks and drawing rely on.
        return displayArea;
    }

    /**
     * Returns the center of the rect.
     *
     * @return the center of the rect.
     */
    public Point getDisplayAreaCenter() {
        Point point = new Point();
        point.set(displayArea.centerX(), displayArea.centerY());
        return point;
    }

    /**
     * Returns the height of the rect.
     *
     * @return the height of the rect.
     */
    public int getDisplayAreaHeight() {
        return displayArea.height();
    }

    /**
     * Returns the width of the rect.
     *
     * @return the width of the rect.
     */
    public int getDisplayAreaWidth() {
        return displayArea.width();
    }

    /**
     * Returns the {@link #displayArea} in normalized coordinates of the preview surface.
     *
     * @return the {@link #displayArea} on Surface normalized coordinates.
     */
    @AnyThread
    public RectF getDisplayRectOnSurface() {
        //surface的宽高
        float surfaceWidth = previewRect.width();
        float surfaceHeight = previewRect.height();
        //内容框的宽高
        float displayWidth = displayArea.width();
        float displayHeight = displayArea.height();

        //内容框坐标（left，top），因为内容框一定在surface内部，所以displayleft >= surfacerleft
        // displayleft - surfacerleft可以表示内容框左上角距surface左上角的距离
        int displayleft = displayArea.left;
        int displayTop = displayArea.top;
        int surfacerleft = previewRect.left;
        int surfacerTop = previewRect.top;
        // These are the display area's offsets from the surface's top-left corner. For a preview
        // rect of (0,0,1080,1920) and a display area of (0,240,1080,1680), the widths match, so x
        // stays from 0 to 1, and y runs from 240/1920 = 0.125 to 1680/1920 = 0.875.
        float w = displayleft - surfacerleft;
        float h = displayTop - surfacerTop;
        //内容框在surface内的矩形参数
        float rectLeft = 0;
        float rectTop = 0;
        float rectRight = 1;
        float rectBottom = 1;
        if (displayWidth == surfaceWidth) {
            //内容框与surface同宽，水平方向保持0到1
        } else {
            //宽度不同时，计算内容框在surface内的水平比例
            rectLeft = w / surfaceWidth;
            rectRight = (w + displayWidth) / surfaceWidth;
        }
        if (displayHeight == surfaceHeight) {
            //内容框与surface同高，垂直方向保持0到1
        } else {
            //高度不同时，计算内容框在surface内的垂直比例
            rectTop = h / surfaceHeight;
            rectBottom = (h + displayHeight) / surfaceHeight;
        }
        return new RectF(rectLeft, rectTop, rectRight, rectBottom);
    }

    /**
     * Returns distance from the bottom of the display area to the parent.
     *
     * @return distance from the bottom of the display area to the parent.
     */
    public int getMarginBottomOfDisplayArea() {
        // This is measured from the bottom edge of this view, not of the parent, because
        // `getHeight` is this view's own height.
        return getHeight() - displayArea.bottom;
    }

    /**
     * Returns distance from the top of the display area to the parent.
     *
     * @return distance from the top of the display area to the parent.
     */
    public int getMarginTopOfDisplayArea() {
        return displayArea.top;
    }

    /**
     * Get the preview view.
     *
     * @return the preview view.
     */
    @Nullable
    public View getPreviewView() {
        return previewView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode() && coverView == null) {
            // The cover is created on attach, after the constructor has read the attributes, so it
            // uses the final cover settings. It is added last, which places it above the preview
            // and the other children. Only the first attach creates it; a later one keeps it.
            coverView = new CoverView(getContext(), coverColor, coverBackgroundColor, coverIcon, coverIconWidth, coverIconHeight, coverAnimInterpolator, coverAnimDuration);
            ViewGroup.LayoutParams params = generateDefaultLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            addView(coverView, params);
        }
    }

    /**
     * This and the other gesture methods forward to `callback` unchanged and without a null check,
     * so the callback must be set before touch events arrive.
     */
    @Override
    public void onCancel(PointF position, MotionEvent event) {
        callback.onCancel(position, event);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e1, MotionEvent e2, MotionEvent motionEvent) {
        return callback.onDoubleTap(e1, e2, motionEvent);
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return callback.onDown(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode()) {
            paint.setStyle(Paint.Style.FILL);
            // The color literal has a zero alpha byte, so the following `setAlpha(255)` is what
            // makes the grey placeholder visible.
            paint.setColor(0xaaaaaa);
            paint.setAlpha(255);
            canvas.drawRect(displayArea, paint);
        }
    }

    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        return callback.onFling(event1, event2, velocityX, velocityY);
    }

    @Override
    public boolean onFlingFromBottomToTop(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return callback.onFlingFromBottomToTop(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onFlingFromLeftToRight(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return callback.onFlingFromLeftToRight(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onFlingFromRightToLeft(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return callback.onFlingFromRightToLeft(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onFlingFromTopToBottom(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return callback.onFlingFromTopToBottom(e1, e2, velocityX, velocityY);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // update the previewView layout
        if (previewView != null && !isInEditMode() && !previewRect.isEmpty()) {
            previewView.layout(previewRect.left, previewRect.top, previewRect.right, previewRect.bottom);
        }

        // update other views layout
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            if (child != previewView) {
                child.layout(0, 0, getWidth(), getHeight());
            }
        }
    }

    @Override
    public boolean onLongPress(MotionEvent event) {
        return callback.onLongPress(event);
    }

    @Override
    public boolean onLongPressUp(MotionEvent event) {
        return callback.onLongPressUp(event);
    }

    @Override
    public boolean onMajorFingerDown(MotionEvent event) {
        return callback.onMajorFingerDown(event);
    }

    @Override
    public boolean onMajorFingerUp(MotionEvent event) {
        return callback.onMajorFingerUp(event);
    }

    @Override
    public boolean onMajorScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return callback.onMajorScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the sizes from the specs are used, whatever their modes, and every child, the
        // preview view included, is measured to exactly this view's size.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = this.getChildAt(i);
            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            view.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onMinorFingerDown(MotionEvent event) {
        return callback.onMinorFingerDown(event);
    }

    @Override
    public boolean onMinorFingerUp(MotionEvent event) {
        return callback.onMinorFingerUp(event);
    }

    @Override
    public boolean onPinch(MTGestureDetector gestureDetector) {
        return callback.onPinch(gestureDetector);
    }

    @Override
    public boolean onPinchBegin(MTGestureDetector gestureDetector) {
        return callback.onPinchBegin(gestureDetector);
    }

    @Override
    public void onPinchEnd(MTGestureDetector gestureDetector) {
        callback.onPinchEnd(gestureDetector);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return callback.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public void onShowPress(MotionEvent event) {
        callback.onShowPress(event);
    }

    @Override
    public void onSingleTap(MotionEvent e1, MotionEvent e2) {
        // Only the first event's position is tested, truncated to whole pixels, so a tap that
        // starts inside the display area counts as inside.
        int tapX = (int) e1.getX();
        int tapY = (int) e1.getY();
        boolean tapInside = displayArea.contains(tapX, tapY);
        callback.onTapInsideDisplayArea(e1, e2, tapInside);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The old display area is reset to the whole view before the cover layout is recomputed,
        // so the next display-area change reports the full view as the previous area.
        previousDisplayArea.set(0, 0, w, h);
        surfaceRect.set(0, 0, w, h);
        notifyLayoutSizeChanged(w, h, oldw, oldh);

        // `FULL_SCREEN` is a static member of `MTCamera.AspectRatio`, so this mutation is seen by
        // all code that reads it. It is set to short edge by long edge whatever the orientation,
        // for example 1080 by 1920.
        int shortEdge = Math.min(w, h);
        int longEdge = Math.max(w, h);
        MTCamera.AspectRatio.FULL_SCREEN.setWidth(shortEdge);
        MTCamera.AspectRatio.FULL_SCREEN.setHeight(longEdge);

        // The cover layout is computed before the preview layout, because the preview layout reads
        // the `displayArea` that it produces.
        updateCoverLayout();

        if (cameraOpened) {
            updatePreviewLayout();
        }
    }

    @Override
    public boolean onTap(MotionEvent motionEvent, MotionEvent motionEvent1) {
        return callback.onTap(motionEvent, motionEvent1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each handler is evaluated in its own statement before the results are combined, so all
        // three see every event and the event counts as consumed if any of them consumed it.
        boolean consumeByGestureDetector = gestureDetector.onTouchEvent(event);
        boolean consumeByExtraGestureDetector = extraGestureDetector != null && extraGestureDetector.onTouchEvent(event);
        boolean consumeByCallbak = callback.onTouchEvent(event);
        return consumeByGestureDetector | consumeByExtraGestureDetector | consumeByCallbak;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // The most recently added `SurfaceView` or `TextureView` becomes the preview view. Other
        // child types leave `previewView` unchanged.
        if (child instanceof SurfaceView) {
            previewView = child;
        } else if (child instanceof TextureView) {
            previewView = child;
        }
    }

    /**
     * Has no effect before the cover view exists, and the cover view resets its animation duration
     * to zero on each size change.
     */
    void setAnimEnabled(boolean enabled) {
        if (coverView != null) {
            coverView.setAnimationEnabled(enabled);
        }
    }

    /**
     * The callback is also used for gestures and layout notifications, and most of those paths
     * call it without a null check.
     */
    void setCameraLayoutCallback(@Nullable CameraLayoutCallback callback) {
        this.callback = callback;
    }

    /**
     * Controls only whether a size change also re-lays out the preview; the preview layout can
     * still be triggered directly.
     */
    void setCameraOpened(boolean opened) {
        cameraOpened = opened;
    }

    void setExtraGestureDetector(MTGestureDetector gestureDetector) {
        this.extraGestureDetector = gestureDetector;
    }

    @AnyThread
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setFps(long fps) {
        // Values are dropped while FPS display is off. `postInvalidate` lets this run from any
        // thread and redraws the cover view that draws the text.
        if (fpsEnabled) {
            outputFps = fps;
            if (coverView != null) {
                coverView.postInvalidate();
            }
        }
    }

    void setFpsEnabled(boolean enabled) {
        fpsEnabled = enabled;
    }

    @AnyThread
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setInputFps(long fps) {
        if (fpsEnabled) {
            inputFps = fps;
            if (coverView != null) {
                coverView.postInvalidate();
            }
        }
    }

    /**
     * This is read when the cover is constructed and when it is shown, so a change takes effect on
     * the next showPreviewCover call.
     */
    public void setPreviewCoverEnabled(boolean enabled) {
        previewCoverEnabled = enabled;
    }

    void setPreviewParams(MTCamera.PreviewParams previewParams) {
        this.previewParams = previewParams;
    }

    void setPreviewSize(MTCamera.CameraSize previewSize) {
        this.previewSize = previewSize;
    }


    public boolean isFpsEnabled() {
        return fpsEnabled;
    }

    /**
     * Computes the preview rect for the current preview size and display area.
     *
     * @return {@code true} if it differs from the current preview rect.
     */
    boolean isPreviewLayoutChanged() {
        // Performs the same computation as `updatePreviewLayout` without storing or reporting
        // anything, so both must change together or the answer will no longer match the layout
        // that is applied.
        Rect targetRect = new Rect();
        int sourceWidth;
        int sourceHeight;
        if (previewSize != null) {
            sourceWidth = previewSize.width;
            sourceHeight = previewSize.height;
        } else if (isInEditMode()) {
            sourceWidth = 1080;
            sourceHeight = 1920;
        } else {
            sourceWidth = 0;
            sourceHeight = 0;
        }
        float scale = sourceWidth / (float) displayArea.width();
        scale = Math.min(scale, sourceHeight / (float) displayArea.height());
        int actualSurfaceWidth = (int) (sourceWidth / scale + 0.5f);
        int actualSurfaceHeight = (int) (sourceHeight / scale + 0.5f);
        Rect targetRect2 = displayArea;
        int left = targetRect2.left;
        int top = targetRect2.top;
        int right = left + actualSurfaceWidth;
        int bottom = top + actualSurfaceHeight;
        left -= (actualSurfaceWidth - targetRect2.width()) / 2;
        right -= (actualSurfaceWidth - targetRect2.width()) / 2;
        // The surface align values mean the same here as in `updatePreviewLayout`: 1 is the top, 2
        // is the bottom, and any other value is centred.
        switch (previewParams.surfaceAlign) {
            //顶部对齐
            case 1:
                break;
            //底部对齐
            case 2:
                top -= actualSurfaceHeight - targetRect2.height();
                bottom -= actualSurfaceHeight - targetRect2.height();
                break;
            //居中
            default:
                top -= (actualSurfaceHeight - targetRect2.height()) / 2;
                bottom -= (actualSurfaceHeight - targetRect2.height()) / 2;
                break;
        }

        //处理上下offset，保证内容框不超出
        int offsetY = previewParams.surfaceOffsetY;
        top += offsetY;
        bottom += offsetY;
        if (top > targetRect2.top) {
            bottom -= (top - targetRect2.top);
            top = targetRect2.top;
        } else if (bottom < targetRect2.bottom) {
            top -= (bottom - targetRect2.bottom);
            bottom = targetRect2.bottom;
        }
        targetRect.set(left, top, right, bottom);
        return !previewRect.equals(targetRect);
    }

    /**
     * Shows the preview cover.
     */
    public void showPreviewCover() {
        // Both cover calls do nothing before the cover view has been created on attach.
        if (coverView != null) {
            coverView.showCover();
        }
    }

    /**
     * Hides the preview cover.
     */
    public void hidePreviewCover() {
        if (coverView != null) {
            coverView.hideCover();
        }
    }

    /**
     * Is the point(its x is {@code x} and its y is {@code y}) inside the rectangular display area?
     *
     * @param x the point's x
     * @param y the point's y
     * @return {@code true} if the point(its x is {@code x} and its y is {@code y}) inside the rectangular display area; {@code false} otherwise
     */
    public boolean isInDisplayArea(float x, float y) {
        // Check if the point is inside the rectangular display area.
        return displayArea.contains((int) x, (int) y);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void addPreviewView(View previewView, LayoutParams layoutParams) {
        // The view is inserted at index 0 so that it is drawn beneath the other children and the
        // cover. `onViewAdded` also runs for it and sets the same field.
        this.previewView = previewView;
        addView(previewView, 0, layoutParams);
    }

    private void notifyLayoutSizeChanged(int w, int h, int oldw, int oldh) {
        // The two shared rects are filled in before the callback runs, so it sees the new size in
        // `surfaceRect` and the old size in `layoutRect`. At the first layout the old size is 0 by
        // 0.
        layoutRect.set(0, 0, oldw, oldh);
        surfaceRect.set(0, 0, w, h);
        if (callback != null) {
            callback.onLayoutSizeChanged(this, surfaceRect, layoutRect);
        }
    }

    /**
     * Receives layout changes and gesture events of the camera layout.
     */
    interface CameraLayoutCallback {
        /**
         * Notifies the display area changed.
         *
         * @param displayArea         the new display area
         * @param previousDisplayArea the display area before the change
         */
        void onDisplayAreaChanged(MTCameraLayout cameraLayout, Rect displayArea, Rect previousDisplayArea);

        /**
         * Called on every size change of this view, before the display area is recomputed.
         */
        void onLayoutSizeChanged(MTCameraLayout cameraLayout, Rect surfaceRect, Rect layoutRect);

        /**
         * Notifies the preview area changed.
         *
         * @param surfaceRect surface's rect.
         * @param displayRect the display area.
         */
        void onPreviewRectChanged(MTCameraLayout cameraLayout, Rect surfaceRect, Rect displayRect);

        void onCancel(PointF position, MotionEvent originEvent);

        boolean onDoubleTap(MotionEvent originEvent, MotionEvent event, MotionEvent cancelEvent);

        boolean onDown(MotionEvent event);

        boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

        boolean onFlingFromBottomToTop(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

        boolean onFlingFromLeftToRight(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

        boolean onFlingFromRightToLeft(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

        boolean onFlingFromTopToBottom(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

        /**
         * @see MTGestureDetector.OnGestureListener#onLongPress(MotionEvent)
         */
        boolean onLongPress(MotionEvent event);

        boolean onLongPressUp(MotionEvent event);

        @Keep
        boolean onMajorFingerDown(MotionEvent event);

        boolean onMajorFingerUp(MotionEvent event);

        /**
         * @see MTGestureDetector.OnGestureListener#onMajorScroll(MotionEvent, MotionEvent, float, float)
         */
        boolean onMajorScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        /**
         * @see #onMajorFingerDown(MotionEvent)
         */
        boolean onMinorFingerDown(MotionEvent event);

        /**
         * @see #onMajorFingerUp(MotionEvent)
         */
        boolean onMinorFingerUp(MotionEvent event);

        /**
         * @see MTGestureDetector.OnGestureListener#onPinch(MTGestureDetector)
         */
        boolean onPinch(MTGestureDetector gestureDetector);

        /**
         * @see MTGestureDetector.OnGestureListener#onPinchBegin(MTGestureDetector)
         */
        boolean onPinchBegin(MTGestureDetector gestureDetector);

        void onPinchEnd(MTGestureDetector gestureDetector);

        boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY);

        void onShowPress(MotionEvent event);

        /**
         * `insideDisplayArea` is whether the first event's truncated position lies in
         * `displayArea`.
         */
        void onTapInsideDisplayArea(MotionEvent originEvent, MotionEvent event, boolean insideDisplayArea);

        boolean onTap(MotionEvent event1, MotionEvent event2);

        boolean onTouchEvent(MotionEvent event);
    }

    /**
     * The mask overlay. While it is shown, its background color fills the whole view and the icon
     * is visible. The four bands of `coverColor` always surround `currentRect`, which moves from
     * `startRect` to `targetRect` over the animator's run. It reads the outer class's
     * `previewCoverEnabled`, `fpsEnabled` and FPS fields directly.
     */
    private class CoverView extends View implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {


        /**
         * Animates a fraction from 0 to 1 that drives the rect interpolation and the icon level; a
         * duration of 0 means rect changes are applied at once instead.
         */
        private final ValueAnimator animator;
        /**
         * `targetRect` is the requested hole, `currentRect` is the one being drawn, and
         * `startRect` is where the running animation began. `startRect` is only updated when an
         * animation ends or when a jump is made without animation.
         */
        private Rect targetRect;
        private Rect currentRect;
        private Rect startRect;
        private int coverColor;
        private Drawable icon;
        private int iconWidth;
        private int iconHeight;
        private int backgroundColor;
        private Paint paint;
        /**
         * Set when a hide is requested during an animation, so the hide is applied in
         * `onAnimationEnd` instead of interrupting the run.
         */
        private boolean hideOnAnimationEnd;
        private int animDuration;

        {
            animator = ValueAnimator.ofFloat(0, 1.0f);
            targetRect = new Rect();
            currentRect = new Rect();
            startRect = new Rect();
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }

        public CoverView(Context context, @ColorInt int coverColor, @ColorInt int backgroundColor, @DrawableRes int icon, @Px int iconWidth, @Px int iconHeight, @InterpolatorRes int animInterpolator, int animDuration) {
            super(context, null);
            // Drawing is switched on by the first `setCoverRect`, once there is a rect to cut out.
            setWillNotDraw(true);

            this.coverColor = coverColor;
            this.animDuration = animDuration;
            this.backgroundColor = backgroundColor;
            // If the preview cover is disabled at construction, the background starts transparent;
            // the chosen color is still kept for later shows.
            setBackgroundColor(previewCoverEnabled ? backgroundColor : Color.TRANSPARENT);

            // `setDuration(0)` starts the cover in jump mode; the configured duration is applied
            // only through `setAnimationEnabled(true)`.
            Interpolator interpolator = AnimationUtils.loadInterpolator(context, animInterpolator);
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
            animator.setDuration(0);
            animator.addListener(this);
            animator.addUpdateListener(this);
            this.iconWidth = iconWidth;
            this.iconHeight = iconHeight;
            try {
                // A missing icon resource is caught, leaving `icon` null, and every icon use below
                // checks for null.
                this.icon = getResources().getDrawable(icon);
                if (this.icon != null) {
                    this.icon.setVisible(previewCoverEnabled, false);
                }
            } catch (Resources.NotFoundException nfe) {
                // no icon resource, the cover is drawn without it
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Moves the start to the end position, so the next animation begins where this one
            // finished.
            startRect.set(targetRect);
            currentRect.set(targetRect);
            if (icon != null && hideOnAnimationEnd) {
                icon.setVisible(false, false);
            }
            // A deferred hide clears only the background and the icon; the mask bands around the
            // hole are still drawn.
            if (hideOnAnimationEnd) {
                setBackgroundColor(Color.TRANSPARENT);
            }
            invalidate();
        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }

        @Override
        public void onAnimationStart(Animator animator) {
            // Any animation shows the icon and the background for its duration, even if the cover
            // was hidden before.
            if (icon != null) {
                icon.setVisible(true, false);
            }
            setBackgroundColor(backgroundColor);
            invalidate();
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            // Interpolates each edge linearly, truncating to int. From (0,0,1080,1920) towards
            // (0,240,1080,1680) at fraction 0.5, the top is 120 and the bottom is 1800.
            float fraction = (float) animator.getAnimatedValue();
            int l = (int) (startRect.left + (targetRect.left - startRect.left) * fraction);
            int r = (int) (startRect.right + (targetRect.right - startRect.right) * fraction);
            int t = (int) (startRect.top + (targetRect.top - startRect.top) * fraction);
            int b = (int) (startRect.bottom + (targetRect.bottom - startRect.bottom) * fraction);
            currentRect.left = l;
            currentRect.right = r;
            currentRect.top = t;
            currentRect.bottom = b;
            if (icon != null) {
                // Drawable levels run from 0 to 10000, so the icon's level follows the animation
                // fraction.
                int level = (int) (fraction * 10000);
                icon.setLevel(level);
                int centerX = currentRect.centerX();
                int centerY = currentRect.centerY();
                // An icon width or height of 0 means the drawable's intrinsic size. The halves are
                // truncated, so an odd width of 101 gives bounds that are 100 pixels wide.
                int width = iconWidth == 0 ? icon.getIntrinsicWidth() : iconWidth;
                int height = iconHeight == 0 ? icon.getIntrinsicHeight() : iconHeight;
                icon.setBounds(centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY + height / 2);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The icon is drawn first and then the four bands. The bands overlap at the corners
            // and leave only `currentRect` unpainted, so an icon outside the hole is covered.
            paint.setColor(coverColor);
            int width = getWidth();
            int height = getHeight();
            if (icon != null && icon.isVisible()) {
                icon.draw(canvas);
            }

            //上边 遮罩区
            canvas.drawRect(0, 0, width, currentRect.top, paint);
            //下边 遮罩区
            canvas.drawRect(0, currentRect.bottom, width, height, paint);
            //左边 遮罩区
            canvas.drawRect(0, 0, currentRect.left, height, paint);
            //右边 遮罩区
            canvas.drawRect(currentRect.right, 0, width, height, paint);

            // The two FPS lines are placed 35 and 70 pixels below the hole's top edge, which
            // matches the 35-pixel text size.
            if (fpsEnabled) {
                paint.setColor(Color.RED);
                paint.setTextSize(35);
                canvas.drawText("Input FPS: " + inputFps, currentRect.left, currentRect.top + 35, paint);
                canvas.drawText("Output FPS: " + outputFps, currentRect.left, currentRect.top + 70, paint);
            }
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // A size change always returns to jump mode, so the animation has to be enabled again
            // afterwards.
            animator.setDuration(0);
            // Empty rects start as the whole view, so the first animated move grows the mask in
            // from the view's edges.
            if (startRect.isEmpty()) {
                startRect.set(0, 0, w, h);
            }
            if (currentRect.isEmpty()) {
                currentRect.set(0, 0, w, h);
            }
        }

        private void showCover() {
            AccountSdkLog.logDebug("Show preview cover.");
            // Clears any deferred hide even when the cover is disabled, in which case nothing else
            // changes.
            hideOnAnimationEnd = false;
            if (previewCoverEnabled) {
                setBackgroundColor(backgroundColor);
                if (icon != null) {
                    icon.setVisible(true, false);
                }
                invalidate();
            }
        }

        private void updateOutputFps(int fps) {
            outputFps = fps;
            postInvalidate();
        }

        private void setAnimationEnabled(boolean enabled) {
            // The new duration applies to the next `start()`; a run already in progress keeps its
            // timing.
            animator.setDuration(enabled ? animDuration : 0);
        }

        private void hideCover() {
            // An immediate hide is only done when no animation is running; otherwise
            // `onAnimationStart` could show the cover again partway through.
            if (!animator.isRunning()) {
                AccountSdkLog.logDebug("Hide preview cover.");
                setBackgroundColor(Color.TRANSPARENT);
                if (icon != null) {
                    icon.setVisible(false, false);
                }
                invalidate();
            } else {
                AccountSdkLog.logDebug("Hide preview cover on anim end.");
                hideOnAnimationEnd = true;
            }
        }

        /**
         * Sets the rect left uncovered, animating towards it when the animation has a duration.
         */
        private void setCoverRect(int l, int t, int r, int b) {
            // Each call turns drawing on, since the bands depend on a real hole.
            setWillNotDraw(false);
            targetRect.set(l, t, r, b);
            // Without a duration, all three rects jump to the target and the icon is centred at
            // once. With a duration, the animator interpolates from `startRect`, and a restart
            // during a run begins again from that same start.
            if (animator.getDuration() == 0) {
                currentRect.set(targetRect);
                startRect.set(targetRect);
                if (icon != null) {
                    int centerX = currentRect.centerX();
                    int centerY = currentRect.centerY();
                    int width = iconWidth == 0 ? icon.getIntrinsicWidth() : iconWidth;
                    int height = iconHeight == 0 ? icon.getIntrinsicHeight() : iconHeight;
                    icon.setBounds(centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY + height / 2);
                }
            } else {
                animator.start();
            }
        }
    }
}
