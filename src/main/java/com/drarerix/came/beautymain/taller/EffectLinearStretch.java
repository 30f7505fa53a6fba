package com.drarerix.came.beautymain.taller;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Stretches one horizontal band of a picture: the rows between start and end (in pixels of the
 * shown picture) are drawn taller by the stretch value, and the rows above and below keep their
 * size. The picture is fitted inside the preview's minimal paddings and centred, and may grow up to
 * the base height; commit()
 * bakes the pending stretch into the shown picture, reset() goes back to the first one.
 */
public class EffectLinearStretch extends Effect {

    public interface StretchListener {
        void onStretchReady(EffectLinearStretch stretch);

        void onStretchBoundChanged(EffectLinearStretch stretch, Rect bound, int lineType);

        void onStretchChanged(EffectLinearStretch stretch, float value);
    }

    public static class InvalidStretchParameterException extends Exception {
        public InvalidStretchParameterException(String message) {
            super(message);
        }
    }

    private final int lineCount;
    private final int minRange;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect src = new Rect();
    private final Rect dst = new Rect();
    private StretchListener listener;
    private Bitmap original;
    private Bitmap bitmap;
    private int baseHeight;
    private int start;
    private int end;
    private float stretchValue;
    private final float[] committed = new float[3];
    private boolean enabled = true;
    private boolean stretching;

    /**
     * @param lineCount the number of bound lines that follow the band (their list indexes go to
     *                  onStretchBoundChanged)
     * @param stretchMode the stretch mode of the tool; this effect has only the linear one
     * @param minRange  the smallest band height in pixels
     */
    public EffectLinearStretch(CompoundEffectPreview preview, int lineCount, int stretchMode, int minRange) {
        super(preview);
        this.lineCount = lineCount;
        this.minRange = minRange;
    }

    public void setListener(StretchListener listener) {
        this.listener = listener;
    }

    public void setBaseHeight(int baseHeight) {
        this.baseHeight = baseHeight;
    }

    /** Fits the picture inside the preview's minimal paddings; it becomes the first picture. */
    public void setBitmap(Bitmap source) {
        if (source == null || source.isRecycled()) {
            return;
        }
        // The preview's minimal paddings stay free; the vertical ones are the room the stretch
        // can grow into, up to the base height.
        int maxWidth = Math.max(1, preview.getWidth() - 2 * preview.getMinimalHorizontalPadding());
        int maxHeight = Math.max(1, Math.min(getLimitHeight(), preview.getHeight() - 2 * preview.getMinimalVerticalPadding()));
        float scale = Math.min(maxWidth / (float) source.getWidth(), maxHeight / (float) source.getHeight());
        Bitmap fitted = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
        if (bitmap != null && bitmap != original && bitmap != fitted) {
            bitmap.recycle();
        }
        if (original != null && original != fitted) {
            original.recycle();
        }
        original = fitted;
        bitmap = fitted;
        stretchValue = 0;
        start = 0;
        end = fitted.getHeight();
        if (listener != null) {
            listener.onStretchReady(this);
        }
    }

    /** The shown picture with every committed stretch. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Band in pixels of the shown picture; the bottom must lie below the top. */
    public void setRange(int top, int bottom) throws InvalidStretchParameterException {
        if (bitmap == null || bottom - top < minRange) {
            throw new InvalidStretchParameterException("range " + top + ".." + bottom);
        }
        start = Math.max(0, top);
        end = Math.min(bitmap.getHeight(), bottom);
    }

    /**
     * The band of the last committed stretch, as fractions of the shown picture's height before
     * it: the screen hands these on to the full-size picture right after each commit.
     */
    public float getStart() {
        return committed[0];
    }

    public float getEnd() {
        return committed[1];
    }

    /** The height the last commit added, as a fraction of the picture's height before it. */
    public float getStretchValue() {
        return committed[2];
    }

    /**
     * Pixels added to the band; a value that would make the picture taller than the base height is
     * cut to what fits, and the listener is told that largest value.
     */
    public void setStretchValue(float value) {
        if (bitmap == null) {
            return;
        }
        float room = getLimitHeight() - bitmap.getHeight();
        if (value > room) {
            value = Math.max(0, room);
            if (listener != null) {
                listener.onStretchChanged(this, value);
            }
        }
        stretchValue = Math.max(0, value);
        if (listener != null && lineCount > 1) {
            Rect bound = new Rect(0, 0, bitmap.getWidth(), Math.round(top() + end + stretchValue));
            listener.onStretchBoundChanged(this, bound, lineCount - 1);
        }
        preview.invalidate();
    }

