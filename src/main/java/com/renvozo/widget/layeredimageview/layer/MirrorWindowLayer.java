/*
 * Shows a square magnifier in a top corner of the container while the major finger is down. It
 * holds the enlarged image around the focus point, plus optional circles that mark the touch point
 * and the matching spot inside the magnifier. Touch callbacks update the focus point and the
 * touching flag, then request a redraw. In AUTO mode the focus follows the major finger; in MANUAL
 * mode it moves only through updateManualFocus. onDraw lays out the corner squares again on every
 * frame, picks the corner away from the focus, keeps the sampled square inside the image bounds
 * and maps it into bitmap pixels through the inverse image matrix. A MirrorDrawListener can
 * replace the default circles and is called after the magnified bitmap is drawn, and most setters
 * clamp their input and redraw.
 */
package com.renvozo.widget.layeredimageview.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.MotionEvent;

import com.renvozo.widget.layeredimageview.AbsLayerContainer;

public class MirrorWindowLayer extends BaseLayer<AbsLayerContainer> {
    private static final String CLASS_NAME = "com.renvozo.widget.layeredimageview.layer.MirrorWindowLayer";
    /**
     * Share of the container's shorter side used as the magnifier edge; setSizeRatio keeps it
     * between 0 and 0.5.
     */
    public static final float DEFAULT_SIZE_RATIO = 0.33f;
    /**
     * Border, radius and stroke width defaults are in dp and are converted by the constructor; the
     * margin default is used as it is, with no dp conversion.
     */
    public static final float DEFAULT_BORDER_WIDTH = 1.5f;
    public static final float DEFAULT_SCALE = 1;
    /**
     * Opacity from 0 to 1; it is stored in the alpha field as a value from 0 to 255.
     */
    public static final float DEFAULT_ALPHA = 1f;
    public static final float DEFAULT_MARGIN = 10;
    public static final int DEFAULT_COLOR = Color.WHITE;
    public static final boolean DEFAULT_ENABLED = true;
    public static final int DEFAULT_CIRCLE_COLOR = Color.WHITE;
    public static final float DEFAULT_RADIUS = 10;
    public static final float DEFAULT_STROKE_WIDTH = 1.5f;
    public static final boolean DEFAULT_SHOW_MIRROR = true;
    public static final boolean DEFAULT_SHOW_MIRROR_CIRCLE = true;
    public static final boolean DEFAULT_SHOW_TOUCH_CIRCLE = true;
    public static final boolean DEFAULT_SHOW_TARGET_CIRCLE = true;

    /**
     * AUTO moves the focus with the major finger. MANUAL keeps it where updateManualFocus last put
     * it, and the constructor also hides the magnified content and both small circles for it.
     */
    public enum Mode {
        AUTO, MANUAL
    }

    /**
     * 监听MirrorWindowLayer的绘制事件。
     */
    public interface MirrorDrawListener {
        /**
         * 绘制目标点圆圈，默认情况下为半透明填充加描边的圆圈。
         *
         * @param canvas      画布
         * @param paint       画笔
         * @param color       颜色
         * @param radius      半径
         * @param strokeWidth 描边宽度
         * @param x           中心点X
         * @param y           中心点Y
         * @return true，表示监听者已自行绘制，不再进行默认绘制
         */
        boolean onDrawTargetCircle(@NonNull Canvas canvas, @NonNull Paint paint, @ColorInt int color, float radius, float strokeWidth, float x, float y);

        /**
         * 在默认的{@link Canvas#drawBitmap(Bitmap, Rect, RectF, Paint)}绘制放大镜内容之后回调。
         *
         * @param canvas 画布
         * @param bitmap 图片
         * @param paint  画笔
         * @param src    图片坐标
         * @param dst    View坐标
         */
        void onDrawMirrorBitmap(@NonNull Canvas canvas, @NonNull Bitmap bitmap, @NonNull Paint paint, @NonNull Rect src, @NonNull RectF dst);

