package com.renvozo.library.camera;

import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Works out where the camera preview goes inside the camera layout: the surface rect (the whole
 * camera image, scaled to the layout's width with the preview's aspect ratio) and the display rect
 * (the part shown for the chosen aspect ratio, with the preview params' margins and alignment).
 * Changes are reported to the callback.
 */
public class PreviewController {

    public interface Callback {
        /**
         * The display rect as fractions of the surface rect.
         */
        void onPreviewRectChanged(RectF offset);

        void onPreviewSizeChanged(RectF viewRect, boolean sizeChanged, Rect imageRect, boolean rotationChanged, Rect realImageRect);
    }

    private final Callback callback;
    private final Rect layoutRect = new Rect();
    private final Rect surfaceRect = new Rect();
    private final Rect displayRect = new Rect();
    private MTCamera.PreviewParams previewParams;
    private MTCamera.PreviewSize previewSize;

    public PreviewController(Callback callback) {
        this.callback = callback;
    }

    /**
     * Forgets the params and the preview size; the rects stay until the next update.
     */
    public void reset() {
        previewParams = null;
        previewSize = null;
    }

    /**
     * Takes new preview params; true when the display rect changed, so the cover should be updated.
     */
    public boolean updatePreviewParams(MTCamera.PreviewParams params) {
        previewParams = params == null ? null : params.copy();
        return recompute();
    }

    public boolean setPreviewSize(MTCamera.PreviewSize size) {
        previewSize = size;
        return recompute();
    }

    public boolean setLayoutSize(int width, int height) {
        layoutRect.set(0, 0, width, height);
        return recompute();
    }

    /**
     * Takes the rect that the preview surface actually covers.
     */
    public boolean setSurfaceRect(Rect rect) {
        if (rect == null || rect.isEmpty() || rect.equals(surfaceRect)) {
            return false;
        }
        surfaceRect.set(rect);
        return updateDisplayRect(true);
    }

    public Rect getSurfaceRect() {
        return new Rect(surfaceRect);
    }

    public Rect getDisplayRect() {
        return new Rect(displayRect);
    }

    private boolean recompute() {
        if (layoutRect.isEmpty()) {
            return false;
        }
        Rect oldSurface = new Rect(surfaceRect);
        int width = layoutRect.width();
        int height = layoutRect.height();
        if (previewSize != null && previewSize.width > 0 && previewSize.height > 0) {
            // Camera sizes are landscape; the preview stands upright in the layout.
            height = Math.round(width * (float) Math.max(previewSize.width, previewSize.height)
                    / Math.min(previewSize.width, previewSize.height));
        }
        int top = align(previewParams == null ? MTCamera.PreviewParams.ALIGN_TOP : previewParams.surfaceAlign,
                layoutRect.height(), height) + (previewParams == null ? 0 : previewParams.surfaceOffsetY);
        surfaceRect.set(0, top, width, top + height);
        return updateDisplayRect(!oldSurface.equals(surfaceRect));
    }

    private static int align(int alignment, int container, int size) {
        switch (alignment) {
            case MTCamera.PreviewParams.ALIGN_CENTER:
                return (container - size) / 2;
            case MTCamera.PreviewParams.ALIGN_BOTTOM:
                return container - size;
            default:
                return 0;
        }
    }

    private boolean updateDisplayRect(boolean surfaceChanged) {
        Rect old = new Rect(displayRect);
        MTCamera.PreviewParams params = previewParams;
        int left = layoutRect.left + (params == null ? 0 : params.previewMarginLeft);
        int right = layoutRect.right - (params == null ? 0 : params.previewMarginRight);
        int top;
        int bottom;
        MTCamera.AspectRatio ratio = params == null ? null : params.aspectRatio;
        if (ratio == null || Float.isNaN(ratio.getRatio())) {
            top = layoutRect.top + (params == null ? 0 : params.previewMarginTop);
            bottom = layoutRect.bottom - (params == null ? 0 : params.previewMarginBottom);
        } else {
            int height = Math.round((right - left) * ratio.getRatio());
            int available = layoutRect.height() - params.previewMarginTop - params.previewMarginBottom;
            top = layoutRect.top + params.previewMarginTop + align(params.previewAlign, available, height)
                    + params.previewOffsetY;
            bottom = top + height;
        }
        displayRect.set(left, top, right, bottom);
        boolean changed = !old.equals(displayRect);
        if ((changed || surfaceChanged) && callback != null && !surfaceRect.isEmpty()) {
            RectF offset = new RectF(
                    (float) (displayRect.left - surfaceRect.left) / surfaceRect.width(),
                    (float) (displayRect.top - surfaceRect.top) / surfaceRect.height(),
                    (float) (displayRect.right - surfaceRect.left) / surfaceRect.width(),
                    (float) (displayRect.bottom - surfaceRect.top) / surfaceRect.height());
            callback.onPreviewRectChanged(offset);
            boolean sizeChanged = old.width() != displayRect.width() || old.height() != displayRect.height();
            callback.onPreviewSizeChanged(offset, sizeChanged, new Rect(displayRect), surfaceChanged, new Rect(surfaceRect));
        }
        return changed;
    }
}