    /** Extra pixels the pending stretch adds to the shown picture. */
    public int getSpacing() {
        return Math.round(stretchValue);
    }

    /** The lowest preview row the stretched picture may reach. */
    public int getLimit() {
        return (preview.getHeight() + getLimitHeight()) / 2;
    }

    /** True once the shown picture fills the base height, so no further stretch fits. */
    public boolean isStretchEnabled() {
        return bitmap != null && bitmap.getHeight() >= getLimitHeight();
    }

    public boolean hasEffect() {
        return bitmap != null && bitmap != original;
    }

    public boolean isDirty() {
        return stretchValue > 0 && end > start;
    }

    public boolean isBusy() {
        return stretching;
    }

    public void beginStretch() {
        stretching = true;
    }

    public void endStretch() {
        stretching = false;
    }

    /** False shows the picture without any stretch (compare). */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void commit() {
        if (!isDirty()) {
            stretchValue = 0;
            return;
        }
        float height = bitmap.getHeight();
        committed[0] = start / height;
        committed[1] = end / height;
        committed[2] = Math.round(stretchValue) / height;
        Bitmap stretched = stretch(bitmap, start, end, Math.round(stretchValue));
        end += Math.round(stretchValue);
        if (bitmap != original) {
            bitmap.recycle();
        }
        bitmap = stretched;
        stretchValue = 0;
        preview.invalidate();
    }

    public void reset() {
        if (bitmap != null && bitmap != original) {
            bitmap.recycle();
        }
        bitmap = original;
        stretchValue = 0;
        start = 0;
        end = bitmap == null ? 0 : bitmap.getHeight();
        preview.invalidate();
    }

    public void release() {
        if (bitmap != null && bitmap != original) {
            bitmap.recycle();
        }
        if (original != null) {
            original.recycle();
        }
        bitmap = null;
        original = null;
    }

    @Override
    public void drawBackground(Canvas canvas) {
        Bitmap shown = enabled ? bitmap : original;
        if (shown == null || shown.isRecycled()) {
            return;
        }
        int extra = enabled ? Math.round(stretchValue) : 0;
        int left = (preview.getWidth() - shown.getWidth()) / 2;
        int top = (preview.getHeight() - (shown.getHeight() + extra)) / 2;
        int bandStart = enabled ? start : 0;
        int bandEnd = enabled ? end : 0;
        int w = shown.getWidth();
        draw(canvas, shown, 0, bandStart, left, top, top + bandStart, w);
        draw(canvas, shown, bandStart, bandEnd, left, top + bandStart, top + bandEnd + extra, w);
        draw(canvas, shown, bandEnd, shown.getHeight(), left, top + bandEnd + extra, top + shown.getHeight() + extra, w);
    }

    private void draw(Canvas canvas, Bitmap b, int srcTop, int srcBottom, int left, int dstTop, int dstBottom, int w) {
        if (srcBottom <= srcTop) {
            return;
        }
        src.set(0, srcTop, w, srcBottom);
        dst.set(left, dstTop, left + w, dstBottom);
        canvas.drawBitmap(b, src, dst, paint);
    }

    private int getLimitHeight() {
        return baseHeight > 0 ? baseHeight : preview.getHeight();
    }

    private float top() {
        return (preview.getHeight() - (bitmap.getHeight() + stretchValue)) / 2f;
    }

    /** A copy of the picture whose rows start..end are drawn extra pixels taller. */
    public static Bitmap stretch(Bitmap source, int start, int end, int extra) {
        int w = source.getWidth();
        int h = source.getHeight();
        start = Math.max(0, Math.min(start, h));
        end = Math.max(start, Math.min(end, h));
        Bitmap out = Bitmap.createBitmap(w, h + Math.max(0, extra), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(source, new Rect(0, 0, w, start), new Rect(0, 0, w, start), paint);
        if (end > start) {
            canvas.drawBitmap(source, new Rect(0, start, w, end), new Rect(0, start, w, end + extra), paint);
        }
        canvas.drawBitmap(source, new Rect(0, end, w, h), new Rect(0, end + extra, w, h + extra), paint);
        return out;
    }
}