        /**
         * 绘制放大镜中心点，默认情况下为半透明填充加描边的圆圈。
         *
         * @param canvas      画布
         * @param paint       画笔
         * @param color       圆圈颜色
         * @param radius      圆圈半径
         * @param strokeWidth 描边宽度
         * @param x           圆圈中心点X（View坐标）
         * @param y           圆圈中心点Y（View坐标）
         * @return true，表示监听者已自行绘制，不再进行默认绘制
         */
        boolean onDrawMirrorCircle(@NonNull Canvas canvas, @NonNull Paint paint, @ColorInt int color, float radius, float strokeWidth, float x, float y);
    }

    private float sizeRatio = DEFAULT_SIZE_RATIO;
    private float borderWidth = DEFAULT_BORDER_WIDTH;
    /**
     * Gap between each magnifier square and the top edge and its side edge, in the units passed to
     * setMargin.
     */
    private float margin = DEFAULT_MARGIN;
    private float scale = DEFAULT_SCALE;
    /**
     * Radius and stroke width in pixels, shared by the touch, target and mirror circles.
     */
    private float radius = DEFAULT_RADIUS;
    private float strokeWidth = DEFAULT_STROKE_WIDTH;
    /**
     * Value from 0 to 255, applied only to the fill of the square, which shows as the border; the
     * magnified bitmap is drawn with a null paint, so it is not faded.
     */
    private int alpha = 255;
    private int color = DEFAULT_COLOR;
    private int circleColor = DEFAULT_CIRCLE_COLOR;
    private boolean showMirror = DEFAULT_SHOW_MIRROR;
    private boolean showMirrorCircle = DEFAULT_SHOW_MIRROR_CIRCLE;
    private boolean showTouchCircle = DEFAULT_SHOW_TOUCH_CIRCLE;
    /**
     * Circle at the container's centre. It starts hidden in every constructor, and every size
     * change hides it again.
     */
    private boolean showTargetCircle;
    /**
     * While true (the default), a long press or double tap leaves the magnifier shown; while
     * false, they hide it by clearing touching.
     */
    private boolean lockOnLongPress = true;
    private boolean lockOnDoubleTap = true;
    /**
     * True after an accepted major finger down until the next major up, minor down or up, or an
     * unlocked long press or double tap; the touch circle and magnifier are drawn only while it is
     * true.
     */
    private boolean touching = false;
    private Mode mode = Mode.AUTO;

    /**
     * Centre of the sampled area in view coordinates, as returned by the container's
     * adjustTouchPoint.
     */
    @NonNull
    private PointF focusPoint = new PointF();
    /**
     * Edge length of the magnifier square in view pixels, worked out again on every draw.
     */
    private float mirrorSize;
    @NonNull
    private RectF leftRect = new RectF();
    @NonNull
    private RectF rightRect = new RectF();
    @NonNull
    private RectF activeRect = leftRect;
    /**
     * The same squares inset by borderWidth on each side; the magnified content is clipped to the
     * active one.
     */
    @NonNull
    private RectF leftInnerRect = new RectF();
    @NonNull
    private RectF rightInnerRect = new RectF();
    @NonNull
    private RectF activeInnerRect = leftInnerRect;
    /**
     * Sampled square, first in view coordinates, then in bitmap coordinates after the inverse
     * matrix is applied.
     */
    @NonNull
    private RectF sourceRect = new RectF();
    /**
     * sourceRect rounded to whole bitmap pixels and used as the source rectangle of drawBitmap.
     */
    @NonNull
    private Rect mirrorBounds = new Rect();
    @NonNull
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Where the focus point appears inside the magnifier, in view coordinates; only a frame that
     * draws the magnifier updates it, so otherwise it keeps the last drawn value.
     */
    private float mirrorX;
    private float mirrorY;
    private MirrorDrawListener listener;

