package com.elrovio.camera.beauty;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.drarerix.came.beautymain.widget.gesturewidget.RealtimeFilterImageView;

/**
 * The photo of the confirm screens: the filter image view with the chosen water mark drawn in the
 * lower right corner of the picture, and the picture turned upright for the angle it was taken at.
 */
public class WaterMarkImageView extends RealtimeFilterImageView {

    /** Told when the turned picture changes between filling the screen and not. */
    public interface OnChangeListener {
        void onChanged(boolean isFullScreen);
    }

    private Bitmap waterMarkBitmap;
    private OnChangeListener changeListener;
    private float orientation;

    public WaterMarkImageView(Context context) {
        super(context);
    }

    public WaterMarkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWaterMarkBitmap(Bitmap bitmap) {
        waterMarkBitmap = bitmap;
        invalidate();
    }

    public void setOnChangeListener(OnChangeListener listener) {
        changeListener = listener;
        if (listener != null) {
            listener.onChanged(isFullScreen());
        }
    }

    /**
     * Turns the picture by the given degrees (0, 90, 180 or 270); a picture turned a quarter no
     * longer fills the screen.
     */
    public void setOrientation(Activity activity, float orientation) {
        this.orientation = orientation;
        setRotation(orientation);
        if (changeListener != null) {
            changeListener.onChanged(isFullScreen());
        }
    }

    private boolean isFullScreen() {
        return orientation % 180 == 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (waterMarkBitmap == null || waterMarkBitmap.isRecycled()) {
            return;
        }
        RectF bounds = getCurrentImageBounds();
        if (bounds == null || bounds.isEmpty()) {
            return;
        }
        // The mark keeps its proportion to the picture: a quarter of the picture's width.
        float width = bounds.width() / 4f;
        float height = width * waterMarkBitmap.getHeight() / waterMarkBitmap.getWidth();
        float margin = width / 10f;
        canvas.drawBitmap(waterMarkBitmap, null,
                new RectF(bounds.right - margin - width, bounds.bottom - margin - height,
                        bounds.right - margin, bounds.bottom - margin), null);
    }
}
