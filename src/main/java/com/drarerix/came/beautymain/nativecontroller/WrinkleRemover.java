/*
 * Smooths wrinkles only through applyResultEffect, which combines currentBitmap with the caller's
 * first Bitmap and passes 30 as the fixed third argument; applyEffect always returns false.
 */
package com.drarerix.came.beautymain.nativecontroller;

import android.graphics.Bitmap;

import com.renvozo.core.processor.WrinkleSmoothProcessor;

public class WrinkleRemover extends BeautyStepController<Float, Bitmap> {

    private static final int THREAD_COUNT = 5;
    private static final String FEATURE_NAME = ".RemoveWrinkle";

    public WrinkleRemover() {
        super(FEATURE_NAME, THREAD_COUNT);
    }

    @Override
    protected boolean applyEffect(Float... para) {
        return false;
    }

    @Override
    protected boolean applyResultEffect(Bitmap... bitmap) {
        return WrinkleSmoothProcessor.wrinkleSmooth(currentBitmap, bitmap[0], 30);
    }

}