    /**
     * 构造一个MirrorWindowLayer的实例。
     *
     * @param container 容器
     * @param mode      放大镜模式
     * @param listener  监听器，用于替换默认的绘制
     */
    public MirrorWindowLayer(AbsLayerContainer container, Mode mode, MirrorDrawListener listener) {
        super(container);
        // The listener may be null; every drawing hook checks for null before calling it.
        this.listener = listener;
        setSizeRatio(DEFAULT_SIZE_RATIO);
        // Sizes are converted from dp to pixels through the container; ratio, colors, alpha, scale
        // and margin are used as given.
        setBorderWidth(container.dpToPx(DEFAULT_BORDER_WIDTH));
        setColor(DEFAULT_COLOR);
        setAlpha(DEFAULT_ALPHA);
        setScale(DEFAULT_SCALE);
        setShowMirror(DEFAULT_SHOW_MIRROR);
        setMargin(DEFAULT_MARGIN);
        setCircleColor(DEFAULT_CIRCLE_COLOR);
        setRadius(container.dpToPx(DEFAULT_RADIUS));
        setStrokeWidth(container.dpToPx(DEFAULT_STROKE_WIDTH));
        setShowMirrorCircle(DEFAULT_SHOW_MIRROR_CIRCLE);
        setShowTouchCircle(DEFAULT_SHOW_TOUCH_CIRCLE);
        showTargetCircle = false;
        // A null mode keeps AUTO with all defaults. MANUAL hides the magnified content and both
        // small circles, which the setters can show again.
        if (mode != null) {
            this.mode = mode;
            setShowMirror(mode == Mode.AUTO);
            setShowCircles(mode == Mode.AUTO);
        }
    }

    /**
     * 构造一个自动模式的MirrorWindowLayer实例。
     *
     * @param container 容器
     * @param listener  监听器，用于替换默认的绘制
     */
    public MirrorWindowLayer(AbsLayerContainer container, MirrorDrawListener listener) {
        this(container, Mode.AUTO, listener);
    }

    /**
     * 构造一个自动模式的MirrorWindowLayer实例，context参数不再使用。
     *
     * @param container 容器
     * @param context   不再使用
     * @param listener  监听器，用于替换默认的绘制
     */
    @Deprecated
    public MirrorWindowLayer(AbsLayerContainer container, Context context, MirrorDrawListener listener) {
        this(container, Mode.AUTO, listener);
    }

    /**
     * 构造一个默认属性的MirrorWindowLayer。可以通过set函数进行自定义。
     *
     * @param container 容器
     * @see #setShowMirror(boolean)
     * @see #setLockOnLongPress(boolean)
     * @see #setLockOnDoubleTap(boolean)
     * @see #setShowTargetCircle(boolean)
     * @see #setShowTouchCircle(boolean)
     * @see #setShowMirrorCircle(boolean)
     * @see #setShowCircles(boolean)
     * @see #setRadius(float)
     * @see #setStrokeWidth(float)
     * @see #setCircleColor(int)
     * @see #setShowTargetCircle(float, boolean)
     */
    public MirrorWindowLayer(AbsLayerContainer container) {
        this(container, Mode.AUTO, null);
    }

    private void updateFocusPoint(float x, float y) {
        // Only AUTO mode follows touch events.
        if (mode == Mode.AUTO) {
            focusPoint = getContainer().adjustTouchPoint(x, y);
        }
    }

    private void setScale(float scale) {
        // A zero or negative value falls back to 1, since onDraw divides by scale.
        this.scale = scale <= 0 ? 1 : scale;
        getContainer().invalidate();
    }

    /**
     * 获取目前的放大镜中心X。
     */
    public float getMirrorX() {
        return mirrorX;
    }

    /**
     * 获取目前的放大镜中心Y。
     */
    public float getMirrorY() {
        return mirrorY;
    }

    /**
     * 获取小圆点的半径。
     */
    public float getRadius() {
        return radius;
    }

    /**
     * 获取小圆点的线宽。
     */
    public float getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * 是否显示放大镜的中心点小圆点。
     */
    public boolean isShowMirrorCircle() {
        return showMirrorCircle;
    }

