/*
 * An ImageView that shows a status icon for each style and, in the progress style, draws its own
 * circular progress instead of the image. setStyle picks the drawable. setProgress switches to the
 * progress style and stores the percentage. onDraw paints a filled disk, a full track ring and a
 * progress arc clockwise from the top. Colors and sizes come from the view's styleable attributes,
 * read by index; in the layout editor they are skipped and paint stays null.
 */
package com.drarerix.came.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renvozo.library.device.DeviceUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * 1. 默认是一张图片
 * 2. 下载中显示为一个圆形的进度
 */
@SuppressLint("AppCompatCustomView")
public class FilterProgressView extends ImageView {

    /** 下载 */
    public final static int STYLE_DOWNLOAD = 0;
    /** 下载中 */
    public final static int STYLE_PROGRESS = 1;
    /** HOT */
    public final static int STYLE_HOT = 2;
    /** VIP */
    public final static int STYLE_VIP = 3;

    public final static int STYLE_EXTRA = 4;

    private @ProgressStyle
    int progressStyle;

    private int progress = 0;

    private Paint paint;

    private int borderWidth = 0;

    /**
     * Time of the last redraw triggered by a progress increase or a reset to zero, used to limit
     * how often the view redraws.
     */
    private long lastInvalidateTime = 0;

    // FilterProgressView 提供的属性
    private int fillColor;
    private int progressColor;
    private int trackColor;
    private RectF arcRect;

    private RectF bounds;

    private int strokeWidth = 0;

    @interface ProgressStyle {
    }

    public FilterProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet set) {
        if (isInEditMode()) {
            return;
        }
        // Index 0 is the track color, 1 the progress color, 2 the arc size, 3 the fill color and 4
        // the stroke width; the defaults apply to attributes that are not set.
        TypedArray array = context.obtainStyledAttributes(set, R.styleable.FilterProgressView);
        fillColor = array.getColor(3, Color.RED);
        progressColor = array.getColor(1, Color.WHITE);
        trackColor = array.getColor(0, Color.DKGRAY);
        borderWidth = array.getDimensionPixelSize(2, 0);
        strokeWidth = array.getDimensionPixelSize(4, DeviceUtils.dpToPxInt(1));
        paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        array.recycle();
    }

    public @ProgressStyle
    int getProgressStyle() {
        return progressStyle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progressStyle != STYLE_PROGRESS) {
            super.onDraw(canvas);
        } else {
            // fill the circle
            paint.setColor(fillColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawOval(bounds, paint);

            // draw the unfilled part
            paint.setColor(trackColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawArc(arcRect, -90, 360, false, paint);

            // draw the progress part
            float angle = (progress / 100f) * 360;
            paint.setColor(progressColor);
            canvas.drawArc(arcRect, -90, angle, false, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // borderWidth is the arc's diameter: for a 100 x 100 view and a border of 60, the arc sits
        // in (20, 20, 80, 80), and the stroke is centered on that circle.
        arcRect = new RectF((w - borderWidth) / 2, (h - borderWidth) / 2, (w + borderWidth) / 2, (h + borderWidth) / 2);
        bounds = new RectF(0, 0, w, h);
    }

    public void setStyle(@ProgressStyle int style) {
        progressStyle = style;
        // STYLE_PROGRESS keeps the current image, which onDraw does not show; every other value
        // that is not download or hot, including STYLE_EXTRA, shows the VIP icon.
        if (progressStyle == STYLE_DOWNLOAD) {
            setImageResource(R.drawable.filter_group_download);
        } else if (progressStyle == STYLE_HOT) {
            setImageResource(R.drawable.filter_group_hot);
        } else if (progressStyle != STYLE_PROGRESS) {
            setImageResource(R.drawable.ic_vip_circle);
        }
    }

    public void setProgress(int progress) {
        progressStyle = STYLE_PROGRESS;
        // 距上次刷新超过10ms才重绘
        long now = System.currentTimeMillis();
        // Only a larger value or zero is accepted, and a smaller nonzero value is ignored. An
        // increase that arrives within 10 ms of the last redraw is stored but not drawn until the
        // next invalidate.
        if (progress > this.progress) {
            this.progress = progress;
            if (now - lastInvalidateTime > 10) {
                lastInvalidateTime = now;
                invalidate();
            }
        } else if (progress == 0) {
            this.progress = 0;
            invalidate();
            lastInvalidateTime = now;
        }
    }

    public void reset() {
        // Clears the value without redrawing or changing the style.
        progress = 0;
    }
}
