package com.drarerix.came.beautymain.nativecontroller;

import android.graphics.Bitmap;

import com.drarerix.came.beautymain.taller.EffectLinearStretch;
import com.renvozo.core.types.NativeBitmap;

/**
 * The taller tool's full-size work: it starts from the editor's current picture, applies each
 * band stretch the screen commits (given as fractions of the picture height, so they fit any
 * size), and on apply pushes the result as a new step of the editor.
 */
public class TallerProcessor {

    public static class TallerProcessorData {
        final float start;
        final float end;
        final float stretch;

        /** Band top, band bottom and added height, each a fraction of the picture height. */
        public TallerProcessorData(float start, float end, float stretch) {
            this.start = start;
            this.end = end;
            this.stretch = stretch;
        }
    }

    private final BeautyImageManager imageManager = BeautyImageManager.getInstance();
    private final NativeBitmap source;
    private volatile NativeBitmap result;

    public TallerProcessor() {
        source = imageManager.getRealBitmap();
        result = source;
    }

    public NativeBitmap getResultBitmap() {
        return result;
    }

    public synchronized void process(TallerProcessorData[] steps) {
        if (steps == null || result == null) {
            return;
        }
        for (TallerProcessorData step : steps) {
            Bitmap image = result.getImage();
            int h = image.getHeight();
            Bitmap out = EffectLinearStretch.stretch(image, Math.round(step.start * h), Math.round(step.end * h),
                    Math.round(step.stretch * h));
            NativeBitmap next = NativeBitmap.createBitmap(out);
            if (result != source) {
                result.recycle();
            }
            result = next;
        }
    }

    /** Drops every stretch: the result is the editor's picture again. */
    public synchronized void reset() {
        if (result != null && result != source) {
            result.recycle();
        }
        result = source;
    }

    public void cancel() {
        reset();
    }

    /** Adds the stretched picture to the editor's steps; false when nothing was stretched. */
    public synchronized boolean apply() {
        if (result == null || result == source) {
            return false;
        }
        imageManager.addImage(result, new ImageStackModel("Taller"));
        return true;
    }
}