    /**
     * 是否显示放大的内容。
     */
    public boolean isShowMirror() {
        return showMirror;
    }

    /**
     * 设置{@link MirrorDrawListener}用于替换默认的绘制。
     */
    public void setListener(MirrorDrawListener listener) {
        this.listener = listener;
    }

    /**
     * 设置放大镜边框Color。默认颜色是白色。
     *
     * @param color 边框Color
     */
    public void setColor(@ColorInt int color) {
        this.color = color;
        getContainer().invalidate();
    }

    /**
     * 设置放大镜的透明度。值为0表示完全透明，为1表示完全不透明。默认不透明。
     *
     * @param alpha 透明度
     */
    public void setAlpha(float alpha) {
        // Clamped to 0..1 and then scaled; for example 0.5 becomes (int) 127.5 = 127, and 2
        // becomes 255.
        if (alpha > 1) {
            alpha = 1;
        } else if (alpha < 0) {
            alpha = 0;
        }
        this.alpha = (int) (alpha * 255);
        getContainer().invalidate();
    }

    /**
     * 设置放大镜的大小，相对于当前LayerContainer画布大小的占比。
     * 取值范围是0~0.5之间的浮点数，默认值是 {@link MirrorWindowLayer#DEFAULT_SIZE_RATIO}的值。
     *
     * @param ratio 尺寸比例
     */
    public void setSizeRatio(float ratio) {
        // For example 0.8 becomes 0.5 and -1 becomes 0; with 0 the magnifier square has no size.
        if (ratio > 0.5f) {
            ratio = 0.5f;
        } else if (ratio < 0) {
            ratio = 0;
        }
        sizeRatio = ratio;
        getContainer().invalidate();
    }

    /**
     * 设置放大镜到View边缘的距离，负值按0处理。
     *
     * @param margin 放大镜到View边缘的距离
     */
    public void setMargin(float margin) {
        // Takes effect on the next draw, because onDraw lays out the squares again, but this
        // method does not request a redraw.
        this.margin = margin < 0 ? 0 : margin;
    }

