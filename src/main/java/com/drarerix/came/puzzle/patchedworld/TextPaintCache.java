/*
 * Holds text lines, spacing values and a base TextPaint, and hands out TextPaints scaled from that
 * base. The base is kept in an ObservableValue whose callback clears scaledPaints when the value
 * is null. getPaintAtScale serves scale 1 from the base, and other scales from scaledPaints or as
 * a fresh copy.
 */
package com.drarerix.came.puzzle.patchedworld;

import android.text.TextPaint;

import com.drarerix.came.puzzle.patchedworld.codingUtil.ObservableValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


public class TextPaintCache {
    public List<String> lines = new ArrayList<String>();

    public float lineSpacing;
    public float letterSpacing;

    /**
     * Keys are boxed floats compared exactly, so 1.5f and a computed 1.4999999f are separate
     * entries.
     */
    private HashMap<Float, TextPaint> scaledPaints = new HashMap<Float, TextPaint>(4);
    private ObservableValue<TextPaint> paintCache = new ObservableValue<>(paint -> {
        if (paint instanceof TextPaint) {

            TextPaint basePaint = paint;
            for (float scale : scaledPaints.keySet()) {
                new TextPaint(basePaint).setTextSize(scale * basePaint.getTextSize());
            }
        }else if(paint == null){
            scaledPaints.clear();
        }
    });

    public void setBasePaint(TextPaint base) {
        paintCache.set(base);

    }

    public TextPaint getBasePaint() {
        return getPaintAtScale(1);
    }


    public TextPaint getPaintAtScale(float scale) {
        if (scale == 1f) {
            return paintCache.get();
        }
        if (scaledPaints.containsKey(scale)) {
            return scaledPaints.get(scale);
        }

        // Builds a copy with the size multiplied, so a base size of 20 at scale 1.5 gives 30; with
        // no base set, null is returned.
        if (paintCache.get() != null) {
            TextPaint newPaint = new TextPaint(paintCache.get());
            newPaint.setTextSize(newPaint.getTextSize() * scale);
            return newPaint;
        }
        return null;
    }

}
