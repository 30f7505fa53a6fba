package com.drarerix.came.beautymain.taller;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * One layer that a CompoundEffectPreview draws over its children and hands its touches to. Every
 * hook does nothing unless overridden.
 */
public abstract class Effect {

    protected final CompoundEffectPreview preview;

    protected Effect(CompoundEffectPreview preview) {
        this.preview = preview;
    }

    public void drawBackground(Canvas canvas) {
    }

    public void drawForeground(Canvas canvas) {
    }

    public void onTouchDown(MotionEvent event, TouchEditHelper.TouchEditResult result) {
    }

    public void onTouchUp(MotionEvent event, TouchEditHelper.TouchEditResult result) {
    }

    public void onPointerDown(MotionEvent event, TouchEditHelper.TouchEditResult result) {
    }

    public void onPointerUp(MotionEvent event, TouchEditHelper.TouchEditResult result) {
    }

    public void onTouchMove(MotionEvent event, TouchEditHelper.TouchEditResult result) {
    }
}