    /**
     * 设置放大镜边框宽度。默认宽度是 {@link MirrorWindowLayer#DEFAULT_BORDER_WIDTH} 的值。
     *
     * @param borderWidth 边框宽度
     */
    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth < 0 ? 0 : borderWidth;
        getContainer().invalidate();
    }

    /**
     * 显示放大镜的中心点小圆点。
     *
     * @param show 是否显示
     */
    public void setShowMirrorCircle(boolean show) {
        showMirrorCircle = show;
        getContainer().invalidate();
    }

    /**
     * 显示触摸点的中心点小圆点。
     *
     * @param show 是否显示
     */
    public void setShowTouchCircle(boolean show) {
        showTouchCircle = show;
        getContainer().invalidate();
    }

    /**
     * 显示放大镜的中心点和触摸点的中心点小圆点。
     *
     * @param show 是否显示
     */
    public void setShowCircles(boolean show) {
        // Sets the touch and mirror circles together and leaves the target circle as it is.
        showTouchCircle = show;
        showMirrorCircle = show;
        getContainer().invalidate();
    }

    /**
     * 设置放大镜中心点小圆点和触摸点小圆点的颜色。
     *
     * @param color 小圆点的颜色
     */
    public void setCircleColor(@ColorInt int color) {
        circleColor = color;
        getContainer().invalidate();
    }

    /**
     * 设置放大镜中心点小圆点和触摸点小圆点的半径。
     *
     * @param radius 小圆点的半径
     */
    public void setRadius(float radius) {
        this.radius = radius < 0 ? 0 : radius;
        getContainer().invalidate();
    }

    /**
     * 设置放大镜中心点小圆点和触摸点小圆点的线宽。
     *
     * @param width 线宽
     */
    public void setStrokeWidth(float width) {
        strokeWidth = width < 0 ? 0 : width;
        getContainer().invalidate();
    }

    /**
     * 显示View中心的目标点圆圈。
     *
     * @param show 是否显示
     */
    public void setShowTargetCircle(boolean show) {
        showTargetCircle = show;
        getContainer().invalidate();
    }

    /**
     * 显示放大的内容。
     *
     * @param show 是否显示
     * @see Canvas#drawBitmap(Bitmap, Rect, RectF, Paint)
     */
    public void setShowMirror(boolean show) {
        showMirror = show;
        getContainer().invalidate();
    }

    /**
     * 锁定放大镜，锁定情况下长按不会隐藏放大镜，默认情况下锁定。
     */
    public void setLockOnLongPress(boolean lock) {
        lockOnLongPress = lock;
        getContainer().invalidate();
    }

    /**
     * 锁定放大镜，锁定情况下双击不会隐藏放大镜，默认情况下锁定。
     */
    public void setLockOnDoubleTap(boolean lock) {
        lockOnDoubleTap = lock;
        getContainer().invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Any resize hides the centre target circle until setShowTargetCircle shows it again.
        showTargetCircle = false;
    }

    private void layoutRects(int layerWidth, int layerHeight, int imageWidth, int imageHeight) {
        // The edge is the shorter container side times the ratio, capped by the image's width and
        // height on screen. For example, a 1080×1920 container at 0.33 gives 356.4, cut to 300 if
        // the image is 300 px wide.
        mirrorSize = Math.min(layerWidth, layerHeight) * sizeRatio;
        if (mirrorSize > imageWidth) {
            mirrorSize = imageWidth;
        }
        if (mirrorSize > imageHeight) {
            mirrorSize = imageHeight;
        }
        // Both squares sit margin below the top; the left one is margin from the left edge and the
        // right one margin from the right edge.
        leftRect.set(margin, margin, mirrorSize + margin, mirrorSize + margin);
        rightRect.set(layerWidth - mirrorSize - margin, margin, layerWidth - margin, mirrorSize + margin);
        // Each side moves in by borderWidth, so the inner edge is mirrorSize minus twice
        // borderWidth.
        leftInnerRect.set(leftRect.left + borderWidth, leftRect.top + borderWidth, leftRect.right - borderWidth, leftRect.bottom - borderWidth);
        rightInnerRect.set(rightRect.left + borderWidth, rightRect.top + borderWidth, rightRect.right - borderWidth, rightRect.bottom - borderWidth);
    }

    @Override
    public boolean onMinorFingerDown(MotionEvent event) {
        // When the layer is enabled and operable, a second finger hides the magnifier and the
        // event is consumed.
        if (isEnabled() && getContainer().isOperable()) {
            touching = false;
            getContainer().invalidate();
            return true;
        }
        return false;
    }

    @Override
    public boolean onMinorFingerUp(MotionEvent event) {
        if (isEnabled() && getContainer().isOperable()) {
            touching = false;
            getContainer().invalidate();
            return true;
        }
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e1, MotionEvent e2, MotionEvent e3) {
        if (isEnabled() && getContainer().isOperable()) {
            // With the lock off, a double tap hides the magnifier and is consumed; with it on, the
            // event is left unconsumed.
            if (!lockOnDoubleTap) {
                touching = false;
                getContainer().invalidate();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        if (isEnabled() && getContainer().isOperable()) {
            // Same rule as the double tap, but this callback returns nothing, so consuming the
            // event is not an option.
            if (!lockOnLongPress) {
                touching = false;
                getContainer().invalidate();
            }
        }
    }

    @Override
    public boolean onMajorFingerDown(MotionEvent event) {
        if (isEnabled() && getContainer().isOperable()) {
            // In MANUAL mode the focus does not move here, so the magnifier shows the point last
            // set with updateManualFocus.
            updateFocusPoint(event.getX(), event.getY());
            touching = true;
            getContainer().invalidate();
            return true;
        }
        return false;
    }

    @Override
    public boolean onMajorFingerUp(MotionEvent event) {
        if (isEnabled() && getContainer().isOperable()) {
            // In AUTO mode the release point still becomes the focus, so getFocusPoint reports it
            // afterwards.
            updateFocusPoint(event.getX(), event.getY());
            touching = false;
            getContainer().invalidate();
            return true;
        }
        return false;
    }

    @Override
    public boolean onMajorScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (isEnabled() && getContainer().isOperable()) {
            // Scrolls move only the focus and never set touching, so after a minor finger has
            // cleared it, a scroll does not bring the magnifier back.
            updateFocusPoint(e2.getX(), e2.getY());
            getContainer().invalidate();
            return true;
        }
        return false;
    }

    /**
     * 获取放大镜的焦点位置。数值是View坐标。
     *
     * @return 返回的{@link PointF}非null。
     */
    @NonNull
    public PointF getFocusPoint() {
        return focusPoint;
    }

    /**
     * 当mirrorWindowLayer处于手动放大镜模式下，更新放大镜的焦点位置。
     *
     * @param x View坐标X位置
     * @param y View坐标Y位置
     */
    public void updateManualFocus(float x, float y) {
        // Ignored in AUTO mode; it does not request a redraw, so the new focus shows on the next
        // draw.
        if (mode == Mode.MANUAL) {
            focusPoint = getContainer().adjustTouchPoint(x, y);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The squares are laid out again on every frame from the current container size and image
        // bounds, so changes to either need no separate layout step.
        layoutRects(getContainer().getWidth(), getContainer().getHeight(),
                (int) getContainer().getImageBounds().width(), (int) getContainer().getImageBounds().height());
        if (showTargetCircle) {
            // Centred on the container using integer halves of its width and height.
            drawTargetCircle(canvas, paint, circleColor, radius, strokeWidth, getContainer().getWidth() / 2, getContainer().getHeight() / 2);
        }
        final PointF focusPoint = getFocusPoint();
        // 绘制触摸点圆圈
        if (showTouchCircle && touching) {
            // Clipped to the image bounds, so the touch circle is cut off at the image edge.
            canvas.save();
            canvas.clipRect(getContainer().getImageBounds());
            drawTargetCircle(canvas, paint, circleColor, radius, strokeWidth, focusPoint.x, focusPoint.y);
            canvas.restore();
        }
        Bitmap bitmap = getContainer().getImageBitmap();
        // The magnifier needs an active touch, showMirror on and a bitmap from the container; the
        // touch circle above depends on none of the last two.
        if (!touching || !showMirror || bitmap == null) {
            return;
        }
        // Corner choice: a focus inside the left square's span (x < leftRect.right and y <
        // leftRect.bottom) moves the magnifier to the right, and a focus inside the right square's
        // span moves it to the left. Anywhere else, the previous corner is kept.
        if (focusPoint.x < leftRect.right && focusPoint.y < leftRect.bottom) {
            activeRect = rightRect;
            activeInnerRect = rightInnerRect;
        } else if (focusPoint.x > rightRect.left && focusPoint.y < rightRect.bottom) {
            activeRect = leftRect;
            activeInnerRect = leftInnerRect;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setAlpha(alpha);
        // Fills the whole square with the border color and alpha; the magnified image later covers
        // only the inner square, which leaves a border borderWidth wide.
        canvas.drawRect(activeRect, paint);
        canvas.save();
        canvas.clipRect(activeInnerRect);
        float dx = 0;
        float dy = 0;
        // Half the sampled edge in view pixels. For example, mirrorSize 300, borderWidth 4 and
        // scale 1 give (300 - 4) / 1 / 2 = 148, a 296 px square around the focus.
        float outDistant = (mirrorSize - borderWidth) / scale / 2;
        sourceRect.set(focusPoint.x - outDistant, focusPoint.y - outDistant,
                focusPoint.x + outDistant, focusPoint.y + outDistant);
        // Each check pushes the square back inside the image bounds and keeps the shift in dx or
        // dy. For example, focus x 100 with left bound 0 gives left -48, so dx = 48 and the square
        // spans 0 to 296.
        if (sourceRect.left < getContainer().getImageBounds().left) {
            dx = getContainer().getImageBounds().left - sourceRect.left;
            sourceRect.offset(dx, 0);
        }
        if (sourceRect.right > getContainer().getImageBounds().right) {
            dx = getContainer().getImageBounds().right - sourceRect.right;
            sourceRect.offset(dx, 0);
        }
        if (sourceRect.top < getContainer().getImageBounds().top) {
            dy = getContainer().getImageBounds().top - sourceRect.top;
            sourceRect.offset(0, dy);
        }
        if (sourceRect.bottom > getContainer().getImageBounds().bottom) {
            dy = getContainer().getImageBounds().bottom - sourceRect.bottom;
            sourceRect.offset(0, dy);
        }
        float currentScale = scale;
        // Maps the view-space square into bitmap pixels with the inverse image matrix, then rounds
        // it to a Rect for drawBitmap.
        getContainer().getImageInvertMatrix().mapRect(sourceRect);
        sourceRect.round(mirrorBounds);
        // The marker moves away from the magnifier centre by the clamp shift times scale, so it
        // still marks the focus after the square was pushed from an edge; with dx = 48 and scale 1
        // it sits 48 px left of centre.
        mirrorX = activeRect.centerX() - dx * currentScale;
        mirrorY = activeRect.centerY() - dy * currentScale;
        // Still clipped to the inner square here; restore comes after the mirror circle, so that
        // circle is clipped as well.
        drawMirrorBitmap(canvas, bitmap, paint, mirrorBounds, activeInnerRect);
        if (showMirrorCircle) {
            drawMirrorCircle(canvas, paint, circleColor, radius, strokeWidth, mirrorX, mirrorY);
        }
        canvas.restore();
    }

    /**
     * A listener that returns true replaces the default drawing. Otherwise a half-transparent
     * filled circle (alpha 125 of 255) is drawn, then an opaque outline, with the shared paint,
     * which is left in STROKE style at alpha 255.
     */
    protected void drawMirrorCircle(@NonNull Canvas canvas, @NonNull Paint paint, @ColorInt int circleColor, float radius, float strokeWidth, float x, float y) {
        boolean handlerCircle = listener != null && listener.onDrawMirrorCircle(canvas, paint, circleColor, radius, strokeWidth, x, y);
        if (handlerCircle) {
            return;
        }
        paint.setColor(circleColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(125);
        canvas.drawCircle(x, y, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAlpha(255);
        canvas.drawCircle(x, y, radius, paint);
    }

    /**
     * Unlike the circle hooks, the listener cannot replace this drawing; it is called after the
     * default drawBitmap with src in bitmap pixels and dst in view coordinates.
     */
    protected void drawMirrorBitmap(@NonNull Canvas canvas, @NonNull Bitmap bitmap, @NonNull Paint paint, @NonNull Rect src, @NonNull RectF dst) {
        canvas.drawBitmap(bitmap, src, dst, null);
        if (listener != null) {
            listener.onDrawMirrorBitmap(canvas, bitmap, paint, src, dst);
        }
    }

    /**
     * Draws the same default as drawMirrorCircle but asks onDrawTargetCircle first; onDraw uses it
     * for both the touch circle and the centre target circle.
     */
    protected void drawTargetCircle(@NonNull Canvas canvas, @NonNull Paint paint, @ColorInt int circleColor, float radius, float strokeWidth, float x, float y) {
        boolean handlerCircle = listener != null && listener.onDrawTargetCircle(canvas, paint, circleColor, radius, strokeWidth, x, y);
        if (handlerCircle) {
            return;
        }
        paint.setColor(circleColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(125);
        canvas.drawCircle(x, y, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAlpha(255);
        canvas.drawCircle(x, y, radius, paint);
    }

    /**
     * The radius is applied in pixels with no dp conversion; setRadius clamps it and requests the
     * redraw for both changes.
     */
    public void setShowTargetCircle(float radius, boolean show) {
        showTargetCircle = show;
        setRadius(radius);
    }
}
